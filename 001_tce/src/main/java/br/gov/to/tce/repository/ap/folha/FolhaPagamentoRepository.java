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
        return em.createNativeQuery("select fp.id, fp.idAdmissao from FolhaPagamento fp "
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
        return em.createNativeQuery("select distinct a.matriculaServidor from FolhaPagamento fp "
                + "join InfoRemessa i on i.chave = fp.chave join Admissao a on a.id = fp.idAdmissao "
                + "where i.idUnidadeGestora = ?1 and i.exercicio = ?2 and i.remessa = ?3 "
                + "and not exists (select 1 from FolhaPagamento f join Admissao b on b.id = f.idAdmissao "
                + "where f.chave = ?4 and b.matriculaServidor = a.matriculaServidor)")
                .setParameter(1, atual.getIdUnidadeGestora())
                .setParameter(2, atual.getRemessa() > 1 ? atual.getExercicio() : atual.getExercicio() - 1)
                .setParameter(3, atual.getRemessa() > 1 ? atual.getRemessa() - 1 : 12)
                .setParameter(4, atual.getChave())
                .getResultList();
    }

    /**
     * Contratados and comissionados (tipoAdmissao 2, 3 or 4) paid outside the RGPS, as
     * [matriculaServidor, competencia].
     */
    public List<Object[]> regraFolha5(String chave, String idUnidadeGestora, int exercicio, int remessa) {
        return folhaDaRemessa("a.tipoAdmissao in (2, 3, 4) and fp.regimePrevidenciario <> 1", chave, idUnidadeGestora, exercicio, remessa);
    }

    /**
     * Efetivos (tipoAdmissao 1) paid outside the RPPS by a unit with a previdência institute
     * (UnidadeGestoraRpps), as [matriculaServidor, competencia].
     */
    public List<Object[]> regraFolha4(String chave, String idUnidadeGestora, int exercicio, int remessa) {
        return folhaDaRemessa("a.tipoAdmissao = 1 and fp.regimePrevidenciario <> 2 and exists (select 1 from UnidadeGestoraRpps r where r.cnpjUnidadeGestora = i.idUnidadeGestora)",
                chave, idUnidadeGestora, exercicio, remessa);
    }

    /**
     * Servidores paid in the RPPS by a unit without a previdência institute, as
     * [matriculaServidor, competencia].
     */
    public List<Object[]> regraFolha3(String chave, String idUnidadeGestora, int exercicio, int remessa) {
        return folhaDaRemessa("fp.regimePrevidenciario = 2 and not exists (select 1 from UnidadeGestoraRpps r where r.cnpjUnidadeGestora = i.idUnidadeGestora)",
                chave, idUnidadeGestora, exercicio, remessa);
    }

    private List<Object[]> folhaDaRemessa(String condicao, String chave, String idUnidadeGestora, int exercicio, int remessa) {
        return em.createNativeQuery("select distinct a.matriculaServidor, fp.competencia from FolhaPagamento fp "
                + "join InfoRemessa i on i.chave = fp.chave "
                + "join Admissao a on a.id = fp.idAdmissao "
                + "where i.chave = ?1 and i.idUnidadeGestora = ?2 and i.exercicio = ?3 and i.remessa = ?4 and " + condicao)
                .setParameter(1, chave).setParameter(2, idUnidadeGestora).setParameter(3, exercicio).setParameter(4, remessa)
                .getResultList();
    }

    /**
     * True when the unit is a previdência institute (a cnpjRpps of UnidadeGestoraRpps).
     */
    public boolean isRpps(String idUnidadeGestora) {
        return !em.createNativeQuery("select 1 from UnidadeGestoraRpps r where r.cnpjRpps = ?1")
                .setParameter(1, idUnidadeGestora).getResultList().isEmpty();
    }

    /**
     * The type-1 folhas of the remessa that miss one of the required items, per missing item, as
     * [classificacao, quantidade]: at least three distinct eSocial items, one vantagem, 9201 and
     * 9203.
     */
    public List<Object[]> consultaRegraFP06(InfoRemessa remessa) {
        String itens = "with itens as (select fp.idAdmissao, fe.codigoFolhaItemESocial, fe.classificacaoVantagem "
                + "from FolhaPagamento fp join FolhaItem fi on fi.id = fp.idFolhaItem "
                + "join FolhaItemESocial fe on fe.id = fi.idFolhaItemESocial where fp.chave = ?1 and fp.tipoFolha = 1), "
                + "folhas as (select idAdmissao, count(distinct codigoFolhaItemESocial) distintos, "
                + "sum(case when codigoFolhaItemESocial = '9201' then 1 else 0 end) previdencia, "
                + "sum(case when codigoFolhaItemESocial = '9203' then 1 else 0 end) ir, "
                + "sum(case when classificacaoVantagem is not null and classificacaoVantagem not like '%-%' then 1 else 0 end) vantagem "
                + "from itens group by idAdmissao) ";
        return em.createNativeQuery(itens
                + "select * from (select 'Menos de três itens distintos' classificacao, count(1) quantidade from folhas where distintos < 3 "
                + "union all select 'Sem vantagem', count(1) from folhas where vantagem = 0 "
                + "union all select 'Sem 9201 - Contribuição Previdenciária', count(1) from folhas where previdencia = 0 "
                + "union all select 'Sem 9203 - Imposto de Renda Retido na Fonte', count(1) from folhas where ir = 0) t where quantidade > 0")
                .setParameter(1, remessa.getChave()).getResultList();
    }
}
