/*
 * Ties the Repository base to ContaDisponibilidade as its entity class; the EntityManager comes
 * from a new SicapFactory unless the caller passes its own to the second constructor.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.ContaDisponibilidade;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class ContaDisponibilidadeRepository extends Repository<ContaDisponibilidade> {

    public ContaDisponibilidadeRepository() {
        super(new SicapFactory().getEntityManager(), ContaDisponibilidade.class);
    }

    public ContaDisponibilidadeRepository(final EntityManager entityManager) {
        super(entityManager, ContaDisponibilidade.class);
    }

}
