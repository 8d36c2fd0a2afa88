package br.gov.to.tce.repository;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.validation.ValidationException;

import java.util.UUID;

import javax.persistence.EntityManager;

public class InfoRemessaRepository extends Repository<InfoRemessa> {

    public InfoRemessaRepository() {
        super(new SicapFactory().getEntityManager(), InfoRemessa.class);
    }

    public InfoRemessaRepository(final EntityManager entityManager) {
        super(entityManager, InfoRemessa.class);
    }

    /**
     * A remessa stored for the first time gets its chave, the key every one of its records keeps.
     */
    @Override
    public InfoRemessa save(InfoRemessa infoRemessa) throws ValidationException, ApplicationException {
        if (infoRemessa.getChave() == null) {
            infoRemessa.setChave(UUID.randomUUID().toString());
        }
        return super.save(infoRemessa);
    }

    /**
     * The stored remessa of the same unit, exercício and number, or null; with ultima, the last
     * one stored.
     */
    public InfoRemessa buscar(InfoRemessa infoRemessa, boolean ultima) {
        return getEntityManager().createQuery("select o from InfoRemessa o where o.idUnidadeGestora = :ug and "
                + "o.exercicio = :exercicio and o.remessa = :remessa order by o.id " + (ultima ? "desc" : "asc"), InfoRemessa.class)
                .setParameter("ug", infoRemessa.getIdUnidadeGestora())
                .setParameter("exercicio", infoRemessa.getExercicio())
                .setParameter("remessa", infoRemessa.getRemessa())
                .setMaxResults(1).getResultList().stream().findFirst().orElse(null);
    }
}
