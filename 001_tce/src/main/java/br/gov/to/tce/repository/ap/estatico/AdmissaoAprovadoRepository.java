/*
 * Ties the generic Repository base to AdmissaoAprovado by passing the superclass an EntityManager
 * and the AdmissaoAprovado class object.
 */
package br.gov.to.tce.repository.ap.estatico;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.estatico.AdmissaoAprovado;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class AdmissaoAprovadoRepository extends Repository<AdmissaoAprovado> {

    /**
     * Builds a new SicapFactory on each construction and takes its EntityManager.
     */
    public AdmissaoAprovadoRepository() {
        super(new SicapFactory().getEntityManager(), AdmissaoAprovado.class);
    }

    public AdmissaoAprovadoRepository(final EntityManager entityManager) {
        super(entityManager, AdmissaoAprovado.class);
    }

}
