/*
 * Gives EditalAprovado the generic Repository operations over an EntityManager.
 */
package br.gov.to.tce.repository.ap.concurso;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.concurso.EditalAprovado;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class EditalAprovadoRepository extends Repository<EditalAprovado> {

    public EditalAprovadoRepository() {
        super(new SicapFactory().getEntityManager(), EditalAprovado.class);
    }

    /**
     * Taking the caller's EntityManager lets this repository work in the same persistence context
     * as others built with it.
     */
    public EditalAprovadoRepository(final EntityManager entityManager) {
        super(entityManager, EditalAprovado.class);
    }
}
