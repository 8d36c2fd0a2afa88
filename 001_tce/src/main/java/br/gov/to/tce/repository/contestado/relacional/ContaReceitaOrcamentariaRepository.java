/*
 * Repository of ContaReceitaOrcamentaria records, tying the generic Repository to that entity
 * class; the EntityManager comes either from SicapFactory or from the caller.
 */
package br.gov.to.tce.repository.contestado.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.relacional.ContaReceitaOrcamentaria;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class ContaReceitaOrcamentariaRepository extends Repository<ContaReceitaOrcamentaria> {

    public ContaReceitaOrcamentariaRepository() {
        super(new SicapFactory().getEntityManager(), ContaReceitaOrcamentaria.class);
    }

    /**
     * Reuses the caller's EntityManager, so this repository works within the caller's persistence
     * context.
     */
    public ContaReceitaOrcamentariaRepository(final EntityManager entityManager) {
        super(entityManager, ContaReceitaOrcamentaria.class);
    }

}
