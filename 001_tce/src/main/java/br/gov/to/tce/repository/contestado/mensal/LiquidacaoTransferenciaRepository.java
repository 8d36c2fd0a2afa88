/*
 * Binds the Repository base to LiquidacaoTransferencia as its entity class, with the EntityManager
 * created through a new SicapFactory or passed in by the caller when it already holds one.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.LiquidacaoTransferencia;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class LiquidacaoTransferenciaRepository extends Repository<LiquidacaoTransferencia> {

    public LiquidacaoTransferenciaRepository() {
        super(new SicapFactory().getEntityManager(), LiquidacaoTransferencia.class);
    }

    public LiquidacaoTransferenciaRepository(final EntityManager entityManager) {
        super(entityManager, LiquidacaoTransferencia.class);
    }

}
