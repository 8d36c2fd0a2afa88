/*
 * Binds the Repository base to SuperavitFinanceiro, taking its EntityManager from a new
 * SicapFactory unless the caller supplies one through the second constructor.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.SuperavitFinanceiro;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class SuperavitFinanceiroRepository extends Repository<SuperavitFinanceiro> {

    public SuperavitFinanceiroRepository() {
        super(new SicapFactory().getEntityManager(), SuperavitFinanceiro.class);
    }

    public SuperavitFinanceiroRepository(final EntityManager entityManager) {
        super(entityManager, SuperavitFinanceiro.class);
    }

}
