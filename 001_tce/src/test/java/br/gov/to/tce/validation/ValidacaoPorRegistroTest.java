/*
 * Exercises record validators on objects built in memory, with no database. Each test creates a
 * fresh validator, calls validate or validaNumeroAto, and inspects the texts left in its message
 * list. The static RemessaAP.validarDados flag is switched on before every test and off after it.
 * One test shows that nothing is reported while the flag is off, and a static value set here would
 * otherwise persist for later tests in the same JVM.
 */
package br.gov.to.tce.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.concurso.Edital;
import br.gov.to.tce.model.ap.pessoal.Aposentadoria;
import br.gov.to.tce.model.ap.pessoal.Pensao;
import br.gov.to.tce.model.ap.relacional.Ato;
import br.gov.to.tce.model.ap.relacional.Cargo;
import br.gov.to.tce.validation.ap.concurso.EditalValidation;
import br.gov.to.tce.validation.ap.pessoal.AposentadoriaValidation;
import br.gov.to.tce.validation.ap.pessoal.PensaoValidation;
import br.gov.to.tce.validation.ap.relacional.AtoValidation;
import br.gov.to.tce.validation.ap.relacional.CargoValidation;

import java.sql.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The per-record rules of the given validations, and the field rules they run through
 * Validation.validateModel, on records built in memory.
 */
class ValidacaoPorRegistroTest {

    @BeforeEach
    void validando() {
        RemessaAP.validarDados = true;
    }

    @AfterEach
    void fim() {
        RemessaAP.validarDados = false;
    }

    /**
     * Runs the full AtoValidation on one Ato and keeps only the message texts, so that assertions
     * compare plain strings.
     */
    private static List<String> validar(Ato ato) throws ValidationException {
        AtoValidation validation = new AtoValidation();
        validation.validate(ato);
        return validation.getListMessages().stream().map(Mensagem::getConteudo).collect(Collectors.toList());
    }

    private static List<String> conteudos(Validation<?> validation) {
        return validation.getListMessages().stream().map(Mensagem::getConteudo).collect(Collectors.toList());
    }

    /**
     * Builds an Ato whose other fields pass every check: publication option "1", a date and tipo
     * 2. Any message therefore comes from the number alone, and the second argument stays null
     * throughout.
     */
    private static Ato ato(String numeroAto) {
        return new Ato(numeroAto, null, "1", Date.valueOf("2020-03-02"), 2);
    }

    @Test
    void atoValidoNaoGeraMensagem() throws ValidationException {
        // The last four digits are 2020, a year in range, so no message at all is expected.
        assertEquals(List.of(), validar(ato("0000122020")));
    }

    @Test
    void anoDoNumeroDoAtoForaDoIntervaloGeraUmErro() throws ValidationException {
        // With 1970 as the last four digits the year check fails, and that must be the only
        // message.
        List<String> mensagens = validar(ato("0000121970"));
        assertEquals(1, mensagens.size());
        assertTrue(mensagens.get(0).contains("Ano válido nos 4 últimos dígitos"));
    }

    @Test
    void camposObrigatoriosEOpcoesDoLayoutSaoVerificados() throws ValidationException {
        // Option "9", tipo 99 and a null date each produce their own message in one pass. This
        // shows that validation collects all errors rather than stopping at the first.
        Ato ato = new Ato("0000122020", null, "9", null, 99);
        List<String> mensagens = validar(ato);
        assertTrue(mensagens.stream().anyMatch(m -> m.startsWith("O Campo 'dataPublicacao' não pode ser nulo!")), mensagens::toString);
        assertTrue(mensagens.stream().anyMatch(m -> m.contains("'9' do campo 'veiculoPublicacao'")), mensagens::toString);
        assertTrue(mensagens.stream().anyMatch(m -> m.contains("'99' do campo 'tipoAto'")), mensagens::toString);
    }

    @Test
    void semValidarDadosNadaEVerificado() throws ValidationException {
        // Overrides the @BeforeEach setting for this test only, and @AfterEach resets it anyway.
        RemessaAP.validarDados = false;
        assertEquals(List.of(), validar(ato("0000121970")));
    }

    @Test
    void pensaoVerificaONumeroDoAtoDeAdmissao() throws Exception {
        Pensao pensao = new Pensao();
        pensao.setNumeroAtoAdmissao("0000011970");
        PensaoValidation validation = new PensaoValidation();
        // validaNumeroAto is called directly with the field name, and the message then starts with
        // that name. A year of 1970 is rejected and 2020 is accepted.
        validation.validaNumeroAto("numeroAtoAdmissao", pensao);
        assertEquals(1, validation.getListMessages().size());
        assertTrue(validation.getListMessages().get(0).getConteudo().startsWith("O campo 'numeroAtoAdmissao'"));

        // A new validator is needed because the first one still holds its message.
        PensaoValidation valida = new PensaoValidation();
        pensao.setNumeroAtoAdmissao("0000012020");
        valida.validaNumeroAto("numeroAtoAdmissao", pensao);
        assertEquals(0, valida.getListMessages().size());
    }

    @Test
    void numeroDoAtoNaoNumericoOuCurtoGeraAMensagemDeFormatoENuloNaoQuebra() throws Exception {
        // A number containing letters and a number of only four characters both produce the same
        // format message.
        for (String numero : new String[] {"12AB2020", "2020"}) {
            List<String> mensagens = validar(ato(numero));
            assertTrue(mensagens.stream().anyMatch(m -> m.startsWith("O número do ato precisa ter formato numérico")), mensagens::toString);
        }
        // A null number yields only the null-field message, and the format check neither reports
        // nor throws on it.
        List<String> nulo = validar(ato(null));
        assertEquals(1, nulo.size(), nulo::toString);
        assertTrue(nulo.get(0).startsWith("O Campo 'numeroAto' não pode ser nulo!"), nulo::toString);

        Aposentadoria aposentadoria = new Aposentadoria();
        aposentadoria.setNumeroAto("ABC");
        AposentadoriaValidation validation = new AposentadoriaValidation();
        // Aposentadoria words its format message with the field name, and a default record also
        // reports the missing numeroAtoAdmissao.
        validation.validate(aposentadoria);
        List<String> mensagens = conteudos(validation);
        assertTrue(mensagens.stream().anyMatch(m -> m.startsWith("O campo 'numeroAto' precisa ter formato numérico")), mensagens::toString);
        assertTrue(mensagens.stream().anyMatch(m -> m.startsWith("O Campo 'numeroAtoAdmissao' não pode ser nulo!")), mensagens::toString);
    }

    @Test
    void editalSemDataDePublicacaoRelataOCampo() throws ValidationException {
        EditalValidation validation = new EditalValidation();
        // A default-constructed Edital is enough to see the null check name the missing field.
        validation.validate(new Edital());
        List<String> mensagens = conteudos(validation);
        assertTrue(mensagens.stream().anyMatch(m -> m.startsWith("O Campo 'dataPublicacao' não pode ser nulo!")), mensagens::toString);
    }

    @Test
    void cargoSemNomeRelataOCampo() throws ValidationException {
        CargoValidation validation = new CargoValidation();
        validation.validate(new Cargo());
        List<String> mensagens = conteudos(validation);
        assertTrue(mensagens.stream().anyMatch(m -> m.startsWith("O Campo 'nomeCargo' não pode ser nulo!")), mensagens::toString);
    }
}
