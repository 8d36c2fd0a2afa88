/*
 * Checks Ato records of a remessa in two ways. validate parses the numeroAto of one record into a
 * number and a year, and adds a format message to the inherited list when either is out of range.
 * validaNumeroDiarioOficial queries every Ato row stored under the remessa's chave. It adds a
 * single grouped message to the remessa's error list for rows published with veiculoPublicacao '1'
 * but no numeroDiarioOficial.
 */
package br.gov.to.tce.validation.ap.relacional;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.relacional.Ato;
import br.gov.to.tce.repository.ap.relacional.AtoRepository;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;
import br.gov.to.tce.validation.ap.ValidaRemessaValidation;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

public class AtoValidation extends Validation<Ato> {

	@Override
	public void validate(Ato objeto) throws ValidationException {
		// When the static RemessaAP.validarDados flag is false, nothing is checked, not even
		// validateModel, and no message is added.
		if(!RemessaAP.validarDados) {
			return;
		}
		
		this.setModel(objeto);
		this.validateModel();

		// The last four characters are the year and the rest is the number, so "0001232020" gives
		// numero 123 and ano 2020. A value of four characters or fewer, or one with non-digits,
		// keeps numero 0 and gets the format message; a null one is left to validateModel.
		if (objeto.getNumeroAto() == null) {
			return;
		}
		Integer numero = 0, ano = 0;
		try {
			numero = Integer
					.valueOf(objeto.getNumeroAto().substring(0, objeto.getNumeroAto().length() - 4));
			ano = Integer
					.valueOf(objeto.getNumeroAto().substring(objeto.getNumeroAto().length() - 4));
		} catch (NumberFormatException | IndexOutOfBoundsException e) {
			// numero stays 0, so the format message below is added.
		}
		// The year must lie between 1980 and the current system year inclusive, so "12351979"
		// gives ano 1979 and is rejected even though numero is 1235.
		if (numero == 0 || ano < 1980 || ano > LocalDate.now().getYear()) {
			super.getListMessages()
					.add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO,
							"O número do ato precisa ter formato numérico (maior que zero) e conter:\n\n- Seis primeiros dígitos obrigatórios, maiores que zero e não nulos\n- Ano válido nos 4 últimos dígitos, entre 1980 e o ano atual.\nAto: - numeroAto: " + objeto.getNumeroAto() + " - tipoAto: "
									+ objeto.getTipoAto() + "."));
		}
	}
	
	/**
	 * Doubles each single quote so the value stays inside the quoted SQL literal, e.g. O'X becomes
	 * O''X; a null value becomes the text "null".
	 */
	private static String literal(Object valor) {
		return String.valueOf(valor).replace("'", "''");
	}
	
	public void validaNumeroDiarioOficial(RemessaAP objeto) throws ApplicationException {
	
		ValidaRemessaValidation.setAndamento("Verificando NumeroDiarioOficial");
		
		try{
			// The offending rows are those with veiculoPublicacao '1' and no numeroDiarioOficial
			// under this remessa's chave; an empty result means the rule passes.
			String query = "select a.veiculoPublicacao, a.numeroAto, a.tipoAto from Ato a "
					 + " where veiculoPublicacao = '1' and numeroDiarioOficial is null "
					 + " and a.chave ='"+ literal(objeto.getRemessa().getChave())+ "' " ;
			
			@SuppressWarnings("unchecked")
			List<Object[]> resultado = new AtoRepository().listObject(query);
			
			if(resultado == null || resultado.isEmpty()) {
				return;
			}
			
			String erro = "";
			
			if(resultado.size() > 0) {
			
				erro += "Layout - O campo 'numeroDiarioOficial' é obrigatório quando o veículo de publicação for '1 - Diário Oficial'! \n Valores encontrados: \n";
					
				// Only the first 20 offenders are written out; the full result list is still
				// passed to mensagemCompletarTamanho together with the text.
				for(Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
					erro += "veiculoPublicacao: " + object[0] + "; numeroAto: " + object[1] + "; tipoAto: " + object[2] + "\n"; 
				}
				
				erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
				
				// The severity comes from objeto.mensagem; the fixed ERRO level is used only when
				// the check itself fails below.
				objeto.getErros().add(new Mensagem("Ato", objeto.mensagem, erro));
			}
		}catch(Exception e) {
			// Any exception, including one from the query, becomes a support message and a printed
			// stack trace instead of being thrown to the caller.
			objeto.getErros().add(new Mensagem("Ato", Mensagem.ERRO, "Erro ao validar o campo 'numeroDiarioOficial'. Por favor, entre em contato com o suporte do Sicap."));
			e.printStackTrace();
		}
	}	
}
