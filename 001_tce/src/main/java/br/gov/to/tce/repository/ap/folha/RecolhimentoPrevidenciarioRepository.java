/*
 * Ties the shared Repository base to RecolhimentoPrevidenciario as its entity class, using either
 * an EntityManager taken from a new SicapFactory or one that the caller already holds.
 */
package br.gov.to.tce.repository.ap.folha;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.folha.RecolhimentoPrevidenciario;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class RecolhimentoPrevidenciarioRepository extends Repository<RecolhimentoPrevidenciario> {

    public RecolhimentoPrevidenciarioRepository() {
        super(new SicapFactory().getEntityManager(), RecolhimentoPrevidenciario.class);
    }

    public RecolhimentoPrevidenciarioRepository(final EntityManager entityManager) {
        super(entityManager, RecolhimentoPrevidenciario.class);
    }
}
