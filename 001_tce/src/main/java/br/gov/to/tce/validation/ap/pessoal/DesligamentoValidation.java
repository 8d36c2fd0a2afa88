/*
 * Validates Desligamento records in two ways. validate checks one object while
 * RemessaAP.validarDados is on: it runs the base model checks, then parses the act number and the
 * admission act number into a number part and a trailing year. validaDataObito and
 * validaNumeroCertidaoObito instead query the stored data of the current remessa. Each reports, in
 * one message, every type 4 desligamento that lacks the death date or the death certificate
 * number. Per-object messages go to the base class's list and remessa-wide ones to the RemessaAP's
 * error list.
 */
package br.gov.to.tce.validation.ap.pessoal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.pessoal.Desligamento;
import br.gov.to.tce.repository.ap.pessoal.DesligamentoRepository;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.time.LocalDate;
import java.util.List;

public class DesligamentoValidation extends Validation<Desligamento> {

	@Override
	public void validate(Desligamento objeto) throws ValidationException {

		if (!RemessaAP.validarDados) return;

		super.setModel(objeto);
		super.validateModel();
		// validaNumeroAto declares the checked ApplicationException and validate does not, so it
		// is wrapped in a RuntimeException.
		try {
			validaNumeroAto("numeroAto", objeto);
			validaNumeroAto("numeroAtoAdmissao", objeto);
		} catch (ApplicationException e) {
			throw new RuntimeException(e);
		}
	}

    /**
     * The field name picks the getter: anything but "numeroAto" reads getNumeroAtoAdmissao.
     * Example: "451999" splits into "45" and "1999", giving numero 45 and ano 1999, which passes.
     * "001999" gives numero 0 and is reported.
     */
    public void validaNumeroAto(String nomeCampo, Desligamento objeto) throws ApplicationException {
        String numeroAto = nomeCampo.equals("numeroAto") ? objeto.getNumeroAto() : objeto.getNumeroAtoAdmissao();
        if (numeroAto == null) return; // validateModel already reports the missing field
        Integer numero = 0, ano = 0;
        try {
            numero = Integer.valueOf(numeroAto.substring(0, numeroAto.length() - 4));
            ano = Integer.valueOf(numeroAto.substring(numeroAto.length() - 4));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            // Non-digits, or four characters or fewer: numero stays 0 and the format message is added.
        }

        // When the prefix fails to parse, ano keeps 0 and fails the range too. When only the year
        // part fails, numero may already be set, but ano 0 still triggers the message.
        if (numero == 0 || (ano < 1980 || ano > LocalDate.now().getYear())) {
            super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "O campo '" + nomeCampo +
                "' precisa ter formato numérico (maior que zero) e conter:" +
				"\n\n- Seis primeiros dígitos obrigatórios, maiores que zero e não nulos" +
				"\n- Ano válido nos 4 últimos dígitos, entre 1980 e o ano atual." +
                "\nDesligamento: - matriculaServidor:" + objeto.getMatriculaServidor() + " - " + nomeCampo + ": " + numeroAto + " - tipoAto: " + objeto.getTipoAto() +  " - codigoCargo: " +  objeto.getCodigoCargo() +  "."));
        }
    }

	/**
	 * Sets the progress label, then reads the remessa's identifying fields from the static
	 * RemessaAP.getInfoRemessa. The argument is used only to receive the messages.
	 */
	public void validaDataObito(RemessaAP objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("Verificando Data Obito");
		try {
			InfoRemessa remessa = RemessaAP.getInfoRemessa();
			// Consulta para verificar se há registros que atendem aos critérios
			String sql = "SELECT a.matriculaServidor, at.numeroAto, at.tipoAto " +
				"FROM Desligamento d " +
				"INNER JOIN Admissao a ON a.id = d.idAdmissao " +
				"INNER JOIN Ato at ON at.id = a.idAto " +
				"INNER JOIN InfoRemessa ir ON ir.chave = d.chave " +
				"WHERE d.tipoDesligamento = 4 " +
				"AND d.dataObito IS NULL " +
				"AND ir.idUnidadeGestora = '" + remessa.getIdUnidadeGestora() + "' " +
				"AND ir.exercicio = " + remessa.getExercicio() + " " +
				"AND ir.remessa = " + remessa.getRemessa();
		
			List<Object[]> list = new DesligamentoRepository().listObject(sql);

			// Se houver registros que atendem aos critérios
			if (list != null && !list.isEmpty()) {
				// The SELECT's column order fixes the indexes read below: 0 is matriculaServidor,
				// 1 is numeroAto and 2 is tipoAto. Example: two matching rows give the two header
				// lines followed by two bracketed lines.
				StringBuffer erro = new StringBuffer();
				erro.append("É necessário informar o 'dataObito' quando 'tipoDesligamento' for igual a 4\n");
				erro.append("Valores encontrados:\n");
				// Itera pelos resultados e constrói a mensagem de erro
				for (Object[] result : list) {
					erro.append("(matriculaServidor: ").append(result[0]).append(", ");
					erro.append("ato: ").append(result[1]).append(", ");
					erro.append("tipoAto: ").append(result[2]).append(")\n");
				}
				// All rows share a single Mensagem whose severity comes from objeto.mensagem and
				// whose text is prefixed with "-".
				objeto.getErros().add(new Mensagem(Desligamento.class.getSimpleName(), objeto.mensagem, "-"+erro));
			}
		} catch (Exception e) {
			objeto.getErros().add(new Mensagem("Desligamento", Mensagem.ERRO, "Erro ao validar o campo 'dataObito'. Por favor, entre em contato com o suporte do Sicap."));
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same steps as validaDataObito but selects type 4 desligamentos whose
	 * numeroCertidaoObito is null. The joins are listed in another order, but all are inner joins,
	 * so the same set of rows is matched.
	 */
	public void validaNumeroCertidaoObito(RemessaAP objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("Verificando Numero Certidao Obito");
		try {

			InfoRemessa remessa = RemessaAP.getInfoRemessa();
			// Consulta para verificar se há registros que atendem aos critérios
			String sql = "SELECT a.matriculaServidor, at.numeroAto, at.tipoAto " +
				"FROM Desligamento d " +
				"INNER JOIN InfoRemessa ir ON ir.chave = d.chave " +
				"INNER JOIN Admissao a ON a.id = d.idAdmissao " +
				"INNER JOIN Ato at ON at.id = a.idAto " +
				"WHERE d.tipoDesligamento = 4 " +
				"AND d.numeroCertidaoObito IS NULL " +
				"AND ir.idUnidadeGestora = '" + remessa.getIdUnidadeGestora() + "' " +
				"AND ir.exercicio = " + remessa.getExercicio() + " " +
				"AND ir.remessa = " + remessa.getRemessa();
		
				List<Object[]> list = new DesligamentoRepository().listObject(sql);

			// Se houver registros que atendem aos critérios
			if (list != null && !list.isEmpty()) {
				StringBuffer erro = new StringBuffer();
				erro.append("É necessário informar o 'numeroCertidaoObito' quando 'tipoDesligamento' for igual a 4\n");
				erro.append("Valores encontrados:\n");
				// Itera pelos resultados e constrói a mensagem de erro
				for (Object[] result : list) {
					erro.append("(matriculaServidor: ").append(result[0]).append(", ");
					erro.append("ato: ").append(result[1]).append(", ");
					erro.append("tipoAto: ").append(result[2]).append(")\n");
				}
				objeto.getErros().add(new Mensagem(Desligamento.class.getSimpleName(), objeto.mensagem, "-"+erro));
			}
		} catch (Exception e) {
			objeto.getErros().add(new Mensagem("Desligamento", Mensagem.ERRO, "Erro ao validar o campo 'numeroCertidaoObito'. Por favor, entre em contato com o suporte do Sicap."));
			e.printStackTrace();
		}
	}
}
