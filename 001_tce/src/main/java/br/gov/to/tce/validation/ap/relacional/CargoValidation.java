/*
 * Validates Cargo records at two levels. validate checks one Cargo in memory (weekly hours, salary
 * fields, forbidden words in the name) and adds messages to the inherited list. The public
 * validaAtribuicaoCargo and validaRegraC01 instead run SQL queries over all Cargo rows stored
 * under the remessa's chave, and append one grouped Mensagem per failing rule to the remessa's
 * error list. Each query method follows the same pattern: set a progress label, embed the chave
 * escaped by literal, list up to 20 offending rows, pass the full result to
 * mensagemCompletarTamanho, and turn any exception into an ERRO message.
 */
package br.gov.to.tce.validation.ap.relacional;

import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.relacional.Cargo;
import br.gov.to.tce.repository.ap.relacional.CargoRepository;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;
import br.gov.to.tce.validation.ap.ValidaRemessaValidation;

import java.text.Normalizer;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class CargoValidation extends Validation<Cargo> {

	@Override
	public void validate(Cargo objeto) throws ValidationException {
		// When the static RemessaAP.validarDados flag is false, return before setModel so that no
		// message at all is produced for this Cargo.
		if (!RemessaAP.validarDados) {
			return;
		}

		this.setModel(objeto);
		// The base-class checks run first; every rule below adds to the same inherited message
		// list rather than replacing it.
		this.validateModel();

		// A null jornadaSemanal gets its own message, and the Outros check in the else branch is
		// reached only when a value exists, so equals is never called on null.
		if (objeto.getJornadaSemanal() == null) {
			super.getListMessages()
					.add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "O campo 'jornadaSemanal' Não pode ser nulo. Cargo: " 
							+ objeto.getCodigoCargo()));

		} else {
			// For Outros, a description that is null or exactly "00" is rejected; an empty string
			// or any other text passes this rule.
			if (objeto.getJornadaSemanal().equals(Cargo.JornadaSemanal.Outros.getValor()) 
					&& (objeto.getDescricaoJornadaSemanal() == null || "00".equals(objeto.getDescricaoJornadaSemanal()))) {
				super.getListMessages()
						.add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO,
								"Para a 'jornadaSemanal' = 88(Outros) o campo 'descricaoJornadaSemanal' não pode ser nulo ou 00. Cargo: " + objeto.getCodigoCargo()));
			}
		}
		// Both salary rules run only when idCargoNome is set, and the id "11937" is exempt from
		// both.
		if (objeto.getIdCargoNome() != null) {
			if(!"11937".equals(objeto.getIdCargoNome())) {
		 		if (objeto.getVencimentoInicial() == null ) {
					super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO,
							"O campo 'vencimentoInicial' não pode ser nulo. Cargo: "  
									+ objeto.getCodigoCargo()));
				}
		 	}
			// vencimentoFinal is required only when vinculoCargo is 1, which the message calls
			// effective posts; vencimentoInicial above is required for every non-exempt id
			// whatever the vinculo.
			if(objeto.getVinculoCargo() == 1 && !"11937".equals(objeto.getIdCargoNome())) {

				if (objeto.getVencimentoFinal() == null) {
					super.getListMessages()
							.add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO,
									"Para cargos efetivos o campo 'vencimentoFinal' não pode ser nulo. Cargo: "
											+ objeto.getCodigoCargo()));
				} 
			}
		} 
	
		// removerAcentos turns "Pensão" into "Pensao" before uppercasing, so the patterns only
		// need unaccented capitals. A null nomeCargo is left to validateModel.
		if (objeto.getNomeCargo() != null && contemPalavraProibida(removerAcentos(objeto.getNomeCargo()).toUpperCase())) {
			super.getListMessages()
					.add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO,
							"O nome do cargo não pode conter as seguintes palavras: Aposentadoria, Pensão e Recondução. Nome informado : " 
					+ objeto.getNomeCargo()));
		} 
	}

	// Retorna true quando o nome contém alguma das palavras proibidas
	private boolean contemPalavraProibida(String nome) {
		// The \b word boundaries match whole words only, so "AUXILIAR DE PENSAO" is caught but
		// "APOSENTADORIAS" is not, because the trailing S is a word character. Any one of the
		// three patterns matching returns true.
		String regexAposentadoria = "\\b" + "APOSENTADORIA" + "\\b";
		String regexPensao = "\\b" + "PENSAO" + "\\b";
		String regexPensionista = "\\b" + "PENSIONISTA" + "\\b";
		return (Pattern.compile(regexAposentadoria).matcher(nome).find() || 
				Pattern.compile(regexPensao).matcher(nome).find() ||
				Pattern.compile(regexPensionista).matcher(nome).find());
	}
	
	/**
	 * Runs the three attribution checks in a fixed order. Each one adds its own message and
	 * catches its own exceptions, so a failure in one does not skip the others.
	 */
	public void validaAtribuicaoCargo(RemessaAP objeto){
		validaAtribuicaoCargoNomeIgual(objeto);
		validaAtribuicaoCargoAlfanumerico(objeto);
		validaAtribuicaoCargoFrases(objeto);
	}
	
	private void validaAtribuicaoCargoNomeIgual(RemessaAP objeto) {
		ValidaRemessaValidation.setAndamento("Verificando AtribuicaoCargoNomeIgual");
		
		try{
			// Both sides are trimmed before comparing, so an atribuicaoCargo of " Professor"
			// equals a nomeCargo of "Professor ".
			String query = "select c.atribuicaoCargo, c.nomeCargo, c.codigoCargo from Cargo c"
					 + " where trim(c.atribuicaoCargo) = trim(c.nomeCargo) "
					 + " and c.chave ='"+ literal(objeto.getRemessa().getChave())+ "' ";
			
			@SuppressWarnings("unchecked")
			List<Object[]> resultado = new CargoRepository().listObject(query);
			
			if(resultado == null || resultado.isEmpty()) {
				return;
			}
			
			String erro = "";
			
			if(resultado.size() > 0) {
			
				erro += "Layout - O valor informado no campo 'atribuicaoCargo' não pode ser informado o mesmo valor que o campo 'nomeCargo'!  \n Valores encontrados: \n";

				for(Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
					erro += "atribuicaoCargo: " + object[0] + "; nomeCargo: " + object[1] + "; codigoCargo: " + object[2] + "\n"; 
				}
				
				erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
				
				// The severity comes from objeto.mensagem; fixed ERRO is kept for the case where
				// the query itself fails.
				objeto.getErros().add(new Mensagem("Cargo", objeto.mensagem, erro));
			}
		}catch(Exception e) {
			objeto.getErros().add(new Mensagem("Cargo", Mensagem.ERRO, "Erro ao validar o campo 'atribuicaoCargo'. Por favor, entre em contato com o suporte do Sicap."));
			e.printStackTrace();
		}
	}
	
	private void validaAtribuicaoCargoAlfanumerico(RemessaAP objeto) {
		ValidaRemessaValidation.setAndamento("Verificando AtribuicaoCargoAlfanumerico");
		
		try{
			// NOT GLOB '*[A-Za-z]*' selects values that contain no ASCII letter at all, e.g. "123"
			// or "12-34". A null atribuicaoCargo makes the condition unknown, so that row is not
			// listed.
			String query = "select c.atribuicaoCargo, c.codigoCargo from Cargo c"
					 + " where c.atribuicaoCargo NOT GLOB '*[A-Za-z]*' \n"
					 + " and c.chave ='"+ literal(objeto.getRemessa().getChave())+ "' ";
			
			@SuppressWarnings("unchecked")
			List<Object[]> resultado = new CargoRepository().listObject(query);
			
			if(resultado == null || resultado.isEmpty()) {
				return;
			}
			
			String erro = "";
			
			if(resultado.size() > 0) {
			
				erro += "Layout - O valor informado no campo 'atribuicaoCargo' não pode ser exclusivamente numérico. "
						+ " \n Valores encontrados: \n";

				// Only the first 20 rows are written into the text, while mensagemCompletarTamanho
				// receives the full result list.
				for(Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
					erro += "atribuicaoCargo: " + object[0] + "; codigoCargo: " + object[1] + "\n"; 
				}
				
				erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
				
				objeto.getErros().add(new Mensagem("Cargo", objeto.mensagem, erro));
			}
		}catch(Exception e) {
			objeto.getErros().add(new Mensagem("Cargo", Mensagem.ERRO, "Erro ao validar o campo 'atribuicaoCargo'. Por favor, entre em contato com o suporte do Sicap."));
			e.printStackTrace();
		}
	}
	
	private void validaAtribuicaoCargoFrases(RemessaAP objeto) {
		ValidaRemessaValidation.setAndamento("Verificando Regra de validação – Atribuições do cargo");
		
		try {
			// The values are trimmed and lowercased, and the like patterns have no wildcards, so
			// each pattern must match the whole value; " Inexistente " becomes "inexistente" and
			// is flagged.
			String query = "select c.atribuicaoCargo, c.codigoCargo\n"
						 + "from Cargo c\n"
						 + "where\n" 
						 + "    (lower(trim(c.atribuicaoCargo)) like 'não existe'\n"
		 				 + " or lower(trim(c.atribuicaoCargo)) like 'inexistente'\n"
		 				 + " or lower(trim(c.atribuicaoCargo)) like 'Nao informado'\n"
		 				 + " or lower(trim(c.atribuicaoCargo)) like 'sem atribuição') "
		 				 + "and c.chave ='"+ literal(objeto.getRemessa().getChave())+ "' ";

			@SuppressWarnings("unchecked")
			List<Object[]> resultado = new CargoRepository().listObject(query);
			
			if(resultado == null || resultado.isEmpty()) {
				return;
			}
			
			String erro = "";
			
			if(resultado.size() > 0) {
			
				erro += "Regra SN - O órgão deverá informar obrigatoriamente as atribuições do cargo.\n"
						+ "Não é permitido o envio deste campo em branco ou com valores genéricos, como por exemplo:\n"
						+ "“Não existe”, “Não informado” ou expressões equivalentes. "
						+ " \n Valores encontrados: \n";

				for(Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
					erro += "  atribuicaoCargo: " + object[0] + "; codigoCargo: " + object[1] + "\n"; 
				}
				
				erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
				
				objeto.getErros().add(new Mensagem("Cargo", objeto.mensagem, erro));
			}
		}catch(Exception e) {
			objeto.getErros().add(new Mensagem("Cargo", Mensagem.ERRO, "Erro ao validar o campo 'atribuicaoCargo'. Por favor, entre em contato com o suporte do Sicap."));
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs the natureza/code check, then the natureza/escolaridade check, then the nomeCargo
	 * check. Each adds a separate message and handles its own failure.
	 */
	public void validaRegraC01(RemessaAP objeto){
		ValidaRemessaValidation.setAndamento("Verificando Regra - C01");

		validaNaturezaProfessor(objeto);

		validaNaturezaEcolaridade(objeto);

		validaNomeCargoProfessor(objeto);
	}
	
	private void validaNaturezaProfessor(RemessaAP objeto) {
		ValidaRemessaValidation.setAndamento("Verificando Regra de validação – Natureza 3 (Professores)");
		
		try {
			// The inner join leaves out cargos with no matching CargoNome. The rule is checked
			// both ways: natureza 3 with code 11930 is flagged, and so is natureza 2 with code
			// 11905. The message shows cn.idCargoNome as codigoCargoReferenciaTce.
			String query = "select c.natureza, cn.idCargoNome, c.codigoCargo\n"
							+"from Cargo c inner join CargoNome cn on cn.id = c.idCargoNome \n"
							+"where\n"
							+" ((c.natureza  = 3 and cn.idCargoNome not between 11901 and 11926) OR (c.natureza <> 3 and cn.idCargoNome between 11901 and 11926))"
							+" "
							+" and c.chave ='"+ literal(objeto.getRemessa().getChave())+ "' ";

			@SuppressWarnings("unchecked")
			List<Object[]> resultado = new CargoRepository().listObject(query);
			
			if(resultado == null || resultado.isEmpty()) {
				return;
			}
			
			String erro = "";
			
			if(resultado.size() > 0) {
			
				erro += "Regra C01 - Quando a natureza for igual a 3 – Professores, o campo codigoCargoReferenciaTce deve obrigatoriamente estar entre os códigos 11901 e 11926.\n"
						+ "Da mesma forma, caso o codigoCargoReferenciaTce esteja entre 11901 e 11926, a natureza informada deve ser 3 – Professores. "
						+ " \n Valores encontrados: \n";

				// Up to 20 offenders are listed, and the full result goes to
				// mensagemCompletarTamanho.
				for(Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
					erro += "  natureza: " + object[0] + "; codigoCargoReferenciaTce: " + object[1] + "; codigoCargo: " + object[2]+  "\n";
				}
				
				erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
				
				objeto.getErros().add(new Mensagem("Cargo", objeto.mensagem, erro));
			}
		} catch (Exception e) {
			objeto.getErros().add(new Mensagem("Cargo", Mensagem.ERRO, "Erro ao validar o campo 'natureza'. Por favor, entre em contato com o suporte do Sicap.(validaNaturezaProfessor)"));
			e.printStackTrace();
		}	
	}
	
	private void validaNomeCargoProfessor(RemessaAP objeto) {
		ValidaRemessaValidation.setAndamento("Verificando Regra de validação – Natureza 3 (Professores)");
		
		try {
			// Only cargos that already pass the professor code check (natureza 3 and a code from
			// 11901 to 11926) are examined. Each pattern is wrapped in %, so a word matches
			// anywhere in the name: "Professor Vice-diretor" is flagged through '%Vice%'.
			// "Coordenadora" is not flagged, because that pattern requires the literal "(a)".
			String query = "select c.natureza, cn.idCargoNome, c.codigoCargo\n"
							+"from Cargo c inner join CargoNome cn on cn.id = c.idCargoNome \n"
							+"where\n"
							+" ((c.natureza = 3 and cn.idCargoNome between 11901 and 11926) and (" 
							+"  c.nomeCargo like '%Monitor(a)%' or" 
							+"  c.nomeCargo like '%Coordenador(a)%' or"
							+"  c.nomeCargo like '%Diretor(a)%' or"
							+"  c.nomeCargo like '%Vice%' or"
							+"  c.nomeCargo like '%Supervisor(a)%' or"
							+"  c.nomeCargo like '%Assessor(a)%' or"
							+"  c.nomeCargo like '%Cuidador(a)%' or"
							+"  c.nomeCargo like '%Secretário(a)%' or"
							+"  c.nomeCargo like '%Assistente%' or"
							+"  c.nomeCargo like '%Inspetor(a)%' or"
							+"  c.nomeCargo like '%Facilitador(a)%' or"
							+"  c.nomeCargo like '%Auxiliar%' ))" 
							+" "
							+" and c.chave ='"+ literal(objeto.getRemessa().getChave())+ "' ";

			@SuppressWarnings("unchecked")
			List<Object[]> resultado = new CargoRepository().listObject(query);
			
			if(resultado == null || resultado.isEmpty()) {
				return;
			}
			
			String erro = "";
			
			if(resultado.size() > 0) {
			
				erro += "Regra C01 - Validação do campo 'nomeCargo' para cargos de professor\n"
						+ "Quando o campo 'natureza' estiver definido como '3 - Professores' e\n"
						+ "o 'codigoCargoReferenciaTCE' estiver entre 11901 e 11926, o valor\n"
						+ "informado no campo 'nomeCargo' deverá obrigatoriamente indicar que\n"
						+ "se trata de um cargo de professor.\n"
						+ "\n"
						+ "Nesses casos, o 'nomeCargo' deve conter denominações relacionadas\n"
						+ "à atividade docente, como por exemplo: Professor, Professora ou\n"
						+ "outras variações que identifiquem claramente o exercício da\n"
						+ "função de professor.\n"
						+ "\n"
						+ "Não serão aceitas denominações que se refiram a funções\n"
						+ "administrativas, de apoio escolar ou outras atividades não\n"
						+ "docentes, tais como: Monitor(a), Coordenador(a), Diretor(a),\n"
						+ "Vice-diretor(a), Supervisor(a), Assessor(a), Cuidador(a),\n"
						+ "Secretário(a), Assistente, Inspetor(a), Facilitador(a),\n"
						+ "Auxiliar, entre outras denominações semelhantes ou suas\n"
						+ "abreviações.\n"
						+ "\n"
						+ "Caso o cargo possua denominação diferente das relacionadas à\n"
						+ "atividade docente, ele não deverá ser classificado com natureza\n"
						+ "'3 - Professores' nem utilizar códigos de referência entre\n"
						+ "11901 e 11926."
						+ " \n Valores encontrados: \n";

				for(Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
					erro += "  natureza: " + object[0] + "; codigoCargoReferenciaTce: " + object[1] + "; codigoCargo: " + object[2]+  "\n";
				}
				
				erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
				
				// The message text is long, but it is still added as a single Mensagem, with the
				// rows appended after the explanation.
				objeto.getErros().add(new Mensagem("Cargo", objeto.mensagem, erro));
			}
		} catch (Exception e) {
			objeto.getErros().add(new Mensagem("Cargo", Mensagem.ERRO, "Erro ao validar o campo 'natureza'. Por favor, entre em contato com o suporte do Sicap.(validaNomeCargoProfessor)"));
			e.printStackTrace();
		}	
	}
	
	private void validaNaturezaEcolaridade(RemessaAP objeto) {
		ValidaRemessaValidation.setAndamento("Regra de validação – Natureza 3 (Professores)");
		
		try {
			// Flags natureza 1 with any escolaridade other than 5, e.g. escolaridade 4. A null
			// escolaridade makes the <> test unknown, so that row is not listed.
			String query = "select c.natureza, c.escolaridade, c.codigoCargo\n"
							+"from Cargo c  \n"
							+"where\n"
							+" c.natureza  = 1 and c.escolaridade <> 5"
							+" "
							+" and c.chave ='"+ literal(objeto.getRemessa().getChave())+ "' ";
			
			@SuppressWarnings("unchecked")
			List<Object[]> resultado = new CargoRepository().listObject(query);
			
			if(resultado == null || resultado.isEmpty()) {
				return;
			}
			
			String erro = "";
			
			if(resultado.size() > 0) {
			
				erro += "Regra SN - Quando a natureza for igual a 1 – Superior/Técnico Científico, a escolaridade informada deve 5 – Superior.\n"
						+ "Caso a escolaridade seja inferior a 5 – Superior, a natureza não poderá ser 1 – Superior/Técnico Científico. "
						+ " \n Valores encontrados: \n";

				for(Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
					erro += "  natureza: " + object[0] + "; escolaridade: " + object[1] + "; codigoCargo: " + object[2]+  "\n";
				}
				
				erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
				
				objeto.getErros().add(new Mensagem("Cargo", objeto.mensagem, erro));
			}
		} catch (Exception e) {
			// The method name in parentheses tells which of the three C01 queries failed, because
			// all three use the same opening text.
			objeto.getErros().add(new Mensagem("Cargo", Mensagem.ERRO, "Erro ao validar o campo 'natureza'. Por favor, entre em contato com o suporte do Sicap.(validaNaturezaEcolaridade)"));
			e.printStackTrace();
		}	
	}

	/**
	 * Doubles each single quote so the chave stays inside the quoted SQL literal, e.g. O'X becomes
	 * O''X; a null value becomes the text "null".
	 */
	private static String literal(Object valor) {
		return String.valueOf(valor).replace("'", "''");
	}

	public static String removerAcentos(String texto) {
		// NFD splits each accented letter into its base letter plus combining marks, e.g. "ç" into
		// "c" and a cedilla mark.
		String semAcentos = Normalizer.normalize(texto, Normalizer.Form.NFD);
		// Removing the combining marks leaves only the base letters, so "Recondução" becomes
		// "Reconducao" and other characters are left as they are.
		semAcentos = semAcentos.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
		return semAcentos;
	}
}
