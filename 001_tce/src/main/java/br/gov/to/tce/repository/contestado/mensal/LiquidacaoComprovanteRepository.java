/*
 * Gives the Repository base LiquidacaoComprovante as its entity class and an EntityManager either
 * obtained from a new SicapFactory or taken from the caller's constructor argument.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.LiquidacaoComprovante;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class LiquidacaoComprovanteRepository extends Repository<LiquidacaoComprovante> {

    public LiquidacaoComprovanteRepository() {
        super(new SicapFactory().getEntityManager(), LiquidacaoComprovante.class);
    }

    public LiquidacaoComprovanteRepository(final EntityManager entityManager) {
        super(entityManager, LiquidacaoComprovante.class);
    }

}
