/*
 * Gives the Repository base Lotacao as its entity class and an EntityManager from a new
 * SicapFactory or from the caller.
 */
package br.gov.to.tce.repository.ap.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.relacional.Lotacao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class LotacaoRepository extends Repository<Lotacao> {

    public LotacaoRepository() {
        super(new SicapFactory().getEntityManager(), Lotacao.class);
    }

    public LotacaoRepository(final EntityManager entityManager) {
        super(entityManager, Lotacao.class);
    }
}
