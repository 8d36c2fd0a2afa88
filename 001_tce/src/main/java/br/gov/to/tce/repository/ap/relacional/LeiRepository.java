/*
 * Binds the Repository base to Lei, using an EntityManager from a new SicapFactory or one given by
 * the caller.
 */
package br.gov.to.tce.repository.ap.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.relacional.Lei;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class LeiRepository extends Repository<Lei> {

    public LeiRepository() {
        super(new SicapFactory().getEntityManager(), Lei.class);
    }

    public LeiRepository(final EntityManager entityManager) {
        super(entityManager, Lei.class);
    }
}
