/*
 * Tests the rules that match admissions against approved candidates in both directions, on the
 * sample remessa loaded once per class. Each check goes through mensagens, which applies SQL
 * changes inside a transaction and runs one rule on a RemessaAP built from the given InfoRemessa.
 * It then returns the message texts and rolls everything back, so tests never see each other's
 * rows.
 */
package br.gov.to.tce.sicapestado.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.pessoal.Admissao;
import br.gov.to.tce.validation.ap.concurso.EditalAprovadoValidation;
import br.gov.to.tce.validation.ap.pessoal.AdmissaoValidation;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The admission/approval rules over the stored sample, each run on rows changed inside a
 * transaction that is rolled back afterwards.
 */
class AdmissaoValidationTest {

    /**
     * Lets a rule be written as a lambda that may throw checked exceptions, which Runnable or
     * Consumer would not allow.
     */
    interface Regra {
        void executar(RemessaAP remessa) throws Exception;
    }

    static final Regra ADMISSAO_APROVADO = r -> new AdmissaoValidation().regraAdmissaoAprovado_v1(r);
    static final Regra APROVADO_ADMISSAO = r -> new EditalAprovadoValidation().regraAprovadoAdmissao_v1(r);

    static InfoRemessa corrente;

    /**
     * Loads the sample once for the class and keeps the static RemessaAP.infoRemessa that is
     * current afterwards. Every test builds its remessas from it.
     */
    @BeforeAll
    static void carregarAmostra(@TempDir Path tmp) throws Exception {
        SicapApTest.analisar(tmp, 1);
        corrente = RemessaAP.infoRemessa;
    }

    static List<String> mensagens(Regra regra, InfoRemessa info, String... comandos) throws Exception {
        EntityManager em = new SicapFactory().getEntityManager();
        em.getTransaction().begin();
        try {
            for (String comando : comandos) {
                em.createNativeQuery(comando).executeUpdate();
            }
            RemessaAP remessa = new RemessaAP(info);
            regra.executar(remessa);
            // String.valueOf turns a null content into "null" instead of failing.
            return remessa.getErros().stream().map(m -> String.valueOf(m.getConteudo())).collect(Collectors.toList());
        } finally {
            // The rollback in finally runs even when the rule throws, so the shared sample stays
            // as it was loaded.
            em.getTransaction().rollback();
        }
    }

    /** An admission of cpf 34567812379 under cargo C001 in edital 0000012025 (approved there under C003). */
    static String admissao(String chave) {
        // INSERT ... SELECT lets the subqueries find the Cargo and Servidor ids, and max(ID) picks
        // one row if codes repeat. The fixed ID 9001 can repeat across calls because each call is
        // rolled back.
        return "insert into Admissao (ID, NUMEROEDITAL, TIPOADMISSAO, idCargo, idServidor, chave) select 9001, '0000012025', 1,"
               + " (select max(ID) from Cargo where CODIGOCARGO = 'C001'), (select max(ID) from Servidor where CPFSERVIDOR = '34567812379'), '"
               + chave + "'";
    }

    @Test
    void approvalRulesCompareOnlyTheAdmissionsOfThisUnidade() throws Exception {
        String outra = "insert into InfoRemessa (ID, CHAVE, EXERCICIO, IDUNIDADEGESTORA, NOMEUNIDADE, REMESSA) values (9001, 'outra', 2025, '11222333000181', 'Outra', 2)";
        // Under an unrelated unit's chave the same admission must raise nothing. Under the current
        // chave it must raise exactly one message naming the cpf and cargo C001.
        for (Regra regra : List.of(ADMISSAO_APROVADO, APROVADO_ADMISSAO)) {
            assertEquals(List.of(), mensagens(regra, corrente, outra, admissao("outra")));
            List<String> propria = mensagens(regra, corrente, admissao(corrente.getChave()));
            assertEquals(1, propria.size(), propria::toString);
            assertTrue(propria.get(0).contains("cpf: 34567812379") && propria.get(0).contains("codigoCargo: C001"), propria.get(0));
        }
    }

    @Test
    void anEarlierApprovalUnderAnotherCargoIsNoDivergence() throws Exception {
        assertEquals(List.of(), mensagens(ADMISSAO_APROVADO, corrente, "insert into AdmissaoAprovado (ID, CODIGOCARGO, CPF, EXERCICIO, IDUNIDADEGESTORA,"
                + " NUMEROEDITAL, NUMEROINSCRICAO, REMESSA, TIPO) values (9001, 'C003', '34567812379', 2025, '47283910000192', '0000012023', '101', 1, 1)"));
    }

    @Test
    void aUnidadeWithAQuoteInItsIdentifierIsChecked() throws Exception {
        // Works on a clone so that corrente keeps its real unit. A single quote in the identifier
        // would break any SQL text that pasted it in unescaped, and the rule must still finish
        // with no message.
        InfoRemessa info = (InfoRemessa) corrente.getClone();
        info.setIdUnidadeGestora("d'Oeste");
        assertEquals(List.of(), mensagens(APROVADO_ADMISSAO, info));
    }

    @Test
    void anEfetivoAdmissionWithNoEditalIsFlagged() throws Exception {
        String semRpps = "delete from UnidadeGestoraRpps";
        String editalConhecido = "update Admissao set NUMEROEDITAL = '0000012023' where chave = '" + corrente.getChave() + "'";
        String semEdital = "update Admissao set NUMEROEDITAL = null where ID = (select min(ID) from Admissao where chave = '" + corrente.getChave() + "')";
        Regra regra = r -> new AdmissaoValidation().RegraAdmissao1_v1(r);
        // With every admission pointing at a known edital, nothing is reported. Clearing the
        // edital of the lowest-ID admission must then produce exactly that one message.
        assertEquals(List.of(), mensagens(regra, corrente, semRpps, editalConhecido));
        List<String> mensagens = mensagens(regra, corrente, semRpps, editalConhecido, semEdital);
        assertEquals(1, mensagens.size(), mensagens::toString);
        assertTrue(mensagens.get(0).startsWith("É necessário um número de edital"), mensagens.get(0));
    }

    @Test
    void aNonNumericActNumberGivesTheFormatMessage() throws Exception {
        // The flag is saved here and restored in finally, because it is static and shared by every
        // test in the JVM.
        boolean validarDados = RemessaAP.validarDados;
        RemessaAP.validarDados = true;
        try {
            for (String numeroAto : new String[] {"12AB2025", null}) {
                Admissao admissao = new Admissao();
                admissao.setNumeroAto(numeroAto);
                AdmissaoValidation validation = new AdmissaoValidation();
                validation.validate(admissao);
                // The format message is expected for "12AB2025" and must not appear for null.
                assertEquals(numeroAto != null, validation.getListMessages().stream().map(Mensagem::getConteudo)
                        .anyMatch(m -> m.startsWith("O número do ato precisa ter formato numérico")), numeroAto);
            }
        } finally {
            RemessaAP.validarDados = validarDados;
        }
    }
}
