/*
 * Binds the shared Repository base to Admissao, with an EntityManager either obtained from a fresh
 * SicapFactory or handed in by the caller.
 */
package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Admissao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class AdmissaoRepository extends Repository<Admissao> {

    public AdmissaoRepository() {
        super(new SicapFactory().getEntityManager(), Admissao.class);
    }

    public AdmissaoRepository(final EntityManager entityManager) {
        super(entityManager, Admissao.class);
    }
}
