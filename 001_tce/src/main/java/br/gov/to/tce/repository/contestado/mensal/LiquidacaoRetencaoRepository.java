/*
 * Ties the Repository base to LiquidacaoRetencao, whose EntityManager comes from a new
 * SicapFactory by default or from the caller through the second constructor.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.LiquidacaoRetencao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class LiquidacaoRetencaoRepository extends Repository<LiquidacaoRetencao> {

    public LiquidacaoRetencaoRepository() {
        super(new SicapFactory().getEntityManager(), LiquidacaoRetencao.class);
    }

    public LiquidacaoRetencaoRepository(final EntityManager entityManager) {
        super(entityManager, LiquidacaoRetencao.class);
    }

}
