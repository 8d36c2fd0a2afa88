/*
 * Binds the Repository base to Reconducao, using an EntityManager that either a new SicapFactory
 * provides or the caller supplies.
 */
package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Reconducao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class ReconducaoRepository extends Repository<Reconducao> {

    public ReconducaoRepository() {
        super(new SicapFactory().getEntityManager(), Reconducao.class);
    }

    public ReconducaoRepository(final EntityManager entityManager) {
        super(entityManager, Reconducao.class);
    }
}
