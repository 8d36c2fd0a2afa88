/*
 * Binds the Repository base to Aposentadoria and adds one native query that finds retirements
 * whose origin unit cannot be matched to any known unit.
 */
package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.ap.pessoal.Aposentadoria;
import br.gov.to.tce.repository.Repository;

import java.util.List;

import javax.persistence.EntityManager;

public class AposentadoriaRepository extends Repository<Aposentadoria> {

    public AposentadoriaRepository() {
        super(new SicapFactory().getEntityManager(), Aposentadoria.class);
    }

    public AposentadoriaRepository(final EntityManager entityManager) {
        super(entityManager, Aposentadoria.class);
    }

    /**
     * The aposentadorias of the remessa whose cnpjUnidadeGestoraOrigem is no unit that has sent a
     * remessa, as [cpfServidor, cnpjOrigem].
     */
    public List<Object[]> verificaUnidadeGestoraOrigemAposentadoria(RemessaAP remessa) {
        // A row is reported only when its origin CNPJ is set and matches neither an
        // idUnidadeGestora in InfoRemessa nor an id in UnidadeGestora. An origin listed in
        // UnidadeGestora that never sent a remessa is therefore not reported, and a null origin is
        // skipped.
        return em.createNativeQuery("select ap.cpfServidor, ap.cnpjUnidadeGestoraOrigem from Aposentadoria ap "
                + "where ap.chave = ?1 and ap.cnpjUnidadeGestoraOrigem is not null "
                + "and not exists (select 1 from InfoRemessa i where i.idUnidadeGestora = ap.cnpjUnidadeGestoraOrigem) "
                + "and not exists (select 1 from UnidadeGestora u where u.id = ap.cnpjUnidadeGestoraOrigem)")
                .setParameter(1, remessa.getRemessa().getChave())
                .getResultList();
    }
}
