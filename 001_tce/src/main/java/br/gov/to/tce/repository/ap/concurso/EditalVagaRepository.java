/*
 * Gives EditalVaga the generic Repository operations.
 */
package br.gov.to.tce.repository.ap.concurso;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.concurso.EditalVaga;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class EditalVagaRepository extends Repository<EditalVaga> {

    public EditalVagaRepository() {
        super(new SicapFactory().getEntityManager(), EditalVaga.class);
    }

    /**
     * Passing an existing EntityManager keeps this repository's work in that manager's persistence
     * context.
     */
    public EditalVagaRepository(final EntityManager entityManager) {
        super(entityManager, EditalVaga.class);
    }
}
