/*
 * Repository of FonteRecurso records; the two constructors differ only in where the EntityManager
 * comes from.
 */
package br.gov.to.tce.repository.contestado.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class FonteRecursoRepository extends Repository<FonteRecurso> {

    /**
     * Obtains its EntityManager from SicapFactory; the other constructor accepts one the caller
     * already holds.
     */
    public FonteRecursoRepository() {
        super(new SicapFactory().getEntityManager(), FonteRecurso.class);
    }

    public FonteRecursoRepository(final EntityManager entityManager) {
        super(entityManager, FonteRecurso.class);
    }

}
