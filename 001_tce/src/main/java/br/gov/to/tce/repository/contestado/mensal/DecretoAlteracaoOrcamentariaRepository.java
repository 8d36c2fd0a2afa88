/*
 * Gives the Repository base DecretoAlteracaoOrcamentaria as its entity class, with the
 * EntityManager created through a new SicapFactory in the default constructor or handed in by the
 * caller in the other.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.DecretoAlteracaoOrcamentaria;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class DecretoAlteracaoOrcamentariaRepository extends Repository<DecretoAlteracaoOrcamentaria> {

    public DecretoAlteracaoOrcamentariaRepository() {
        super(new SicapFactory().getEntityManager(), DecretoAlteracaoOrcamentaria.class);
    }

    public DecretoAlteracaoOrcamentariaRepository(final EntityManager entityManager) {
        super(entityManager, DecretoAlteracaoOrcamentaria.class);
    }

}
