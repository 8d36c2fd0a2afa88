/*
 * Validates a Pensao record only while RemessaAP.validarDados is on. After the base model checks,
 * the act number and the admission act number must each have a nonzero numeric prefix followed by
 * a year from 1980 to the current year in the last four characters. Each failing field adds one
 * error to the base class's message list, named after the object's class plus ".xml".
 */
package br.gov.to.tce.validation.ap.pessoal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.pessoal.Pensao;
import br.gov.to.tce.validation.Validation;

import java.time.LocalDate;

public class PensaoValidation extends Validation<Pensao> {

	@Override
	public void validate(Pensao objeto) {

		if (!RemessaAP.validarDados) return;

		super.setModel(objeto);
		super.validateModel();
		// validaNumeroAto declares the checked ApplicationException but validate does not, so it
		// is wrapped in a RuntimeException.
		try {
			validaNumeroAto("numeroAto", objeto);
			validaNumeroAto("numeroAtoAdmissao", objeto);
		} catch (ApplicationException e) {
			throw new RuntimeException(e);
		}
	}

    /**
     * Example: "9991979" parses to numero 999 and ano 1979, which is below 1980, so it is
     * reported. Any name other than "numeroAto" reads the admission act number.
     */
    public void validaNumeroAto(String nomeCampo, Pensao objeto) throws ApplicationException {
        String numeroAto = nomeCampo.equals("numeroAto") ? objeto.getNumeroAto() : objeto.getNumeroAtoAdmissao();
        if (numeroAto == null) return; // validateModel already reports the missing field
        Integer numero = 0, ano = 0;
        try {
            numero = Integer.valueOf(numeroAto.substring(0, numeroAto.length() - 4));
            ano = Integer.valueOf(numeroAto.substring(numeroAto.length() - 4));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            // Non-digits, or four characters or fewer: numero stays 0 and the format message is added.
        }

        if (numero == 0 || (ano < 1980 || ano > LocalDate.now().getYear())) {
            super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "O campo '" + nomeCampo +
                "' precisa ter formato numérico (maior que zero) e conter:" +
				"\n\n- Seis primeiros dígitos obrigatórios, maiores que zero e não nulos" +
				"\n- Ano válido nos 4 últimos dígitos, entre 1980 e o ano atual." +
                "\nPensao: - matriculaServidor:" + objeto.getMatriculaServidor() + " - " + nomeCampo + ": " + numeroAto + " - tipoAto: " + objeto.getTipoAto() +  "."));
        }
    }

}
