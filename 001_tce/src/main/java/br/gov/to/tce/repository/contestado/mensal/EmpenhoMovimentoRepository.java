/*
 * Binds the Repository base to EmpenhoMovimento, getting its EntityManager from a new SicapFactory
 * or, through the second constructor, from the caller, which can reuse one it already holds.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.EmpenhoMovimento;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class EmpenhoMovimentoRepository extends Repository<EmpenhoMovimento> {

    public EmpenhoMovimentoRepository() {
        super(new SicapFactory().getEntityManager(), EmpenhoMovimento.class);
    }

    public EmpenhoMovimentoRepository(final EntityManager entityManager) {
        super(entityManager, EmpenhoMovimento.class);
    }

}
