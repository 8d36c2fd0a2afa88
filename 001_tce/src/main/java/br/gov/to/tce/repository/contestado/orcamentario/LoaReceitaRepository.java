/*
 * Repository of LoaReceita records; the base Repository receives the LoaReceita class and an
 * EntityManager from one of the two constructors.
 */
package br.gov.to.tce.repository.contestado.orcamentario;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.orcamentario.LoaReceita;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class LoaReceitaRepository extends Repository<LoaReceita> {

    public LoaReceitaRepository() {
        super(new SicapFactory().getEntityManager(), LoaReceita.class);
    }

    /**
     * Takes an EntityManager from the caller instead of one obtained from SicapFactory.
     */
    public LoaReceitaRepository(final EntityManager entityManager) {
        super(entityManager, LoaReceita.class);
    }

}
