/*
 * Binds the Repository base to ReceitaDespesaExtraOrcamentaria; the no-argument constructor gets
 * the EntityManager from a new SicapFactory, and the other constructor uses whichever
 * EntityManager the caller passes.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.ReceitaDespesaExtraOrcamentaria;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class ReceitaDespesaExtraOrcamentariaRepository extends Repository<ReceitaDespesaExtraOrcamentaria> {

    public ReceitaDespesaExtraOrcamentariaRepository() {
        super(new SicapFactory().getEntityManager(), ReceitaDespesaExtraOrcamentaria.class);
    }

    public ReceitaDespesaExtraOrcamentariaRepository(final EntityManager entityManager) {
        super(entityManager, ReceitaDespesaExtraOrcamentaria.class);
    }

}
