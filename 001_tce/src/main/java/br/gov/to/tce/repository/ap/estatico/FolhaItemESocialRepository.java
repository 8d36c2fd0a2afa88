/*
 * Gives FolhaItemESocial the generic Repository operations.
 */
package br.gov.to.tce.repository.ap.estatico;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.estatico.FolhaItemESocial;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class FolhaItemESocialRepository extends Repository<FolhaItemESocial> {

    /**
     * Without an argument, the repository takes the EntityManager of a newly built SicapFactory.
     */
    public FolhaItemESocialRepository() {
        super(new SicapFactory().getEntityManager(), FolhaItemESocial.class);
    }

    public FolhaItemESocialRepository(final EntityManager entityManager) {
        super(entityManager, FolhaItemESocial.class);
    }
}
