/*
 * Gives DemonstrativoPrevidenciario the generic Repository operations.
 */
package br.gov.to.tce.repository.ap.folha;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.folha.DemonstrativoPrevidenciario;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class DemonstrativoPrevidenciarioRepository extends Repository<DemonstrativoPrevidenciario> {

    /**
     * The no-argument constructor builds a new SicapFactory and works on its EntityManager; the
     * other constructor uses the caller's.
     */
    public DemonstrativoPrevidenciarioRepository() {
        super(new SicapFactory().getEntityManager(), DemonstrativoPrevidenciario.class);
    }

    public DemonstrativoPrevidenciarioRepository(final EntityManager entityManager) {
        super(entityManager, DemonstrativoPrevidenciario.class);
    }
}
