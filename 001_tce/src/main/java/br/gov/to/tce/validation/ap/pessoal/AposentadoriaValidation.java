/*
 * Validates retirement records. validate checks one Aposentadoria for reversão data and for the
 * layout of its two act numbers, then runs validateModel; problems go to the message list
 * inherited from Validation. The other public methods read stored data of the current remessa.
 * Each adds one summary Mensagem to remessa.getErros() when rows are found, or a support message
 * when the read fails. Per-record checks are skipped when RemessaAP.validarDados is false.
 */
package br.gov.to.tce.validation.ap.pessoal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.pessoal.Aposentadoria;
import br.gov.to.tce.repository.ap.pessoal.AposentadoriaRepository;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.time.LocalDate;
import java.util.List;

public class AposentadoriaValidation extends Validation<Aposentadoria> {

	@Override
	public void validate(Aposentadoria objeto) throws ValidationException {

		// Returning here comes before setModel, so no check of this record runs, validateModel
		// included.
		if (!RemessaAP.validarDados) {
			return;
		}

		setModel(objeto);

		// A null reversao, or any value other than the Sim constant, skips the reversão check.
		if (objeto.getReversao() != null
				&& objeto.getReversao().equals(Aposentadoria.Reversao.Sim.getValor())) {
			// The message is added only when dataReversao and atoReversao are both null; either
			// one being set avoids it.
			if (objeto.getDataReversao() == null && objeto.getAtoReversao() == null) {
				super.getListMessages().add(new Mensagem(
						objeto.getClass().getSimpleName() + ".xml", // Nome do arquivo que está o erro
						Mensagem.ERRO, // Tipo da mensagem
						"Para os 'reversao' = true os campos 'dataReversao', 'atoReversao' e 'idAtoReversao',  não podem ser nulos.")); // Mensagem
				
			}
		}

		// Both act numbers are parsed before validateModel. A malformed value adds the format
		// message; a null one is left to validateModel.
		// ApplicationException is wrapped because validate declares only ValidationException.
		try {
			// numeroAto is checked first, so its message precedes the numeroAtoAdmissao message
			// when both fail, and both come before anything validateModel adds.
			validaNumeroAto("numeroAto", objeto);
			validaNumeroAto("numeroAtoAdmissao", objeto);

		} catch (ApplicationException e) {
			throw new RuntimeException(e);
		}

		validateModel();
	}

	public void validaNumeroAto(String nomeCampo, Aposentadoria objeto) throws ApplicationException {
		// Any nomeCampo other than "numeroAto" selects numeroAtoAdmissao; the same name is echoed
		// in the message.
		String numeroAto = (nomeCampo.equals("numeroAto")) ?  objeto.getNumeroAto() : objeto.getNumeroAtoAdmissao(); 
		
		// Same layout as the admission act: "0001232024" gives numero 123 and ano 2024. Fewer than
		// five characters, or non-digits, keep numero 0 and get the format message.
		if (numeroAto == null) {
			return; // validateModel reports the missing field
		}
		Integer numero = 0, ano = 0;
		try {
			// Example: "12020" gives numero 1 and ano 2020 and passes.
			numero = Integer.valueOf(numeroAto.substring(0, numeroAto.length() - 4));
			ano = Integer.valueOf(numeroAto.substring(numeroAto.length() - 4));
		} catch (NumberFormatException | IndexOutOfBoundsException e) {
			// numero stays 0, so the format message below is added.
		}

		// Example: "0001231979" parses, but ano 1979 is below 1980, so the message is added; the
		// upper bound is the system clock's current year.
		if (numero == 0 || ano < 1980 || ano > LocalDate.now().getYear()) {
			super.getListMessages().add(new Mensagem(
					objeto.getClass().getSimpleName() + ".xml", // Nome do arquivo que está o erro
					Mensagem.ERRO, // Tipo da mensagem 
					"O campo '" + nomeCampo + "' precisa ter formato numérico (maior que zero) e conter:\n\n"
							+ "- Seis primeiros dígitos obrigatórios, maiores que zero e não nulos\n"
							+ "- Ano válido nos 4 últimos dígitos, entre 1980 e o ano atual.\n" + "Aposentadoria:"
							+ " - matriculaServidor:" + objeto.getMatriculaServidor() + " - " + nomeCampo +": "
							+ numeroAto + " - tipoAto: " + objeto.getTipoAto() + ".")); // Mensagem
		}
	}
	
	
	/**
	 * The rows come from the repository, as column 0 cpfServidor and column 1 cnpjOrigem.
	 * A failure adds an error message asking to contact support.
	 */
	public void RegraAP01_v1(RemessaAP remessa) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("Verificando RegraAP01_v1");
		try {
			// Row selection lives in verificaUnidadeGestoraOrigemAposentadoria; this method only
			// formats the rows it returns.
			List<Object[]> aposentadorias = new AposentadoriaRepository().verificaUnidadeGestoraOrigemAposentadoria(remessa);
			if (aposentadorias != null && aposentadorias.size()>0) {
				String erro = "";
				erro = erro + "RegraAP01_v1 - É necessário que o registro de aposentadoria tenha o cnpj de origem iqual a uma unidade gestora preexistente!. \n Valores encontrados: \n  ";
				for(Object[] aposentadoria : aposentadorias) {
					erro = erro + "Aposentadoria: \n" +  
									"- cpfServidor: " + aposentadoria[0] + " - cnpjOrigem: " + aposentadoria[1] + ".\n";
				}
				erro = ValidaRemessaValidation.mensagemCompletarTamanho(aposentadorias, erro);
				// The message type is remessa.mensagem, and the text is prefixed with " - ".
				remessa.getErros().add(new Mensagem("Aposentadoria", remessa.mensagem," - " + erro));
			}
		} catch (Exception e) {
			remessa.getErros().add(new Mensagem("Aposentadoria", Mensagem.ERRO, "Erro ao validar o campo 'cnpjOrigem'. Por favor entre em contato com o Sicap."));
			e.printStackTrace();
		}
	}
	
	public void validaAposentadoriaVoluntaria(RemessaAP remessa) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("Verificando Aposentadoria Voluntaria");
	    try {
	    	InfoRemessa infoRemessa = RemessaAP.getInfoRemessa();
        	// Lists retirements of tipoAposentadoria 8 that lack tipoAposentadoriaVoluntaria.
        	// Aposentadoria is joined to Admissao on equal id, so the act shown is the admission's
        	// Ato. The filters come from the static RemessaAP.getInfoRemessa(), not from the
        	// remessa argument.
        	List<Object[]> aposentadorias = new AposentadoriaRepository().listObject(""
	                + "SELECT a.matriculaServidor, at.numeroAto, at.tipoAto "
	                + "FROM Aposentadoria ap "
	                + "INNER JOIN InfoRemessa ir ON ir.chave = ap.chave "
	                + "INNER JOIN Admissao a ON a.id = ap.id "
	                + "INNER JOIN Ato at ON at.id = a.idAto "
	                + "WHERE ir.idUnidadeGestora = '" + textoSql(infoRemessa.getIdUnidadeGestora()) + "' "
	                + "AND ir.exercicio = " + infoRemessa.getExercicio() + " "
	                + "AND ir.remessa = " + infoRemessa.getRemessa() + " "
	                + "AND ap.tipoAposentadoria = 8 "
	                + "AND ap.tipoAposentadoriaVoluntaria IS NULL"
	        );

	        // With no row, nothing is added.
	        if (aposentadorias == null || aposentadorias.isEmpty())
	            return;
	        
	        StringBuffer erro = new StringBuffer();
	        erro.append("É necessário informar o 'tipoAposentadoriaVoluntaria' quando 'tipoAposentadoria' for igual 8\n");
	        erro.append("Valores encontrados:\n");
	        // Every matching row is listed, with no cap.
	        for (Object[] result : aposentadorias) {
                erro.append("(matriculaServidor: ").append(result[0]).append(", ")
                	.append("numeroAto: ").append(result[1]).append(", ")
                	.append("tipoAposentadoria: ").append(result[2]).append(")\n");
	        }
	        
	        // Concatenating the StringBuffer after " - " uses its toString.
	        remessa.getErros().add(new Mensagem("Aposentadoria", remessa.mensagem, " - " + erro));
	    } catch (Exception e) {
	        // Any failure adds this support message with Mensagem.ERRO, whatever type the success
	        // path uses.
	        remessa.getErros().add(new Mensagem("Aposentadoria", Mensagem.ERRO, "Erro ao validar o campo 'tipoAposentadoriaVoluntaria'. Por favor entre em contato com o Sicap!"));
	        e.printStackTrace();
	    }
	}
	
	public void validaAposentadoriaEspecial(RemessaAP remessa) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("Verificando Aposentadoria Especial");
	    try {
	    	InfoRemessa infoRemessa = RemessaAP.getInfoRemessa();
	    	// Same shape as the voluntária check, for tipoAposentadoria 2 with no
	    	// tipoAposentadoriaEspecial; here too the act comes from the joined admission.
	    	List<Object[]> aposentadorias = new AposentadoriaRepository().listObject(""
	                + "SELECT a.matriculaServidor, at.numeroAto, at.tipoAto "
	                + "FROM Aposentadoria ap "
	                + "INNER JOIN InfoRemessa ir ON ir.chave = ap.chave "
	                + "INNER JOIN Admissao a ON a.id = ap.id "	               
	                + "INNER JOIN Ato at ON at.id = a.idAto "
	                + "WHERE ap.tipoAposentadoria = 2 "
	                + "AND ap.tipoAposentadoriaEspecial IS NULL "
	                + "AND ir.idUnidadeGestora = '" + textoSql(infoRemessa.getIdUnidadeGestora()) + "' "
	                + "AND ir.exercicio = " + infoRemessa.getExercicio() + " "
	                + "AND ir.remessa = " + infoRemessa.getRemessa()
	        );
	        if (aposentadorias == null || aposentadorias.isEmpty())
	            return;
	        
	        StringBuffer erro = new StringBuffer();
	        erro.append("É necessário informar o 'tipoAposentadoriaEspecial' quando 'tipoAposentadoria' for igual 2\n");
	        erro.append("Valores encontrados:\n");
	        for (Object[] result : aposentadorias) {
                erro.append("(matriculaServidor: ").append(result[0]).append(", ")
                	.append("numeroAto: ").append(result[1]).append(", ")
                	.append("tipoAposentadoria: ").append(result[2]).append(")\n");
	        }
	        
	        // Every row found above is already in the text; the message type again comes from
	        // remessa.mensagem.
	        remessa.getErros().add(new Mensagem("Aposentadoria", remessa.mensagem, " - " + erro));
	    } catch (Exception e) {
	        remessa.getErros().add(new Mensagem("Aposentadoria", Mensagem.ERRO, "Erro ao validar o campo 'tipoAposentadoriaEspecial'. Por favor entre em contato com o Sicap."));
	        e.printStackTrace();
	    }
	}

	/**
	 * Doubles single quotes like the helper in AdmissaoValidation, and a null value becomes the
	 * text "null".
	 */
	private static String textoSql(Object valor) {
		return String.valueOf(valor).replace("'", "''");
	}

}
