/*
 * Validates law records (Lei) of an AP remessa in two ways. validate checks one in-memory Lei and
 * adds to the inherited message list. The other three methods query the Lei rows stored under the
 * remessa's chave and add to the remessa's error list. Each query check writes out at most 20
 * offending rows, passes the full result to ValidaRemessaValidation.mensagemCompletarTamanho to
 * finish the text, and files it with the remessa's own severity. validadataRevogacaoLei also runs
 * validadataRevogacaoLeiNaoNula, so one call checks both revocation rules.
 */
package br.gov.to.tce.validation.ap.relacional;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.relacional.Lei;
import br.gov.to.tce.repository.ap.relacional.LeiRepository;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;
import br.gov.to.tce.validation.ap.ValidaRemessaValidation;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

public class LeiValidation extends Validation<Lei> {

    @Override
    public void validate(Lei objeto) throws ValidationException {
        // When the global RemessaAP.validarDados flag is off, neither the model check nor the
        // number check runs and no message is added.
        if (!RemessaAP.validarDados) {
            return;
        }

        setModel(objeto);
        this.validateModel();

        // Os 4 últimos dígitos do numeroLei são o ano; o restante é o número
        Integer numero = Integer.valueOf(objeto.getNumeroLei().substring(0, objeto.getNumeroLei().length() - 4));
        Integer ano = Integer.valueOf(objeto.getNumeroLei().substring(objeto.getNumeroLei().length() - 4));

        // The upper bound is the current year from the system clock. A failure is recorded as an
        // ERRO message and is not thrown.
        if (numero == 0 || ano < 1980 || ano > LocalDate.now().getYear()) {
            super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "O número da Lei precisa ter formato numérico (maior que zero) e conter:\n\n"
                    + "- Seis primeiros dígitos obrigatórios, maiores que zero e não nulos\n"
                    + "- Ano válido nos 4 últimos dígitos, entre 1980 e o ano atual.\nLei: - numeroLei: " + objeto.getNumeroLei()));
        }
    }

    /**
     * Flags laws with veiculoPublicacao '1' and no numeroDiarioOficial. Any exception, including
     * one from the query, becomes one generic ERRO message and is not rethrown.
     */
    public void validaNumeroDiarioOficial(RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando NumeroDiarioOficial");
        try {
            String query = "select a.veiculoPublicacao, a.numeroLei from Lei a "
                    + " where veiculoPublicacao = '1' and numeroDiarioOficial is null "
                    + " and a.chave ='" + objeto.getRemessa().getChave() + "' ";
            List<Object[]> resultado = new LeiRepository().listObject(query);
            if ((resultado == null) || (resultado.isEmpty())) {
                return;
            }
            String erro = "";
            if (resultado.size() > 0) {
                erro += "Layout - O campo 'numeroDiarioOficial' é obrigatório quando o veículo de publicação for '1 - Diário Oficial'! \n Valores encontrados: \n";

                // Only the first 20 rows are written out; the whole result is still passed to
                // mensagemCompletarTamanho below.
                for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                    erro += "veiculoPublicacao: " + object[0] + "; numeroLei: " + object[1] + "\n";
                }

                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);

                objeto.getErros().add(new Mensagem("Lei", objeto.mensagem, erro));
            }

        } catch (Exception e) {
            objeto.getErros().add(new Mensagem("Lei", Mensagem.ERRO, "Erro ao validar o campo 'numeroDiarioOficial'. Por favor, entre em contato com o suporte do Sicap."));
            e.printStackTrace();
        }
    }

    /**
     * Reports revoked laws (situacaoLei 2) that lack dataRevogacaoLei. It then runs the opposite
     * check inside the same try block, so that check's exceptions also become this method's
     * generic ERRO message.
     */
    public void validadataRevogacaoLei(RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando dataRevogacaoLei");
        try {
            String query = "select l.situacaoLei, l.numeroLei from Lei l "
                    + " where l.situacaoLei = 2 and l.dataRevogacaoLei is null "
                    + " and l.chave ='" + objeto.getRemessa().getChave() + "' ";
            List<Object[]> resultado = new LeiRepository().listObject(query);
            if ((resultado == null) || (resultado.isEmpty())) {
                // The opposite check still runs when no revoked law lacks a date, so both rules
                // are checked on every call that doesn't fail.
                validadataRevogacaoLeiNaoNula(objeto);
                return;
            }
            String erro = "";
            if (resultado.size() > 0) {
                erro += "Layout - O campo 'dataRevogacaoLei' é obrigatório quando a situação da lei for '2 - Revogada'! \n    Valores encontrados: \n";

                for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                    erro += "      situacaoLei: " + object[0] + "; numeroLei: " + object[1] + "\n";
                }

                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);

                objeto.getErros().add(new Mensagem("Lei", objeto.mensagem, erro));
            }

            validadataRevogacaoLeiNaoNula(objeto);

        } catch (Exception e) {
            objeto.getErros().add(new Mensagem("Lei", Mensagem.ERRO, "Erro ao validar o campo 'dataRevogacaoLei'. Por favor, entre em contato com o suporte do Sicap."));
            e.printStackTrace();
        }
    }

    /**
     * Reports laws that are not in situacaoLei 2 but carry a dataRevogacaoLei. It has no try block
     * of its own, so a failing query propagates to the caller.
     */
    public void validadataRevogacaoLeiNaoNula(RemessaAP objeto) throws ApplicationException {
        String query = "select l.dataRevogacaoLei, l.situacaoLei, l.numeroLei from Lei l "
                + " where l.situacaoLei <> 2 and l.dataRevogacaoLei is not null "
                + " and l.chave ='" + objeto.getRemessa().getChave() + "' ";
        List<Object[]> resultado = new LeiRepository().listObject(query);
        if ((resultado == null) || (resultado.isEmpty())) {
            return;
        }
        String erro = "";
        if (resultado.size() > 0) {
            erro += "Layout - O campo 'dataRevogacaoLei' é obrigatório somente quando a situação da lei for '2 - Revogada'! \n    Valores encontrados: \n";

            for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                erro += "      dataRevogacaoLei: " + object[0] + "; situacaoLei: " + object[1] + "; numeroLei: " + object[2] + "\n";
            }

            erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);

            objeto.getErros().add(new Mensagem("Lei", objeto.mensagem, erro));
        }
    }

}
