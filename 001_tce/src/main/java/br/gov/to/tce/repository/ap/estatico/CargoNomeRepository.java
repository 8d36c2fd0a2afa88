/*
 * Gives CargoNome the generic Repository operations.
 */
package br.gov.to.tce.repository.ap.estatico;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.estatico.CargoNome;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class CargoNomeRepository extends Repository<CargoNome> {

    public CargoNomeRepository() {
        super(new SicapFactory().getEntityManager(), CargoNome.class);
    }

    /**
     * Reusing a caller's EntityManager lets CargoNome reads and writes share one persistence
     * context with other repositories.
     */
    public CargoNomeRepository(final EntityManager entityManager) {
        super(entityManager, CargoNome.class);
    }
}
