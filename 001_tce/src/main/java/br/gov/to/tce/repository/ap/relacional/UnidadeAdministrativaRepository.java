/*
 * Ties the Repository base to UnidadeAdministrativa, with the EntityManager either created through
 * a new SicapFactory or passed in by the caller, so the caller chooses which one it works on.
 */
package br.gov.to.tce.repository.ap.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.relacional.UnidadeAdministrativa;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class UnidadeAdministrativaRepository extends Repository<UnidadeAdministrativa> {

    public UnidadeAdministrativaRepository() {
        super(new SicapFactory().getEntityManager(), UnidadeAdministrativa.class);
    }

    public UnidadeAdministrativaRepository(final EntityManager entityManager) {
        super(entityManager, UnidadeAdministrativa.class);
    }
}
