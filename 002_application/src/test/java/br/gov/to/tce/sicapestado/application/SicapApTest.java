/*
 * Runs the personnel-acts job through SicapAp.executar over a copy of exemplo/ap, with a local
 * server serving exemplo/ap/servidor, and collects the job's messages. analisar is shared with
 * RepositoryTest and ValidaRemessaApTest, which use it to load the sample into the database. The
 * other tests check the folder used for the previous remessa and how a failed clearing step is
 * reported.
 */
package br.gov.to.tce.sicapestado.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.ProgressBarService;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.UnidadeGestora;
import br.gov.to.tce.model.adm.AdmAutenticacao;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the personnel-acts job over the sample in exemplo/ap, as a user would, and its clearing step.
 */
class SicapApTest {

    static final String CNPJ = "47283910000192";
    static final String NOME_VAZIO = "Servidor.xml; O Campo 'nome' não pode ser nulo!";
    static final String ATRIBUICAO = "atribuicaoCargo: Auxiliar; nomeCargo: Auxiliar; codigoCargo: C004";

    /** Copies the sample to tmp, makes it the working directory and runs the job vezes times; each run must give the same messages, which are returned. */
    static List<String> analisar(Path tmp, int vezes) throws Exception {
        // The path is made absolute here because it is handed to the separate server process.
        Path servidor = Path.of("../exemplo/ap/servidor").toAbsolutePath().normalize();
        FileUtils.copyDirectory(new File("../exemplo/ap/xml"), tmp.resolve("xml").toFile());
        // The sample's xml folder is copied under tmp, which becomes the working directory for the
        // job.
        System.setProperty("user.dir", tmp.toString());
        try (ServidorStandIn ignored = new ServidorStandIn(servidor)) {
            Session.setAdmAutenticacao(new AdmAutenticacao(29, 2025, new UnidadeGestora(CNPJ), 2));
            String mensagens = null;
            for (int i = 0; i < vezes; i++) {
                RemessaAP remessa = new RemessaAP();
                SicapAp.executar(remessa, null, new JProgressBar(), new ProgressBarService(), new ProgressBarService());
                // Each message becomes "arquivo; conteudo; tipo", and the messages are joined with
                // newlines.
                String atual = remessa.getErros().stream().map(o -> o.getArquivo() + "; " + o.getConteudo() + "; " + o.getTipo())
                                      .collect(Collectors.joining("\n"));
                // On the first pass mensagens is null, so atual is compared with itself. Later
                // passes must match the previous run.
                assertEquals(mensagens == null ? atual : mensagens, atual, "a second run must give the same messages");
                mensagens = atual;
            }
            // Splits only at a newline followed by a word, an optional ".xml" and "; ", as in
            // "Servidor.xml; " or "Cargo; ", so a multi-line conteudo stays one element. vezes
            // must be at least 1, because with 0 mensagens is still null here.
            return List.of(mensagens.split("\n(?=[A-Za-z]+(\\.xml)?; )"));
        }
    }

    @Test
    void reportsThePlantedMistakesAndNothingFromTheProgram(@TempDir Path tmp) throws Exception {
        List<String> mensagens = analisar(tmp, 2);

        // Exactly the two planted mistakes: the null nome in Servidor.xml and the Cargo whose
        // atribuição equals its name.
        assertEquals(2, mensagens.size(), String.join("\n", mensagens));
        assertTrue(mensagens.get(0).startsWith(NOME_VAZIO), mensagens.get(0));
        assertTrue(mensagens.get(1).startsWith("Cargo; ") && mensagens.get(1).contains(ATRIBUICAO), mensagens.get(1));
        for (String m : mensagens) {
            // None of the program's own failure texts may appear in any message.
            assertTrue(!m.contains("Validações Auxiliares") && !m.contains("Erro ao") && !m.contains("erro de vinculação"), m);
        }
    }

    @Test
    void withoutAnyPayloadThePreviousRemessaIsStillReadFromItsOwnFolder() throws Exception {
        // Unit 11222333000181 with current remessa 5 and no payload at all.
        Session.setAdmAutenticacao(new AdmAutenticacao(29, 2025, new UnidadeGestora("11222333000181"), 5));
        SicapAp.getRelacional(null);
        // pastaRemessa is a private static field, so it is read through reflection.
        Field pastaRemessa = SicapAp.class.getDeclaredField("pastaRemessa");
        pastaRemessa.setAccessible(true);
        // The folder must end in the unit and then 4, which is 5 minus 1.
        assertTrue(String.valueOf(pastaRemessa.get(null)).endsWith(File.separator + "11222333000181" + File.separator + "4"));
    }

    @Test
    void aTableThatCannotBeClearedIsReportedByTheJob(@TempDir Path tmp) throws Exception {
        analisar(tmp, 1);
        EntityManager em = new SicapFactory().getEntityManager();
        em.getTransaction().begin();
        // Dropping Cessao makes the clearing step of the next run fail partway through.
        em.createNativeQuery("DROP TABLE Cessao").executeUpdate(); // a database error partway through the clearing
        em.getTransaction().commit();
        try (ServidorStandIn ignored = new ServidorStandIn(Path.of("../exemplo/ap/servidor").toAbsolutePath().normalize())) {
            RemessaAP remessa = new RemessaAP();
            SicapAp.executar(remessa, null, new JProgressBar(), new ProgressBarService(), new ProgressBarService());
            // The job stops at the clearing instead of analysing over what it left behind.
            assertEquals(1, remessa.getErros().size(), remessa.getErros().toString());
            assertTrue(remessa.getErros().get(0).getConteudo().startsWith("Erro ao analisar a remessa"));
        } finally {
            // Restores the database even when an assertion fails, because later tests rely on its
            // tables.
            SicapFactory.resetarBanco();
        }
    }
}
