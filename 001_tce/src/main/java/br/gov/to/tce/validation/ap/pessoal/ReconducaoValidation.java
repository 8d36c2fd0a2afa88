package br.gov.to.tce.validation.ap.pessoal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.pessoal.Reconducao;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.time.LocalDate;

/**
 * Validates a Reconducao; both act numbers must end in a four-digit year.
 */
public class ReconducaoValidation            extends Validation<Reconducao> {
    
    @Override
    public void validate(Reconducao objetoAP) throws ValidationException {
        // With data validation off, nothing is checked and no message is added.
        if(!RemessaAP.validarDados) return;
        setModel(objetoAP);
        validateModel();
        
        try {
            // Each field is checked separately, so one record can get two messages.
            validaNumeroAto("numeroAto", objetoAP);
            validaNumeroAto("numeroAtoAdmissao", objetoAP);
        } catch (ApplicationException ex) {
            // Wrapped because validate declares only ValidationException.
            throw new RuntimeException(ex);
        }
    }
    
    public void validaNumeroAto(String nomeCampo, Reconducao objetoAP) throws ApplicationException {
        String numeroAto = (nomeCampo.equals("numeroAto")) ? objetoAP.getNumeroAto() : objetoAP.getNumeroAtoAdmissao();
        // The last four characters are the year and the rest is the number: "0000152001" gives
        // numero 15, ano 2001. Non-digits, or values of four characters or fewer, keep numero 0
        // and get the format message; a null value is left to validateModel.
        if (numeroAto == null) return;
        Integer numero = 0, ano = 0;
        try {
            numero = Integer.valueOf(numeroAto.substring(0, numeroAto.length() - 4)); // pega do inicio até o índice dos 4 ultimos
            ano = Integer.valueOf(numeroAto.substring(numeroAto.length() - 4)); // pega os 4 ultimos caracteres
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            // numero stays 0, so the format message below is added.
        }
        // The upper bound is the current year from the system clock.
        if (numero == 0 || (ano < 1980 || ano > LocalDate.now().getYear())){
            super.getListMessages().add(new Mensagem(objetoAP.getClass().getSimpleName() + ".xml", Mensagem.ERRO,
                "O campo '" + nomeCampo + "' precisa ter formato numérico (maior que zero) e conter:\n\n"
                + "- Seis primeiros dígitos obrigatórios, maiores que zero e não nulos\n- Ano válido nos 4 últimos dígitos, entre 1980 e o ano atual.\n"
                + "Reconducao: - matriculaServidor:" + objetoAP.getMatriculaServidor() + " - " + nomeCampo + ": " + numeroAto + " - tipoAto: " + objetoAP.getTipoAto()+ " - codigoCargo: " + objetoAP.getCodigoCargo() + "."
            ));
        }
    }
}
