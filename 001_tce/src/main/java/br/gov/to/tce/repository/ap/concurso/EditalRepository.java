/*
 * Gives Edital the generic Repository operations over either a SicapFactory EntityManager or one
 * passed in by the caller.
 */
package br.gov.to.tce.repository.ap.concurso;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.concurso.Edital;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class EditalRepository extends Repository<Edital> {

    public EditalRepository() {
        super(new SicapFactory().getEntityManager(), Edital.class);
    }

    public EditalRepository(final EntityManager entityManager) {
        super(entityManager, Edital.class);
    }
}
