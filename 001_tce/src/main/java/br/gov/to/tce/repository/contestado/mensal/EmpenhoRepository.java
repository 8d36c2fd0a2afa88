/*
 * Ties the Repository base to Empenho, with an EntityManager from a new SicapFactory or one
 * supplied by the caller.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.Empenho;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class EmpenhoRepository extends Repository<Empenho> {

    public EmpenhoRepository() {
        super(new SicapFactory().getEntityManager(), Empenho.class);
    }

    public EmpenhoRepository(final EntityManager entityManager) {
        super(entityManager, Empenho.class);
    }

}
