/*
 * Binds the Repository base to Licenca, getting its EntityManager from a new SicapFactory or from
 * the caller through the second constructor.
 */
package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Licenca;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class LicencaRepository extends Repository<Licenca> {

    public LicencaRepository() {
        super(new SicapFactory().getEntityManager(), Licenca.class);
    }

    public LicencaRepository(final EntityManager entityManager) {
        super(entityManager, Licenca.class);
    }
}
