/*
 * Binds the Repository base to FolhaItem and adds a native query that checks the previdência
 * discount data of the remessa's folha rows.
 */
package br.gov.to.tce.repository.ap.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.ap.relacional.FolhaItem;
import br.gov.to.tce.repository.Repository;

import java.util.List;

import javax.persistence.EntityManager;

public class FolhaItemRepository extends Repository<FolhaItem> {

    public FolhaItemRepository() {
        super(new SicapFactory().getEntityManager(), FolhaItem.class);
    }

    public FolhaItemRepository(final EntityManager entityManager) {
        super(entityManager, FolhaItem.class);
    }

    /**
     * The folha rows of the remessa whose item is the previdência contribution (eSocial 9201) and
     * that lack aliquotaDescontoPrevidenciario or baseDescontoPrevidenciario, as [cpfServidor,
     * codigoFolhaItem, descricao].
     */
    public List<Object[]> verificaDescontoPrevidenciario(RemessaAP remessa) {
        // Admissao and Servidor are left-joined, so a row with no admissão or servidor is still
        // reported, with a null cpfServidor. The eSocial code is compared as the string '9201'. A
        // row missing either the rate or the base is enough to be listed; for example, a row with
        // a rate but a null base is reported.
        return em.createNativeQuery("select s.cpfServidor, fi.codigoFolhaItem, fi.descricao from FolhaPagamento fp "
                + "join FolhaItem fi on fi.id = fp.idFolhaItem "
                + "join FolhaItemESocial fe on fe.id = fi.idFolhaItemESocial "
                + "left join Admissao a on a.id = fp.idAdmissao "
                + "left join Servidor s on s.id = a.idServidor "
                + "where fp.chave = ?1 and fe.codigoFolhaItemESocial = '9201' "
                + "and (fp.aliquotaDescontoPrevidenciario is null or fp.baseDescontoPrevidenciario is null)")
                .setParameter(1, remessa.getRemessa().getChave())
                .getResultList();
    }
}
