/*
 * Loads the sample once, then adds committed rows under the current chave that each break one
 * folha rule next to a row that passes it. Every rule is then run on a fresh RemessaAP. Each test
 * requires exactly one error, so the good row and the untouched sample must raise nothing while
 * the planted row is named.
 */
package br.gov.to.tce.sicapestado.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.validation.ap.folha.DemonstrativoPrevidenciarioValidation;
import br.gov.to.tce.validation.ap.folha.FolhaPagamentoValidation;
import br.gov.to.tce.validation.ap.folha.RecolhimentoPrevidenciarioValidation;

import java.nio.file.Path;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Folha rules over the stored sample, with a few rows added to the current remessa: each rule
 * reports the planted row and not its good neighbour.
 */
class RegrasFolhaTest {

    static InfoRemessa corrente;

    @BeforeAll
    static void carregarAmostra(@TempDir Path tmp) throws Exception {
        SicapApTest.analisar(tmp, 1);
        corrente = RemessaAP.infoRemessa;
        // The chave already wrapped in quotes, ready to paste into the SQL below.
        String c = "'" + corrente.getChave() + "'";
        EntityManager em = new SicapFactory().getEntityManager();
        em.getTransaction().begin();
        for (String sql : new String[] {
                // DP13: UA09 shares the demonstrativo's CNPJ with UA01; UA10 and UA11 share another one.
                "insert into UnidadeAdministrativa (id, cnpj, codigoUnidadeAdministrativa, nome, sigla, chave) values"
                        + " (900001, '47283910000192', 'UA09', 'Nove', 'N', " + c + "), (900002, '11111111000111', 'UA10', 'Dez', 'D', " + c + "),"
                        + " (900003, '11111111000111', 'UA11', 'Onze', 'O', " + c + ")",
                "insert into Lotacao (id, codigoLotacao, chave, idUnidadeAdministrativa) values (900001, 'L9', " + c + ", 900001),"
                        + " (900002, 'L10', " + c + ", 900002), (900003, 'L11', " + c + ", 900003)",
                "insert into Admissao (id, matriculaServidor, chave, idLotacao) values (900001, 'M901', " + c + ", 900001),"
                        + " (900002, 'M902', " + c + ", 900002), (900003, 'M903', " + c + ", 900003)",
                // Jornada 6 needs a jornadaSemanalAlternativa other than 00: M901 sends 00, M902 sends 40.
                "insert into FolhaPagamento (id, chave, idAdmissao, jornadaSemanal, jornadaSemanalAlternativa) values"
                        + " (900001, " + c + ", 900001, 6, '00'), (900002, " + c + ", 900002, 6, '40'), (900003, " + c + ", 900003, 4, null)",
                // DP01: 5000 of the 10000 RGPS base is a conselheiro tutelar's, so 2100 is right and 1500 is not.
                "insert into Cargo (id, codigoCargo, idCargoNome, chave) values (900020, 'C611', 611, " + c + ")",
                "insert into Admissao (id, matriculaServidor, chave, idCargo) values (900020, 'M920', " + c + ", 900020)",
                "insert into FolhaItem (id, codigoFolhaItem, incidePrevidenciaGeral, chave, idFolhaItemESocial) values (900020, '920', 1, " + c + ","
                        + " (select id from FolhaItemESocial where codigoFolhaItemESocial = '1000'))",
                "insert into FolhaPagamento (id, chave, idAdmissao, idFolhaItem, regimePrevidenciario, valor) values (900020, " + c + ", 900020, 900020, 1, 5000)",
                "insert into DemonstrativoPrevidenciario (id, cnpj, regimePrevidencia, baseCalculo, aliquotaPatronal, aliquotaRatFap, contribuicaoPatronal, chave)"
                        + " values (900020, '47283910000192', 1, 10000, 20, 2, 2100, " + c + "), (900021, '47283910000192', 1, 10000, 20, 2, 1500, " + c + ")",
                // RecPrev: the sample's destination is a registered unit; one more payment goes to an unknown one
                // (regime 2), and one regime 1 payment of 3000 has parts adding up to 2800.
                "insert into UnidadeGestora (id, nome) values ('47283920000128', 'RPPS')",
                "insert into RecolhimentoPrevidenciario (id, houvePagamento, cnpjOrgaoDestino, regimePrevidenciario, valorPago, servidorPatronal, servidorSegurado, chave)"
                        + " values (900030, '1', '99999999000199', 2, 10, 5, 5, " + c + "), (900031, '1', '47283920000128', 1, 3000, 1400, 1400, " + c + ")"}) {
            em.createNativeQuery(sql).executeUpdate();
        }
        // Committed, so the planted rows stay in place for every test in the class.
        em.getTransaction().commit();
    }

    /**
     * Fails unless the rule added exactly one error, and returns the text of that error.
     */
    static String unicaMensagem(RemessaAP remessa) {
        assertEquals(1, remessa.getErros().size(), remessa.getErros().toString());
        return String.valueOf(remessa.getErros().get(0).getConteudo());
    }

    @Test
    void dp13NamesTheSharedCnpjOfTheDemonstrativoOnly() throws Exception {
        RemessaAP remessa = new RemessaAP(corrente);
        new DemonstrativoPrevidenciarioValidation().RegraDP13_v1(remessa);
        String texto = unicaMensagem(remessa);
        // The trailing space makes the match exact. 47283910000192 is shared by the demonstrativo
        // and by UA01/UA09, while 11111111000111, shared by UA10 and UA11, belongs to no
        // demonstrativo and must not be named.
        assertTrue(texto.contains("CNPJ informado: 47283910000192 "), texto);
        assertFalse(texto.contains("11111111000111"), texto);
    }

    @Test
    void dp01LeavesTheRatOutForConselheirosTutelares() throws Exception {
        RemessaAP remessa = new RemessaAP(corrente);
        // Worked numbers: a base of 10000 at 20% patronal gives 2000. RAT at 2% applies only to
        // the 5000 outside the conselheiro tutelar's pay, adding 100. So 2100 passes and 1500 is
        // reported.
        new DemonstrativoPrevidenciarioValidation().RegraDP01_v1(remessa);
        String texto = unicaMensagem(remessa);
        // The semicolon keeps 1500 from matching inside a longer number.
        assertTrue(texto.contains("Valor informado: 1500;"), texto);
        assertFalse(texto.contains("Valor informado: 2100;"), texto);
    }

    @Test
    void recolhimentoChecksEveryDestinationAndTheSum() throws Exception {
        RemessaAP destino = new RemessaAP(corrente);
        // Payment 900030 goes to 99999999000199, which is not a registered unit. The sample's
        // destination and 47283920000128 must pass.
        new RecolhimentoPrevidenciarioValidation().RegraRecPrev1_v1(destino);
        assertTrue(unicaMensagem(destino).startsWith("Informe uma unidade gestora válida"));

        RemessaAP soma = new RemessaAP(corrente);
        // Payment 900031 declares 3000, but its parts add to 1400 + 1400 = 2800, so it is reported
        // with the declared value. Payment 900030 balances at 5 + 5 = 10.
        new RecolhimentoPrevidenciarioValidation().RegraRecPrev01_v1(soma);
        String texto = unicaMensagem(soma);
        assertTrue(texto.contains("Valor Pago: 3000"), texto);
        assertFalse(texto.contains("Valor Pago: 2800"), texto);
    }

    @Test
    void jornadaSeisWithAlternativa00IsReported() throws Exception {
        RemessaAP remessa = new RemessaAP(corrente);
        // Among the jornada 6 rows, M901 sends alternativa 00 and is reported, while M902 sends 40
        // and passes. M903, with jornada 4 and no alternativa, raises nothing.
        new FolhaPagamentoValidation().Regra_jornadaSemanal(remessa);
        String texto = unicaMensagem(remessa);
        assertTrue(texto.contains("Matrícula: M901;"), texto);
        assertFalse(texto.contains("M902"), texto);
    }
}
