/*
 * Validates Pensionista records per object and per remessa. validate, while RemessaAP.validarDados
 * is on, runs the base model checks, then parses the act number and the admission act number into
 * a number part and a trailing four-character year. It adds one message to the base list for each
 * field that fails. RegraPE01_v1, validaFimBeneficio and validaCpfResponsavel each query stored
 * data and, if any row matches, add one message listing all rows to the RemessaAP's error list. On
 * any exception these three add a generic error instead and do not throw.
 */
package br.gov.to.tce.validation.ap.pessoal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.pessoal.Pensionista;
import br.gov.to.tce.repository.ap.pessoal.PensionistaRepository;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;

import java.time.LocalDate;
import java.util.List;

public class PensionistaValidation extends Validation<Pensionista> {

	@Override
	public void validate(Pensionista objeto) {

		if (!RemessaAP.validarDados) return;

		super.setModel(objeto);
		super.validateModel();
		// validate does not declare the checked ApplicationException from validaNumeroAto, so it
		// is wrapped unchecked.
		try {
			validaNumeroAto("numeroAto", objeto);
			validaNumeroAto("numeroAtoAdmissao", objeto);
		} catch (ApplicationException e) {
			throw new RuntimeException(e);
		}
	}

    /**
     * Any nomeCampo other than "numeroAto" reads the admission act number. Example: "78901999"
     * splits into "7890" and "1999" and passes, while "78901979" fails because 1979 is below 1980.
     */
    public void validaNumeroAto(String nomeCampo, Pensionista objeto) throws ApplicationException {
        String numeroAto = nomeCampo.equals("numeroAto") ? objeto.getNumeroAto() : objeto.getNumeroAtoAdmissao();
        if (numeroAto == null) return; // validateModel already reports the missing field
        Integer numero = 0, ano = 0;
        try {
            numero = Integer.valueOf(numeroAto.substring(0, numeroAto.length() - 4));
            ano = Integer.valueOf(numeroAto.substring(numeroAto.length() - 4));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            // Non-digits, or four characters or fewer: numero stays 0 and the format message is added.
        }

        // If the prefix does not parse, ano also stays 0, so the range test fails regardless of
        // the year digits.
        if (numero == 0 || (ano < 1980 || ano > LocalDate.now().getYear())) {
            super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "O campo '" + nomeCampo +
                "' precisa ter formato numérico (maior que zero) e conter:" +
				"\n\n- Seis primeiros dígitos obrigatórios, maiores que zero e não nulos" +
				"\n- Ano válido nos 4 últimos dígitos, entre 1980 e o ano atual." +
                "\nPensionista: - matriculaServidor:" + objeto.getMatriculaServidor() + " - " + nomeCampo + ": " + numeroAto + " - tipoAto: " + objeto.getTipoAto() +  " - codigoCargo: " +  objeto.getCodigoCargo() +  "."));
        }
    }

	/**
	 * Row selection happens inside PensionistaRepository.verificaUnidadeGestoraOrigemPensionista,
	 * which receives the whole RemessaAP. Each returned row is read with cpfServidor at index 0
	 * and cnpjOrigem at index 1.
	 */
	public void RegraPE01_v1(RemessaAP objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("Verificando RegraPE01_v1");
		try {
			PensionistaRepository pensionistaRepository = new PensionistaRepository();
			List<Object[]> pensionistas = pensionistaRepository.verificaUnidadeGestoraOrigemPensionista(objeto);
			if(pensionistas != null && pensionistas.size() > 0){
				String erro = "";
				erro += "RegraPE01_v1 - É necessário que o registro de Pensionista tenha o cnpj de origem iqual a uma unidade gestora preexistente!. \n Valores encontrados: \n  ";
				for(Object[] pensionista : pensionistas){
					erro += "Pensionista: \n" + "- cpfServidor: " + pensionista[0] + " - cnpjOrigem: " + pensionista[1] + ".\n";		
				}
				// The row list and the assembled text go to
				// ValidaRemessaValidation.mensagemCompletarTamanho, and its return value replaces
				// the text before the message is added.
				erro = ValidaRemessaValidation.mensagemCompletarTamanho(pensionistas, erro);
				objeto.getErros().add(new Mensagem(Pensionista.class.getSimpleName(), objeto.mensagem, " - " + erro));						
			}
		} catch (Exception e) {
			objeto.getErros().add(new Mensagem("Pensionista", Mensagem.ERRO, "Erro ao validar o campo 'cnpjOrigem'. Por favor, entre em contato com o suporte do Sicap."));
			e.printStackTrace();
		}
		
	}

	/**
	 * Unlike the other two remessa checks, this one takes the InfoRemessa from the argument's
	 * getRemessa rather than from the static RemessaAP.getInfoRemessa. It selects pensionistas of
	 * that remessa with tipoBeneficio 2 and no fimBeneficio.
	 */
	public void validaFimBeneficio(RemessaAP objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("Verificando Fim do Benefício");
		try {
			InfoRemessa remessa = objeto.getRemessa();
		
			String sql = "SELECT p.cpfPensionista, a.matriculaServidor, at.numeroAto, at.tipoAto " +
				"FROM Pensionista p " +
				"INNER JOIN Admissao a ON a.id = p.id " +
				"INNER JOIN Ato at ON at.id = a.idAto " +
				"INNER JOIN InfoRemessa ir ON ir.chave = p.chave " +
				"WHERE ir.idUnidadeGestora = '" + remessa.getIdUnidadeGestora() + "' " +
				"AND ir.exercicio = " + remessa.getExercicio() + " " +
				"AND ir.remessa = " + remessa.getRemessa() + " " +
				"AND p.tipoBeneficio = 2 " +
				"AND p.fimBeneficio IS NULL";
		
			List<Object[]> list = new PensionistaRepository().listObject(sql);
	
			// The indexes follow the SELECT: 0 is cpfPensionista, 1 is matriculaServidor, 2 is
			// numeroAto and 3 is tipoAto. Each row becomes one bracketed group after the two
			// header lines.
			if (list != null && !list.isEmpty()) {
				StringBuffer erro = new StringBuffer();
				erro.append("É necessário informar o 'fimBeneficio' quando o 'tipoBeneficio' for igual a 2 (temporário)\n");
				erro.append("Valores encontrados:\n");
				for (Object[] result : list) {
					erro.append("(cpfPensionista: ").append(result[0]).append(", ");
					erro.append("matriculaServidor: ").append(result[1]).append(", ");
					erro.append("numeroAto: ").append(result[2]).append(", ");
					erro.append("tipoAto: ").append(result[3]).append(")");
				}
				// All matching rows share this one message, whose severity comes from
				// objeto.mensagem.
				objeto.getErros().add(new Mensagem(Pensionista.class.getSimpleName(), objeto.mensagem, " - " + erro.toString()));
			}
		} catch (Exception e) {
			objeto.getErros().add(new Mensagem("Pensionista", Mensagem.ERRO, "Erro ao validar o campo 'fimBeneficio'. Por favor, entre em contato com o suporte do Sicap."));
			e.printStackTrace();
		}
	}

	/**
	 * Reads the current remessa from the static RemessaAP.getInfoRemessa and selects pensionistas
	 * with responsavelBeneficio 0 and no cpfResponsavel.
	 */
	public void validaCpfResponsavel(RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando CpfResponsavel");
		try {
			InfoRemessa remessa = RemessaAP.getInfoRemessa();

			// The remessa filters sit in the inner join's ON clause instead of a WHERE, which for
			// an inner join selects the same rows. The join also requires the Admissao to share
			// the pensionista's chave.
			String sql = "SELECT p.cpfPensionista, a.matriculaServidor, at.numeroAto, at.tipoAto " +
				"FROM Pensionista p " +
				"INNER JOIN Admissao a ON a.id = p.id " +
				"INNER JOIN Ato at ON at.id = a.idAto " +
				"INNER JOIN InfoRemessa i ON p.chave = i.chave AND i.chave = a.chave " +
				"AND i.idUnidadeGestora = '" + remessa.getIdUnidadeGestora() + "' " +
				"AND i.exercicio = " + remessa.getExercicio() + " " +
				"AND i.remessa = " + remessa.getRemessa() + " " +
				"AND p.responsavelBeneficio = 0 " +
				"AND p.cpfResponsavel IS NULL";
		
			List<Object[]> list = new PensionistaRepository().listObject(sql);
	
			if (list != null && !list.isEmpty()) {
				StringBuffer erro = new StringBuffer();
				erro.append("É necessário informar o 'cpfResponsavel' quando o 'responsavelBeneficio' for igual a 0\n");
				erro.append("Valores encontrados:\n");
				for (Object[] result : list) {
					erro.append("(cpfPensionista: ").append(result[0]).append(", ");
					erro.append("matriculaServidor: ").append(result[1]).append(", ");
					erro.append("numeroAto: ").append(result[2]).append(", ");
					erro.append("tipoAto: ").append(result[3]).append(")");
				}
				objeto.getErros().add(new Mensagem(Pensionista.class.getSimpleName(), objeto.mensagem, " - " + erro.toString()));
			}
		} catch (Exception e) {
            // Any exception becomes a generic cpfResponsavel error plus a printed stack trace.
            objeto.getErros().add(new Mensagem("Pensionista", Mensagem.ERRO, "Erro ao validar o campo 'cpfResponsavel'. Por favor, entre em contato com o suporte do Sicap."));
            e.printStackTrace();
        }
    }

}
