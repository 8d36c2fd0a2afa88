/*
 * Binds the Repository base to Servidor and adds a native query listing the CPFs of the current
 * remessa that, across all remessas, appear only under the sending unit.
 */
package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.ap.pessoal.Servidor;
import br.gov.to.tce.repository.Repository;

import java.util.List;

import javax.persistence.EntityManager;

public class ServidorRepository extends Repository<Servidor> {

    public ServidorRepository() {
        super(new SicapFactory().getEntityManager(), Servidor.class);
    }

    public ServidorRepository(final EntityManager entityManager) {
        super(entityManager, Servidor.class);
    }

    /**
     * When the unit is an RPPS, the cpfServidor of the remessa's servidores that no other unit
     * has ever sent.
     */
    public List<Object[]> regraRppsAntigos(RemessaAP remessa) {
        // The join to UnidadeGestoraRpps has no link to s, so it acts only as a filter: a unit
        // with no matching cnpjRpps row gets an empty list, and duplicate matches are collapsed by
        // distinct. Earlier remessas of the same unit never count as another unit.
        return em.createNativeQuery("select distinct s.cpfServidor from Servidor s "
                + "join UnidadeGestoraRpps r on r.cnpjRpps = ?2 "
                + "where s.chave = ?1 and not exists (select 1 from Servidor o join InfoRemessa i on i.chave = o.chave "
                + "where o.cpfServidor = s.cpfServidor and i.idUnidadeGestora <> ?2)")
                .setParameter(1, remessa.getRemessa().getChave())
                .setParameter(2, remessa.getRemessa().getIdUnidadeGestora())
                .getResultList();
    }
}
