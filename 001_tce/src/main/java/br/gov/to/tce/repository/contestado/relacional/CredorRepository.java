/*
 * Repository of Credor records: the generic Repository fixed to the Credor class, with the
 * EntityManager from SicapFactory or from the caller.
 */
package br.gov.to.tce.repository.contestado.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.relacional.Credor;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class CredorRepository extends Repository<Credor> {

    public CredorRepository() {
        super(new SicapFactory().getEntityManager(), Credor.class);
    }

    public CredorRepository(final EntityManager entityManager) {
        super(entityManager, Credor.class);
    }

}
