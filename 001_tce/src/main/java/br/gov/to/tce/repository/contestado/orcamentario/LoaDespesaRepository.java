/*
 * Repository of LoaDespesa records; the entity class is fixed here, so every query the base
 * Repository builds targets LoaDespesa.
 */
package br.gov.to.tce.repository.contestado.orcamentario;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.orcamentario.LoaDespesa;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class LoaDespesaRepository extends Repository<LoaDespesa> {

    /**
     * Opens its EntityManager through a new SicapFactory, so a caller needs nothing set up first.
     */
    public LoaDespesaRepository() {
        super(new SicapFactory().getEntityManager(), LoaDespesa.class);
    }

    public LoaDespesaRepository(final EntityManager entityManager) {
        super(entityManager, LoaDespesa.class);
    }

}
