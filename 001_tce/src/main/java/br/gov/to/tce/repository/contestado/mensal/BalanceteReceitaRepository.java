/*
 * Binds the Repository base to BalanceteReceita, taking the EntityManager from a new SicapFactory
 * by default or, when the second constructor is used, from the caller.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.BalanceteReceita;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class BalanceteReceitaRepository extends Repository<BalanceteReceita> {

    public BalanceteReceitaRepository() {
        super(new SicapFactory().getEntityManager(), BalanceteReceita.class);
    }

    public BalanceteReceitaRepository(final EntityManager entityManager) {
        super(entityManager, BalanceteReceita.class);
    }

}
