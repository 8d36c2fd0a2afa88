/*
 * Ties the Repository base to Disponibilidade as its entity class, with its EntityManager obtained
 * from a new SicapFactory or taken from the constructor argument when given.
 */
package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Disponibilidade;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class DisponibilidadeRepository extends Repository<Disponibilidade> {

    public DisponibilidadeRepository() {
        super(new SicapFactory().getEntityManager(), Disponibilidade.class);
    }

    public DisponibilidadeRepository(final EntityManager entityManager) {
        super(entityManager, Disponibilidade.class);
    }
}
