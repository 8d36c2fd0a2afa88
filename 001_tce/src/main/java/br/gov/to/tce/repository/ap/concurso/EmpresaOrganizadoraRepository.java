/*
 * Gives EmpresaOrganizadora the generic Repository operations.
 */
package br.gov.to.tce.repository.ap.concurso;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.concurso.EmpresaOrganizadora;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class EmpresaOrganizadoraRepository extends Repository<EmpresaOrganizadora> {

    /**
     * Each instance made this way builds a new SicapFactory and takes the EntityManager it
     * provides.
     */
    public EmpresaOrganizadoraRepository() {
        super(new SicapFactory().getEntityManager(), EmpresaOrganizadora.class);
    }

    public EmpresaOrganizadoraRepository(final EntityManager entityManager) {
        super(entityManager, EmpresaOrganizadora.class);
    }
}
