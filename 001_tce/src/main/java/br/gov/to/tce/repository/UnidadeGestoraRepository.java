/*
 * Binds the generic Repository operations to UnidadeGestora. It uses the EntityManager from a
 * freshly built SicapFactory, or one supplied by the caller.
 */
package br.gov.to.tce.repository;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.UnidadeGestora;

import javax.persistence.EntityManager;

public class UnidadeGestoraRepository extends Repository<UnidadeGestora> {

    public UnidadeGestoraRepository() {
        super(new SicapFactory().getEntityManager(), UnidadeGestora.class);
    }

    public UnidadeGestoraRepository(final EntityManager entityManager) {
        super(entityManager, UnidadeGestora.class);
    }
}
