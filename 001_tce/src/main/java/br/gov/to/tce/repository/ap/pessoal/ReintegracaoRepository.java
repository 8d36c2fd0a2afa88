/*
 * Gives the Repository base Reintegracao as its entity class, with its EntityManager coming from a
 * new SicapFactory or from the caller's constructor argument.
 */
package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Reintegracao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class ReintegracaoRepository extends Repository<Reintegracao> {

    public ReintegracaoRepository() {
        super(new SicapFactory().getEntityManager(), Reintegracao.class);
    }

    public ReintegracaoRepository(final EntityManager entityManager) {
        super(entityManager, Reintegracao.class);
    }
}
