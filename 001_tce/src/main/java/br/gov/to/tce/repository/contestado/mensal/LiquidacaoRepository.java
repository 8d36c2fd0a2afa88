/*
 * Binds the Repository base to Liquidacao, using an EntityManager from a new SicapFactory or the
 * one the caller passes in.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.Liquidacao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class LiquidacaoRepository extends Repository<Liquidacao> {

    public LiquidacaoRepository() {
        super(new SicapFactory().getEntityManager(), Liquidacao.class);
    }

    public LiquidacaoRepository(final EntityManager entityManager) {
        super(entityManager, Liquidacao.class);
    }

}
