/*
 * Ties the Repository base to Retencao, using an EntityManager from a new SicapFactory or one
 * given by the caller.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.Retencao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class RetencaoRepository extends Repository<Retencao> {

    public RetencaoRepository() {
        super(new SicapFactory().getEntityManager(), Retencao.class);
    }

    public RetencaoRepository(final EntityManager entityManager) {
        super(entityManager, Retencao.class);
    }

}
