/*
 * Ties the Repository base to Ato, with an EntityManager from a new SicapFactory or passed in by
 * the caller.
 */
package br.gov.to.tce.repository.ap.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.relacional.Ato;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class AtoRepository extends Repository<Ato> {

    public AtoRepository() {
        super(new SicapFactory().getEntityManager(), Ato.class);
    }

    public AtoRepository(final EntityManager entityManager) {
        super(entityManager, Ato.class);
    }
}
