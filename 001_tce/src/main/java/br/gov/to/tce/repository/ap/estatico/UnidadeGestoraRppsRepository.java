/*
 * Gives UnidadeGestoraRpps the generic Repository operations.
 */
package br.gov.to.tce.repository.ap.estatico;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.estatico.UnidadeGestoraRpps;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class UnidadeGestoraRppsRepository extends Repository<UnidadeGestoraRpps> {

    public UnidadeGestoraRppsRepository() {
        super(new SicapFactory().getEntityManager(), UnidadeGestoraRpps.class);
    }

    /**
     * Accepting an EntityManager from outside lets this repository join the persistence context
     * the caller already uses.
     */
    public UnidadeGestoraRppsRepository(final EntityManager entityManager) {
        super(entityManager, UnidadeGestoraRpps.class);
    }
}
