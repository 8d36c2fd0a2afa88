/*
 * Binds the Repository base to EmpenhoTransferencia; the default constructor takes an
 * EntityManager from a new SicapFactory, while the other lets the caller pass the one to use.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.EmpenhoTransferencia;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class EmpenhoTransferenciaRepository extends Repository<EmpenhoTransferencia> {

    public EmpenhoTransferenciaRepository() {
        super(new SicapFactory().getEntityManager(), EmpenhoTransferencia.class);
    }

    public EmpenhoTransferenciaRepository(final EntityManager entityManager) {
        super(entityManager, EmpenhoTransferencia.class);
    }

}
