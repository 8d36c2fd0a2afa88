/*
 * Connects the Repository base to DesignacaoFuncao rows, with the EntityManager either created
 * through a new SicapFactory or passed in so the caller controls which one is used.
 */
package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.DesignacaoFuncao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class DesignacaoFuncaoRepository extends Repository<DesignacaoFuncao> {

    public DesignacaoFuncaoRepository() {
        super(new SicapFactory().getEntityManager(), DesignacaoFuncao.class);
    }

    public DesignacaoFuncaoRepository(final EntityManager entityManager) {
        super(entityManager, DesignacaoFuncao.class);
    }
}
