/*
 * Gives the Repository base Pagamento as its entity class, with an EntityManager from a new
 * SicapFactory or from the caller.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.Pagamento;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class PagamentoRepository extends Repository<Pagamento> {

    public PagamentoRepository() {
        super(new SicapFactory().getEntityManager(), Pagamento.class);
    }

    public PagamentoRepository(final EntityManager entityManager) {
        super(entityManager, Pagamento.class);
    }

}
