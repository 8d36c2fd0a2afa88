package br.gov.to.tce.repository.ap.folha;

import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.ap.folha.FolhaPagamento;
import br.gov.to.tce.repository.Repository;

import java.util.List;

import javax.persistence.EntityManager;

public class FolhaPagamentoRepository extends Repository<FolhaPagamento> {

    public FolhaPagamentoRepository() {
        super(new SicapFactory().getEntityManager(), FolhaPagamento.class);
    }

    public FolhaPagamentoRepository(final EntityManager entityManager) {
        super(entityManager, FolhaPagamento.class);
    }

    /**
     * The folha rows of the remessa paid under the RPPS (regimePrevidenciario 2) with an item that
     * has incidePrevidenciaRPPS: when there is any, the remessa must carry the
     * DemonstrativoPrevidenciario file.
     */
    public List<Object[]> existePrevidencia(String chave, String idUnidadeGestora, int exercicio, int remessa) {
        return em.createNativeQuery("select fp.id, fp.matriculaServidor from FolhaPagamento fp "
                + "join FolhaItem fi on fi.id = fp.idFolhaItem "
                + "join InfoRemessa i on i.chave = fp.chave "
                + "where i.chave = ?1 and i.idUnidadeGestora = ?2 and i.exercicio = ?3 and i.remessa = ?4 "
                + "and fp.regimePrevidenciario = 2 and fi.incidePrevidenciaRPPS = 1 limit 1")
                .setParameter(1, chave).setParameter(2, idUnidadeGestora).setParameter(3, exercicio).setParameter(4, remessa)
                .getResultList();
    }

    /**
     * The matrículas paid in the unit's previous remessa that are not in the folha of this one.
     */
    public List<Object[]> regraFolha1(RemessaAP remessa) {
        InfoRemessa atual = remessa.getRemessa();
        return em.createNativeQuery("select distinct fp.matriculaServidor from FolhaPagamento fp "
                + "join InfoRemessa i on i.chave = fp.chave "
                + "where i.idUnidadeGestora = ?1 and i.exercicio = ?2 and i.remessa = ?3 "
                + "and not exists (select 1 from FolhaPagamento f where f.chave = ?4 and f.matriculaServidor = fp.matriculaServidor)")
                .setParameter(1, atual.getIdUnidadeGestora())
                .setParameter(2, atual.getRemessa() > 1 ? atual.getExercicio() : atual.getExercicio() - 1)
                .setParameter(3, atual.getRemessa() > 1 ? atual.getRemessa() - 1 : 12)
                .setParameter(4, atual.getChave())
                .getResultList();
    }
}
