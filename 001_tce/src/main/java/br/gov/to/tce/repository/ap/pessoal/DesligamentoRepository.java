/*
 * Binds the Repository base to Desligamento; the EntityManager comes from a new SicapFactory by
 * default, or from the caller when one is passed.
 */
package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Desligamento;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class DesligamentoRepository extends Repository<Desligamento> {

    public DesligamentoRepository() {
        super(new SicapFactory().getEntityManager(), Desligamento.class);
    }

    public DesligamentoRepository(final EntityManager entityManager) {
        super(entityManager, Desligamento.class);
    }
}
