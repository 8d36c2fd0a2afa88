/*
 * Binds the Repository base to TempoContribuicao, taking the EntityManager from a new SicapFactory
 * or, through the second constructor, from the caller.
 */
package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.TempoContribuicao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class TempoContribuicaoRepository extends Repository<TempoContribuicao> {

    public TempoContribuicaoRepository() {
        super(new SicapFactory().getEntityManager(), TempoContribuicao.class);
    }

    public TempoContribuicaoRepository(final EntityManager entityManager) {
        super(entityManager, TempoContribuicao.class);
    }
}
