package br.gov.to.tce.sicapestado.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.application.ProgressBarService;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.validation.ap.ValidaRemessaValidation;
import br.gov.to.tce.validation.ap.relacional.CargoValidation;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Catalogue rules over the stored sample: validaAtribuicaoCargo (planted on cargo C004, C003 is
 * good) and the rule-window filter of ValidaRemessaValidation.validate.
 */
class ValidaRemessaApTest {

    static InfoRemessa corrente;

    @BeforeAll
    static void carregarAmostra(@TempDir Path tmp) throws Exception {
        SicapApTest.analisar(tmp, 1);
        corrente = RemessaAP.infoRemessa;
    }

    static List<Mensagem> erros(RemessaAP remessa) {
        return remessa.getErros();
    }

    @Test
    void atribuicaoCargoIgualAoNomeIsFoundOnlyOnThePlantedCargo() {
        RemessaAP remessa = new RemessaAP(corrente);
        new CargoValidation().validaAtribuicaoCargo(remessa);

        assertEquals(1, erros(remessa).size());
        String texto = erros(remessa).get(0).getConteudo().toString();
        assertTrue(texto.contains("codigoCargo: C004"), texto);
        assertFalse(texto.contains("C003"), texto);
    }

    @Test
    void aRuleOutsideItsWindowDoesNotRun() throws Exception {
        InfoRemessa anterior = (InfoRemessa) corrente.getClone();
        anterior.setExercicio(2024); // validaAtribuicaoCargo starts at 2025/1
        RemessaAP fora = new RemessaAP(anterior);
        ValidaRemessaValidation.validate(fora, new ProgressBarService());
        RemessaAP dentro = new RemessaAP(corrente);
        ValidaRemessaValidation.validate(dentro, new ProgressBarService());

        assertTrue(erros(dentro).stream().anyMatch(m -> String.valueOf(m.getConteudo()).contains("codigoCargo: C004")));
        assertFalse(erros(fora).stream().anyMatch(m -> String.valueOf(m.getConteudo()).contains("codigoCargo: C004")));
    }
}
