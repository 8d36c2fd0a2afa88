/*
 * Validates edital homologation records. validate checks one parsed record's fields and the format
 * of its act number. validaNumeroDiarioOficial queries a remessa's stored records for those with
 * veiculoPublicacao 1 but no diary number. Field messages go to the inherited message list, while
 * the remessa check appends to the RemessaAP's error list.
 */
package br.gov.to.tce.validation.ap.concurso;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.concurso.EditalHomologacao;
import br.gov.to.tce.repository.ap.concurso.EditalHomologacaoRepository;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;

import java.time.LocalDate;
import java.util.List;

public class EditalHomologacaoValidation extends Validation<EditalHomologacao> {

	@Override
	public void validate(EditalHomologacao objeto) {

		// With data validation switched off globally, nothing is checked, not even the model
		// fields.
		if(!RemessaAP.validarDados) 
			return;

		setModel(objeto);
		validateModel();

		if(objeto.getNumeroAto() == null)
			return; // validateModel already reports the missing field
		Integer numero = 0, ano = 0;
		try {
			// numeroAto is split into everything except its last four characters, which is the
			// number, and the last four characters, which are the year. For example, '0000122020'
			// gives numero 12 and ano 2020.
			numero = Integer.valueOf(objeto.getNumeroAto().substring(0,objeto.getNumeroAto().length() - 4));
			ano = Integer.valueOf(objeto.getNumeroAto().substring(objeto.getNumeroAto().length() - 4));
		} catch (NumberFormatException | IndexOutOfBoundsException e) {
			// Non-digits, or four characters or fewer: numero stays 0 and the format message is added.
		}

		// Rejects a zero number or a year outside 1980 to the current year. For example,
		// '0000121975' fails on the year, and '00002020' fails because its number part '0000'
		// parses to 0.
		if(numero == 0 || (ano < 1980 || ano > LocalDate.now().getYear())) {
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO,
					"O número do ato precisa ter formato numérico (maior que zero) e conter:\n\n"+
					"- Seis primeiros dígitos obrigatórios, maiores que zero e não nulos\n"+
					"- Ano válido nos 4 últimos dígitos, entre 1980 e o ano atual.\n" +
					"EditalHomologacao: - numeroEdital:"+objeto.getNumeroEdital()+" - numeroAto: "+objeto.getNumeroAto()+" - tipoAto: "+objeto.getTipoAto()+"."));
		}

	}


	public void validaNumeroDiarioOficial(RemessaAP objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("Verificando Numerio Diario Oficial");

		try {
			InfoRemessa remessa = objeto.getRemessa();

			// Rows are restricted to the current remessa by unit, exercicio and remessa number,
			// with each value written directly into the query text.
			List<Object[]> list = new EditalHomologacaoRepository().listObject(
					"SELECT e.numeroEdital, a.numeroAto, a.tipoAto FROM EditalHomologacao eh "
					+ "INNER JOIN InfoRemessa ir ON eh.chave = ir.chave "
					+ "INNER JOIN Edital e ON e.id = eh.idEdital "
					+ "INNER JOIN Ato a ON a.id = eh.idAto "
					+ "WHERE eh.numeroDiarioOficial IS NULL "
					+ "AND eh.veiculoPublicacao = 1 "
					+ "AND ir.idUnidadeGestora = '" + remessa.getIdUnidadeGestora() +"' "
					+ "AND ir.exercicio = " + remessa.getExercicio() + " "
					+ "AND ir.remessa = " + remessa.getRemessa());

			if (list == null || list.isEmpty()) 
				return;
			

			StringBuilder erro = new StringBuilder();
			erro.append("É necessário informar o 'numeroDiarioOficial' quando 'veiculoPublicacao' for igual a 1\n");
			erro.append("Valores encontrados:\n");

			// Every matching row is listed, with no cap on the message length.
			for (Object[] result : list) {

				erro.append("(")
				.append("numeroEdital: ").append(result[0]).append(", ")
				.append("numeroAto: ").append(result[1]).append(", ")
				.append("tipoAto: ").append(result[2])
				.append(")\n");
			}

			// One message covers all rows, and its type comes from objeto.mensagem rather than a
			// fixed constant.
			objeto.getErros().add(new Mensagem("EditalHomologacao", objeto.mensagem, " - " + erro));

		} catch (Exception e) {
			objeto.getErros()
			.add(new Mensagem("EditalHomologacao", Mensagem.ERRO,
					"Erro ao validar o campo 'numeroDiarioOficial'. Por favor entre em contato com o Sicap."));

			e.printStackTrace();
		}
	}

}
