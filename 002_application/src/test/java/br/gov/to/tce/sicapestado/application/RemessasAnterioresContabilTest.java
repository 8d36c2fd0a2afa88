/*
 * Covers branches of the loading of earlier accounting remessas: a 2024 exercise where remessa 0
 * must be skipped, the zero added to an earlier remessa's empenho number, and zerarDados under
 * ANALISADORAP mode. The tests share the database reached through SicapFactory. They set the
 * static session and the static RemessaContabil fields directly.
 */
package br.gov.to.tce.sicapestado.application;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.ProgressBarService;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.UnidadeGestora;
import br.gov.to.tce.model.adm.AdmAutenticacao;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Branches of the loading of earlier remessas that the job over exemplo/contabil does not take. */
class RemessasAnterioresContabilTest {

    static final String CNPJ = SicapContabilEstadoTest.CNPJ;
    /**
     * This relative path points to the 2025 sample folders 0 and 1 of the accounting unit, which
     * the tests copy from or save directly.
     */
    static final File SERVIDOR = new File("../exemplo/contabil/servidor/2025/" + CNPJ);

    @TempDir
    Path tmp;

    @Test
    void ate2024AsRemessasComecamEm1QueEAOrcamentaria() throws Exception {
        // Remessa 0 must not be fetched; remessa 1 holds the budget files.
        for (int n = 0; n <= 1; n++) {
            // Each pass copies sample remessa 0 into a 2024 folder numbered n, so remessas 0 and 1
            // have the same files.
            File pasta = tmp.resolve("servidor/2024/" + CNPJ + "/" + n).toFile();
            FileUtils.copyDirectory(new File(SERVIDOR, "0"), pasta);
            // ISO-8859-1 maps each byte to one char, so the rewrite keeps the file's other bytes
            // intact. The first replace changes every "2025" in the file, not just the exercise.
            String info = Files.readString(new File(pasta, "InfoRemessa.xml").toPath(), StandardCharsets.ISO_8859_1)
                    .replace("2025", "2024").replace("<remessa>0<", "<remessa>" + n + "<");
            Files.writeString(new File(pasta, "InfoRemessa.xml").toPath(), info, StandardCharsets.ISO_8859_1);
        }
        // The job reads and writes its working files under this folder.
        System.setProperty("user.dir", tmp.resolve("trabalho").toString());
        // The server serves tmp/servidor, so the job sees only the two rewritten 2024 remessas.
        try (ServidorStandIn ignored = new ServidorStandIn(tmp.resolve("servidor"))) {
            // Exercise 2024 with current remessa 2, so remessas 0 and 1 are the earlier ones.
            Session.setAdmAutenticacao(new AdmAutenticacao(30, 2024, new UnidadeGestora(CNPJ), 2));
            SicapContabilEstado.executar(new RemessaContabil(), null, new JProgressBar(), new ProgressBarService(), new ProgressBarService());
        }
        EntityManager em = new SicapFactory().getEntityManager();
        // A one-element list of 1 rules out both a stored remessa 0 and a duplicate remessa 1.
        assertEquals(List.of(1), em.createQuery("select o.remessa from InfoRemessa o").getResultList());
        // The budget file of remessa 1 must yield exactly one LoaDespesa linked to a fonte de
        // recurso.
        assertEquals(1L, em.createQuery("select count(o) from LoaDespesa o where o.fonteRecurso is not null").getSingleResult());
    }

    @Test
    void remessaAnteriorGanhaZeroAposOSextoCaractereDoNumero() throws Exception {
        Session.setAdmAutenticacao(new AdmAutenticacao(30, 2025, new UnidadeGestora(CNPJ), 2));
        RemessaContabil remessa = new RemessaContabil();
        // remessaCorrente and validarDados are static, so the values set here stay in effect for
        // later tests in the same JVM.
        remessa.remessaAtual = 2;
        RemessaContabil.remessaCorrente = 2;
        RemessaContabil.validarDados = false;
        for (int n = 0; n <= 1; n++) {
            // Saves remessas 0 then 1 straight from the sample folders, in that order, passing
            // null for the remaining arguments.
            remessa.salvarRemessa(new File(SERVIDOR, String.valueOf(n)).getPath(), 2025, n, null, null, null, null);
        }
        // 2025NE0000000011 in the XML
        assertEquals(List.of("2025NE00000000011"), new SicapFactory().getEntityManager()
                .createQuery("select o.numeroEmpenho from Empenho o where o.fonteRecurso.idFonteRecurso = '10000000000'").getResultList());
    }

    @Test
    void zerarDadosDeRemessaSemFilaForaDoModoAnalisador() {
        Session.setAdmAutenticacao(new AdmAutenticacao(30, 2025, new UnidadeGestora(CNPJ), 2));
        InfoRemessa info = new InfoRemessa();
        // This InfoRemessa is never persisted, and zerarDados must still complete without
        // throwing.
        info.setChave("ug-2025-1");
        info.setExercicio(2025);
        info.setRemessa(1);
        // The finally block sets ANALISADOR back whatever the mode was before, so later tests
        // always run in that mode.
        SicapFactory.modo(SicapFactory.ModoAplicacao.ANALISADORAP);
        try {
            assertDoesNotThrow(() -> new RemessaContabil().zerarDados(info));
        } finally {
            SicapFactory.modo(SicapFactory.ModoAplicacao.ANALISADOR);
        }
    }
}
