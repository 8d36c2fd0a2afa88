/*
 * Binds the Repository base to QuadroPessoal, with an EntityManager from a new SicapFactory or the
 * one the caller passes to the second constructor.
 */
package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.QuadroPessoal;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class QuadroPessoalRepository extends Repository<QuadroPessoal> {

    public QuadroPessoalRepository() {
        super(new SicapFactory().getEntityManager(), QuadroPessoal.class);
    }

    public QuadroPessoalRepository(final EntityManager entityManager) {
        super(entityManager, QuadroPessoal.class);
    }
}
