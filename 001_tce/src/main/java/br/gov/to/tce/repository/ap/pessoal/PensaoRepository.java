/*
 * Gives the Repository base Pensao as its entity class and an EntityManager from a new
 * SicapFactory or from the caller.
 */
package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Pensao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class PensaoRepository extends Repository<Pensao> {

    public PensaoRepository() {
        super(new SicapFactory().getEntityManager(), Pensao.class);
    }

    public PensaoRepository(final EntityManager entityManager) {
        super(entityManager, Pensao.class);
    }
}
