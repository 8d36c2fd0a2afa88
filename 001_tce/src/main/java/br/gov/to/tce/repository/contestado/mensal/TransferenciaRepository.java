/*
 * Data access for Transferencia records: a Repository bound to the Transferencia entity class,
 * with an EntityManager either opened through SicapFactory or supplied by the caller.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.Transferencia;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class TransferenciaRepository extends Repository<Transferencia> {

    public TransferenciaRepository() {
        super(new SicapFactory().getEntityManager(), Transferencia.class);
    }

    /**
     * Lets a caller share its own EntityManager, for example to keep several repositories in one
     * transaction.
     */
    public TransferenciaRepository(final EntityManager entityManager) {
        super(entityManager, Transferencia.class);
    }

}
