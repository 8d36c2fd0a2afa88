/*
 * Validates edital records. validate requires editais published on or after 2016-01-01 to carry
 * the organiser, enrolment-period, validity and publication-vehicle fields, then runs the
 * inherited model checks. validaNumeroDiarioOficial searches the current remessa's stored editais
 * for ones published in vehicle '1' without a diary number. Problems go to the inherited message
 * list and to the RemessaAP error list respectively.
 */
package br.gov.to.tce.validation.ap.concurso;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.concurso.Edital;
import br.gov.to.tce.repository.ap.concurso.EditalRepository;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;
import br.gov.to.tce.validation.ap.ValidaRemessaValidation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class EditalValidation extends Validation<Edital>{
	
	@Override
	public void validate(Edital objeto) throws ValidationException {
	
		if(!RemessaAP.validarDados)
			return;
		
		setModel(objeto);
		// Stays 0 when the publication date is missing, so the 2016 field rule below still applies
		// to such records.
		int exercicioAntigo = 0;
		
		try {
			SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
			Date limiteExercicio = formato.parse("2016-01-01");
			System.out.println("Data limite: " +formato.format(limiteExercicio));
			if (objeto.getDataPublicacao() != null) { // a missing date is reported by validateModel
				System.out.println("Data exercicio : " + formato.format(objeto.getDataPublicacao()));
				// compareTo is negative when the limit precedes the publication date, 0 when they
				// are equal, and positive otherwise. For example, a 2015-06-30 publication gives a
				// positive value and skips the rule.
				exercicioAntigo = limiteExercicio.compareTo(objeto.getDataPublicacao());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Publication on or after 01/01/2016 requires the fields below
		if(exercicioAntigo <= 0 && 
		(objeto.getCnpjEmpresaOrganizadora() == null |
		objeto.getDataInicioInscricoes() == null |
		objeto.getDataFimInscricoes() == null |
		objeto.getPrazoValidade() == null |
		objeto.getVeiculoPublicacao() == null))
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO,
					"Caso a data de publicação do edital seja superior a 01/01/2016, os campos 'CnpjEmpresaOrganizadora', 'dataInicioInscricoes', 'dataFimInscricoes', 'prazoValidade' e 'veiculoPublicacao' devem ser preenchidos"));
				
		
		
		// Model validation runs after the date rule, so its messages follow the 2016 message in
		// the list.
		super.validateModel();	
		
	}
	
	public void validaNumeroDiarioOficial(RemessaAP objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("Verificando NumeroDiarioOficial");
		
		try {
			
			
			// The remessa is matched only by its chave, which is concatenated into the query text.
			String query = 
					"select a.veiculoPublicacao, a.numeroEdital "
					+ "from Edital a " 
					+ " where veiculoPublicacao = '1' and numeroDiarioOficial is null "
					+ " and a.chave ='" + objeto.getRemessa().getChave() + "' ";

			List<Object[]> resultado = new EditalRepository().listObject(query);
			
			if(resultado== null || resultado.isEmpty())
				return;
			
			String erro = "";
			
			if(resultado.size() > 0) {
				 erro += "Layout - O campo 'numeroDiarioOficial' é obrigatório quando o veículo de publicação for '1 - Diário Oficial'! " + 
						" \n Valores encontrados: \n";
				 
				 // Only the first 20 rows are written. The full result list is then passed with
				 // the text to mensagemCompletarTamanho, whose return value replaces erro.
				 for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
						erro += "veiculoPublicacao: " + object[0] + "; numeroEdital: " + object[1] + "\n";
					}
					erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);

					objeto.getErros().add(new Mensagem("Edital", objeto.mensagem,
							erro));
			}
			
		} catch (Exception e) {
			// Any exception ends in a generic support message and a stack trace instead of
			// propagating.
			objeto.getErros().add(new Mensagem("Edital", Mensagem.ERRO,
	                    "Erro ao validar o campo 'numeroDiarioOficial'. Por favor, entre em contato com o suporte do Sicap."));
	            
	            e.printStackTrace();
		}
	}

}
