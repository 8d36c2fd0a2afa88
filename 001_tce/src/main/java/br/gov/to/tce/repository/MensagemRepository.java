/*
 * Gives Mensagem entities the generic Repository operations, bound either to the EntityManager of
 * a new SicapFactory or to one the caller passes in.
 */
package br.gov.to.tce.repository;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.Mensagem;

import javax.persistence.EntityManager;

public class MensagemRepository extends Repository<Mensagem> {

    public MensagemRepository() {
        super(new SicapFactory().getEntityManager(), Mensagem.class);
    }

    public MensagemRepository(final EntityManager entityManager) {
        super(entityManager, Mensagem.class);
    }
}
