/*
 * Ties the generic Repository base to LotacaoReferenciaTCE by giving the superclass an
 * EntityManager plus the LotacaoReferenciaTCE class object.
 */
package br.gov.to.tce.repository.ap.estatico;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.estatico.LotacaoReferenciaTCE;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class LotacaoReferenciaTCERepository extends Repository<LotacaoReferenciaTCE> {

    public LotacaoReferenciaTCERepository() {
        super(new SicapFactory().getEntityManager(), LotacaoReferenciaTCE.class);
    }

    /**
     * Takes the caller's EntityManager rather than one from a new SicapFactory.
     */
    public LotacaoReferenciaTCERepository(final EntityManager entityManager) {
        super(entityManager, LotacaoReferenciaTCE.class);
    }

}
