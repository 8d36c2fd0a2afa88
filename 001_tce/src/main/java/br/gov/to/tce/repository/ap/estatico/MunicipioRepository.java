/*
 * Gives Municipio the generic Repository operations over a SicapFactory EntityManager or one
 * supplied by the caller.
 */
package br.gov.to.tce.repository.ap.estatico;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.estatico.Municipio;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class MunicipioRepository extends Repository<Municipio> {

    public MunicipioRepository() {
        super(new SicapFactory().getEntityManager(), Municipio.class);
    }

    public MunicipioRepository(final EntityManager entityManager) {
        super(entityManager, Municipio.class);
    }
}
