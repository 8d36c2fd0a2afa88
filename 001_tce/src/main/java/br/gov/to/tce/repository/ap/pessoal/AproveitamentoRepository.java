/*
 * Binds the Repository base to Aproveitamento; the no-argument constructor takes its EntityManager
 * from a new SicapFactory, and the other uses the one the caller passes.
 */
package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Aproveitamento;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class AproveitamentoRepository extends Repository<Aproveitamento> {

    public AproveitamentoRepository() {
        super(new SicapFactory().getEntityManager(), Aproveitamento.class);
    }

    public AproveitamentoRepository(final EntityManager entityManager) {
        super(entityManager, Aproveitamento.class);
    }
}
