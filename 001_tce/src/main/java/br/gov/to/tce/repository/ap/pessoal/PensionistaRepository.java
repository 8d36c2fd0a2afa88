/*
 * Binds the Repository base to Pensionista and adds a native query for pensioners whose origin
 * unit matches no known unit.
 */
package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Pensionista;
import br.gov.to.tce.repository.Repository;

import java.util.List;

import javax.persistence.EntityManager;

public class PensionistaRepository extends Repository<Pensionista> {

    public PensionistaRepository() {
        super(new SicapFactory().getEntityManager(), Pensionista.class);
    }

    public PensionistaRepository(final EntityManager entityManager) {
        super(entityManager, Pensionista.class);
    }

    /**
     * The pensionistas of the remessa whose cnpjUnidadeGestoraOrigem is no unit that has sent a
     * remessa, as [cpfServidor, cnpjOrigem].
     */
    public List<Object[]> verificaUnidadeGestoraOrigemPensionista(RemessaAP remessa) {
        // Rows with a null origin are skipped. The rest are kept only when the origin CNPJ is
        // absent both from InfoRemessa.idUnidadeGestora and from UnidadeGestora.id, so a unit
        // registered in UnidadeGestora passes even if it never sent a remessa.
        return em.createNativeQuery("select p.cpfServidor, p.cnpjUnidadeGestoraOrigem from Pensionista p "
                + "where p.chave = ?1 and p.cnpjUnidadeGestoraOrigem is not null "
                + "and not exists (select 1 from InfoRemessa i where i.idUnidadeGestora = p.cnpjUnidadeGestoraOrigem) "
                + "and not exists (select 1 from UnidadeGestora u where u.id = p.cnpjUnidadeGestoraOrigem)")
                .setParameter(1, remessa.getRemessa().getChave())
                .getResultList();
    }
}
