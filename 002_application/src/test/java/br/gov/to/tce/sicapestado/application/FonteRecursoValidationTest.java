/*
 * Seeds a committed remessa 2 of one unit in 2025 with three fontes, plus remessa 2 rows of the
 * same unit in 2024 and of another unit, once for the class. It then runs each static FonteRecurso
 * rule on a RemessaContabil pointed at that remessa. Each test demands exactly one message, filed
 * under FonteRecurso, and checks which fonte codes it names.
 */
package br.gov.to.tce.sicapestado.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.SicapRemessa;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.UnidadeGestora;
import br.gov.to.tce.model.adm.AdmAutenticacao;
import br.gov.to.tce.model.contestado.mensal.Empenho;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;
import br.gov.to.tce.validation.contestado.relacional.FonteRecursoValidation;

import java.lang.reflect.Field;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The two FonteRecurso rules over the rows of remessa 2: each reports the bad fonte only. */
class FonteRecursoValidationTest {

    /**
     * A fonte code that neither rule may mention.
     */
    static final String BOA = "10000000000";
    static InfoRemessa info;

    @BeforeAll
    static void banco() {
        // The session carries the same unit, exercício and remessa as the InfoRemessa persisted
        // below.
        Session.setAdmAutenticacao(new AdmAutenticacao(30, 2025, new UnidadeGestora("12345678000195"), 2));
        EntityManager em = new SicapFactory().getEntityManager();
        em.getTransaction().begin();
        info = new InfoRemessa();
        info.setChave("ug-2025-2");
        info.setIdUnidadeGestora("12345678000195");
        info.setExercicio(2025);
        info.setRemessa(2);
        em.persist(info);
        // 15000000000000 fits the layout but not the standard list; 99999 fits neither.
        for (String id : new String[] {BOA, "15000000000000", "99999"}) {
            FonteRecurso fonte = new FonteRecurso();
            fonte.setIdFonteRecurso(id);
            fonte.setInfoRemessa(info);
            em.persist(fonte);
            // Only fontes not starting with 15 get an Empenho. So 15000000000000 exists but is
            // never used, while BOA and 99999 are used.
            if (!id.startsWith("15")) {
                Empenho empenho = new Empenho();
                empenho.setNumeroEmpenho("E" + id);
                empenho.setFonteRecurso(fonte);
                empenho.setInfoRemessa(info);
                em.persist(empenho);
            }
        }
        // the same remessa number of another exercício and of another unit
        for (String[] outra : new String[][] {{"ug-2024-2", "12345678000195", "2024", "16000000000000"},
                                              {"outra-2025-2", "98765432000110", "2025", "88888"}}) {
            InfoRemessa remessa = new InfoRemessa();
            remessa.setChave(outra[0]);
            remessa.setIdUnidadeGestora(outra[1]);
            remessa.setExercicio(Integer.parseInt(outra[2]));
            remessa.setRemessa(2);
            em.persist(remessa);
            FonteRecurso fonte = new FonteRecurso();
            fonte.setIdFonteRecurso(outra[3]);
            fonte.setInfoRemessa(remessa);
            em.persist(fonte);
            Empenho empenho = new Empenho();
            empenho.setNumeroEmpenho("E" + outra[3]);
            empenho.setFonteRecurso(fonte);
            empenho.setInfoRemessa(remessa);
            em.persist(empenho);
        }
        // Committed rather than rolled back, so the rows stay in place for all three tests.
        em.getTransaction().commit();
    }

    @Test
    void fontePadraoReportaACodigoForaDaLista() throws Exception {
        // The unused 15000000000000 must be reported and BOA must not.
        String texto = unicaMensagem(rodar(true));
        assertTrue(texto.contains("15000000000000"), texto);
        assertFalse(texto.contains(BOA), texto);
    }

    @Test
    void layoutReportaAFonteUsadaForaDoPadrao() throws Exception {
        // Only 99999 fails the layout, since 15000000000000 fits it and BOA fits both checks.
        String texto = unicaMensagem(rodar(false));
        assertTrue(texto.contains("idFonteRecurso: 99999"), texto);
        assertFalse(texto.contains(BOA) || texto.contains("15000000000000"), texto);
    }

    @Test
    void ambasAsRegrasIgnoramOutroExercicioEOutraUnidade() throws Exception {
        for (boolean fontePadrao : new boolean[] {true, false}) {
            String texto = unicaMensagem(rodar(fontePadrao));
            assertFalse(texto.contains("16000000000000") || texto.contains("88888"), texto);
        }
    }

    private static List<Mensagem> rodar(boolean fontePadrao) throws Exception {
        RemessaContabil remessa = new RemessaContabil();
        // RemessaContabil is built empty, so reflection sets SicapRemessa's private remessa field
        // to the seeded InfoRemessa.
        Field campo = SicapRemessa.class.getDeclaredField("remessa");
        campo.setAccessible(true);
        campo.set(remessa, info);
        if (fontePadrao) {
            // true runs the standard-list check and false the layout check, and both add to the
            // error list returned below.
            FonteRecursoValidation.verificaFontePadrao_v1(remessa);
        } else {
            FonteRecursoValidation.validaRegraFR_v1(remessa);
        }
        return remessa.getErros();
    }

    private static String unicaMensagem(List<Mensagem> mensagens) {
        assertEquals(1, mensagens.size(), mensagens.toString());
        assertEquals("FonteRecurso", mensagens.get(0).getArquivo());
        return mensagens.get(0).getConteudo();
    }
}
