/*
 * Binds the Repository base to Cargo, getting the EntityManager from a new SicapFactory or from
 * the caller through the second constructor.
 */
package br.gov.to.tce.repository.ap.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.relacional.Cargo;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class CargoRepository extends Repository<Cargo> {

    public CargoRepository() {
        super(new SicapFactory().getEntityManager(), Cargo.class);
    }

    public CargoRepository(final EntityManager entityManager) {
        super(entityManager, Cargo.class);
    }
}
