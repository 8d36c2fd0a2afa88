/*
 * Binds the Repository base to Convenio, using an EntityManager from a new SicapFactory or the one
 * the caller supplies.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.Convenio;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class ConvenioRepository extends Repository<Convenio> {

    public ConvenioRepository() {
        super(new SicapFactory().getEntityManager(), Convenio.class);
    }

    public ConvenioRepository(final EntityManager entityManager) {
        super(entityManager, Convenio.class);
    }

}
