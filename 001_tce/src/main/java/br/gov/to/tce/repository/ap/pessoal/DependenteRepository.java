/*
 * Binds the shared Repository base to Dependente, using an EntityManager from a new SicapFactory
 * or one supplied by the caller.
 */
package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Dependente;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class DependenteRepository extends Repository<Dependente> {

    public DependenteRepository() {
        super(new SicapFactory().getEntityManager(), Dependente.class);
    }

    public DependenteRepository(final EntityManager entityManager) {
        super(entityManager, Dependente.class);
    }
}
