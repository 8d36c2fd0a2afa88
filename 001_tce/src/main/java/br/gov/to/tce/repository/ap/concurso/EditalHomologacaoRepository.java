/*
 * Gives EditalHomologacao the generic Repository operations.
 */
package br.gov.to.tce.repository.ap.concurso;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.concurso.EditalHomologacao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class EditalHomologacaoRepository extends Repository<EditalHomologacao> {

    /**
     * The no-argument form builds its own SicapFactory and uses that factory's EntityManager
     * instead of a shared one.
     */
    public EditalHomologacaoRepository() {
        super(new SicapFactory().getEntityManager(), EditalHomologacao.class);
    }

    public EditalHomologacaoRepository(final EntityManager entityManager) {
        super(entityManager, EditalHomologacao.class);
    }
}
