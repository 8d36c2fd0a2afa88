/*
 * Loads the personnel-acts sample once and runs catalogue rules against it. It checks that
 * CargoValidation.validaAtribuicaoCargo flags only cargo C004, that
 * ValidaRemessaValidation.validate skips a rule outside its exercise window, and that a rule
 * failing after recording findings records them once. It also checks that the failure itself is
 * reported as a message.
 */
package br.gov.to.tce.sicapestado.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.application.ProgressBarService;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.folha.RecolhimentoPrevidenciario;
import br.gov.to.tce.validation.ap.ValidaRemessaValidation;
import br.gov.to.tce.validation.ap.relacional.CargoValidation;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Catalogue rules over the stored sample: validaAtribuicaoCargo (planted on cargo C004, C003 is
 * good), and the rule-window filter and the handling of a failing rule of ValidaRemessaValidation.validate.
 */
class ValidaRemessaApTest {

    static InfoRemessa corrente;

    @BeforeAll
    static void carregarAmostra(@TempDir Path tmp) throws Exception {
        SicapApTest.analisar(tmp, 1);
        // The stored InfoRemessa is kept in a static field and shared, unchanged, by every test.
        corrente = RemessaAP.infoRemessa;
    }

    static List<Mensagem> erros(RemessaAP remessa) {
        return remessa.getErros();
    }

    @Test
    void atribuicaoCargoIgualAoNomeIsFoundOnlyOnThePlantedCargo() {
        // A new RemessaAP starts with no errors, so the count below holds only this rule's
        // findings.
        RemessaAP remessa = new RemessaAP(corrente);
        new CargoValidation().validaAtribuicaoCargo(remessa);

        assertEquals(1, erros(remessa).size());
        String texto = erros(remessa).get(0).getConteudo();
        assertTrue(texto.contains("codigoCargo: C004"), texto);
        assertFalse(texto.contains("C003"), texto);
    }

    @Test
    void aRuleOutsideItsWindowDoesNotRun() throws Exception {
        // Works on a clone, so the shared corrente keeps exercício 2025 for the other tests.
        InfoRemessa anterior = (InfoRemessa) corrente.getClone();
        anterior.setExercicio(2024); // validaAtribuicaoCargo starts at 2025/1
        RemessaAP fora = new RemessaAP(anterior);
        ValidaRemessaValidation.validate(fora, new ProgressBarService());
        RemessaAP dentro = new RemessaAP(corrente);
        ValidaRemessaValidation.validate(dentro, new ProgressBarService());

        // The C004 finding must appear for 2025 and be absent for 2024 over the same stored rows.
        assertTrue(erros(dentro).stream().anyMatch(m -> String.valueOf(m.getConteudo()).contains("codigoCargo: C004")));
        assertFalse(erros(fora).stream().anyMatch(m -> String.valueOf(m.getConteudo()).contains("codigoCargo: C004")));
    }

    @Test
    void aRuleThatFailsAfterItsFindingsRunsOnce() throws Exception {
        // validaObOrigem reports the unpaid OB, then its OB look-up fails: the server does not answer
        InfoRemessa info = new InfoRemessa();
        // A separate remessa (unit 26894022000136, 2025/2) is persisted so its rows do not mix
        // with the sample's.
        info.setChave("gd-2025-2");
        info.setIdUnidadeGestora("26894022000136");
        info.setExercicio(2025);
        info.setRemessa(2);
        EntityManager em = new SicapFactory().getEntityManager();
        em.getTransaction().begin();
        em.persist(info);
        // Two payments with valorPago zero. The OB one has no obOrigem, and the GD one points to
        // 2025OB0000002, which is not stored.
        for (String numero : new String[] {"2025OB0000001", "2025GD0000001"}) {
            RecolhimentoPrevidenciario pagamento = new RecolhimentoPrevidenciario();
            pagamento.setNumeroPagamento(numero);
            pagamento.setObOrigem(numero.contains("GD") ? "2025OB0000002" : null);
            pagamento.setValorPago(BigDecimal.ZERO);
            pagamento.setInfoRemessa(info);
            em.persist(pagamento);
        }
        em.getTransaction().commit();
        // The port is released when the block closes, so sicap.servidor points to a port with no
        // listener and the OB look-up fails.
        try (ServerSocket fechado = new ServerSocket(0)) {
            System.setProperty("sicap.servidor", "http://127.0.0.1:" + fechado.getLocalPort());
        }
        RemessaAP remessa = new RemessaAP(info);
        try {
            ValidaRemessaValidation.validate(remessa, new ProgressBarService());
        } finally {
            // Cleared even if validate throws, so later tests do not inherit the closed address.
            System.clearProperty("sicap.servidor");
        }

        // Exactly one zero-value message means the failing rule's findings were not recorded
        // twice.
        assertEquals(1, erros(remessa).stream().filter(m -> m.getConteudo().contains("'valorPago' deve ser maior do que 0")).count());
        // The look-up failure is reported as a message prefixed with the rule's name.
        assertTrue(erros(remessa).stream().anyMatch(m -> m.getConteudo().startsWith("validaObOrigem - ")));
    }
}
