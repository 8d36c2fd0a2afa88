/*
 * Gives the Repository base Cessao as its entity class and an EntityManager from either a new
 * SicapFactory or the caller's own argument.
 */
package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Cessao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class CessaoRepository extends Repository<Cessao> {

    public CessaoRepository() {
        super(new SicapFactory().getEntityManager(), Cessao.class);
    }

    public CessaoRepository(final EntityManager entityManager) {
        super(entityManager, Cessao.class);
    }
}
