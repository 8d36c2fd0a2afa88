/*
 * Runs SicapContabilEstado.executar twice over a copy of exemplo/contabil, with a local server
 * serving its servidor folder. It checks the messages of the first run, that the second run
 * repeats them, and that stderr holds no exception text. It also checks that one LoaReceita row
 * was stored with its relational link. CNPJ is reused by RemessasAnterioresContabilTest.
 */
package br.gov.to.tce.sicapestado.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.ProgressBarService;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.model.UnidadeGestora;
import br.gov.to.tce.model.adm.AdmAutenticacao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The state-accounting job over exemplo/contabil: remessas 0 and 1 come from the stand-in, the
 * current remessa 2 is read from the working directory.
 */
class SicapContabilEstadoTest {

    static final String CNPJ = "12345678000195";

    @TempDir
    Path tmp;

    @Test
    void reportaOsErrosPlantadosEOArquivoAusenteERepeteNaSegundaExecucao() throws Exception {
        // The whole sample is copied, so the current remessa's files are found under the new
        // user.dir.
        FileUtils.copyDirectory(new File("../exemplo/contabil"), tmp.toFile());
        System.setProperty("user.dir", tmp.toString());
        PrintStream err = System.err;
        ByteArrayOutputStream erros = new ByteArrayOutputStream();
        try (ServidorStandIn ignored = new ServidorStandIn(new File("../exemplo/contabil/servidor").getAbsoluteFile().toPath())) {
            Session.setAdmAutenticacao(new AdmAutenticacao(30, 2025, new UnidadeGestora(CNPJ), 2));
            // Captures stderr with autoflush, so text printed during both runs reaches the buffer
            // before it is checked.
            System.setErr(new PrintStream(erros, true));
            List<String> primeira = executar();
            List<String> segunda = executar();
            // Restored before the assertions so failures print normally. The finally block
            // restores it again if executar throws.
            System.setErr(err);

            // Three messages: the null numeroLiquidacao (ERRO), the out-of-pattern fonte code, and
            // the missing SuperavitFinanceiro (AVISO).
            assertEquals(3, primeira.size(), primeira.toString());
            assertTrue(primeira.contains("LiquidacaoComprovante.xml; O Campo 'numeroLiquidacao' não pode ser nulo! ; ERRO"));
            assertTrue(primeira.stream().anyMatch(m -> m.startsWith("FonteRecurso; ") && m.contains("15000000000000 - Fonte Fora do Padrao")));
            assertTrue(primeira.stream().anyMatch(m -> m.startsWith("SuperavitFinanceiro; Não foi encontrado") && m.endsWith("; AVISO")));
            assertEquals(primeira, segunda);
            // Any "Exception" text in the captured stderr fails the test, and the captured text is
            // shown with the failure.
            assertFalse(erros.toString().contains("Exception"), erros.toString());
            // the 2025 budget remessa, number 0, is stored linked to its relational rows
            assertEquals(1L, new SicapFactory().getEntityManager()
                    .createQuery("select count(o) from LoaReceita o where o.contaReceitaOrcamentaria is not null").getSingleResult());
        } finally {
            System.setErr(err);
        }
    }

    private static List<String> executar() {
        RemessaContabil remessa = new RemessaContabil();
        SicapContabilEstado.executar(remessa, null, new JProgressBar(), new ProgressBarService(), new ProgressBarService());
        // getTipo().name() gives the constant name, so the last field reads ERRO or AVISO, as the
        // expected strings above show.
        return remessa.getErros().stream().map(o -> o.getArquivo() + "; " + o.getConteudo() + "; " + o.getTipo().name())
                .collect(Collectors.toList());
    }
}
