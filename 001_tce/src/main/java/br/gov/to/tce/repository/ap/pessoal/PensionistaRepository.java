package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Pensionista;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class PensionistaRepository extends Repository<Pensionista> {

    public PensionistaRepository() {
        super(new SicapFactory().getEntityManager(), Pensionista.class);
    }

    public PensionistaRepository(final EntityManager entityManager) {
        super(entityManager, Pensionista.class);
    }
}
