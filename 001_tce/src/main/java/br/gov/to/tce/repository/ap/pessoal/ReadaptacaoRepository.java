/*
 * Ties the Repository base to Readaptacao; the default constructor takes an EntityManager from a
 * new SicapFactory, and the other one reuses the caller's.
 */
package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Readaptacao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class ReadaptacaoRepository extends Repository<Readaptacao> {

    public ReadaptacaoRepository() {
        super(new SicapFactory().getEntityManager(), Readaptacao.class);
    }

    public ReadaptacaoRepository(final EntityManager entityManager) {
        super(entityManager, Readaptacao.class);
    }
}
