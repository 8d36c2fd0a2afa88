/*
 * Repository of Publicacao records, passing the Publicacao class and an EntityManager to the
 * generic Repository.
 */
package br.gov.to.tce.repository.contestado.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.relacional.Publicacao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class PublicacaoRepository extends Repository<Publicacao> {

    public PublicacaoRepository() {
        super(new SicapFactory().getEntityManager(), Publicacao.class);
    }

    /**
     * Shares an EntityManager the caller already holds.
     */
    public PublicacaoRepository(final EntityManager entityManager) {
        super(entityManager, Publicacao.class);
    }

}
