/*
 * Validates admission records of a remessa. validate checks one Admissao for the fields its
 * tipoAdmissao requires and for the layout of its act number, and adds each problem to the message
 * list inherited from Validation. The other public methods run SQL over the stored remessa data.
 * Each adds at most one summary Mensagem to remessa.getErros(), and each first reports progress
 * through ValidaRemessaValidation.setAndamento. Per-record checks run only when the static
 * RemessaAP.validarDados flag is set. String values placed inside quoted SQL literals pass through
 * textoSql, while numbers are concatenated directly.
 */
package br.gov.to.tce.validation.ap.pessoal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.pessoal.Admissao;
import br.gov.to.tce.model.ap.relacional.Cargo;
import br.gov.to.tce.repository.ap.pessoal.AdmissaoRepository;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;

public class AdmissaoValidation extends Validation<Admissao> {

	/**
	 * When validarDados is false this returns before setModel, so neither validateModel nor any
	 * rule below runs for the record; otherwise messages accumulate in getListMessages.
	 */
	@Override
	public void validate(Admissao objeto) throws ValidationException {

		if (!RemessaAP.validarDados) {
			return;
		}

		// validateModel takes no argument, so it works on the object handed to setModel, and
		// setModel must come first.
		setModel(objeto);
		validateModel();


		// Every tipoAdmissao rule below is skipped when tipoAdmissao is null; the act-number check
		// after this block still runs.
		if (objeto.getTipoAdmissao() != null) {
			if (objeto.getTipoAdmissao().equals(Admissao.TipoAdmissao.ContratadoTemporario.getValor())
					|| objeto.getTipoAdmissao().equals(Admissao.TipoAdmissao.ContratadoProcessoSeletivo.getValor())) {
				// Any one of the four contract fields being null is enough to reach the inner
				// test.
				if (objeto.getProrrogacaoContrato() == null
						|| objeto.getContratoSuspenso() == null
						|| objeto.getDataFim() == null
						|| objeto.getContratoValor() == null) {
					// The message is added only when a cargo is present and its regimeJuridico is
					// not the Celetista value, so a null cargo or a Celetista cargo suppresses it
					// even with fields missing.
					if (objeto.getCargo() != null && !objeto.getCargo().getRegimeJuridico()
							.equals(Cargo.RegimeJuridico.Celetista.getValor())) {
						super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", // Nome do arquivo que está o erro
								Mensagem.ERRO, // Tipo da mensagem
								"Para os CodigoTipoAdmissao = 3 - 'Contratado Temporário' ou 4 - 'Contratado Por Processo Seletivo' os campos 'prorrogacaoContrato', 'contratoSuspenso', 'dataFim' e 'contratoValor',  não podem ser nulos." + " Matrícula: " + objeto.getMatriculaServidor())); // Mensagem
					}
				}
			}

			if (objeto.getTipoAdmissao().equals(Admissao.TipoAdmissao.ContratadoTemporario.getValor())
					|| objeto.getTipoAdmissao().equals(Admissao.TipoAdmissao.ContratadoProcessoSeletivo.getValor())) {
				// Only contracts whose contratoSuspenso equals the Sim value need both dataInicio
				// and dataFim; a null contratoSuspenso skips the check.
				if (objeto.getContratoSuspenso() != null
						&& objeto.getContratoSuspenso().equals(Admissao.ContratoSuspenso.Sim.getValor())
						&& (objeto.getDataInicio() == null || objeto.getDataFim() == null)) {
					super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", // Nome do arquivo que está o erro
							Mensagem.ERRO, // Tipo da mensagem
							"Para a suspensão de contratos, os campos 'contratatoDataInicioSuspencao' e 'contratatoDataFimSuspensao',  não podem ser nulos."
									+ " Matrícula: " + objeto.getMatriculaServidor())); // Mensagem
				}

			}

			// For Eletivo admissions, either dataFim or efetivoEmpregoPublico being null adds the
			// message.
			if (objeto.getTipoAdmissao().equals(Admissao.TipoAdmissao.Eletivo.getValor())
					&& (objeto.getDataFim() == null || objeto.getEfetivoEmpregoPublico() == null)) {
				super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", // Nome do arquivo que está o erro
						Mensagem.ERRO, // Tipo da mensagem
						"Para CodigoTipoAdmissao = 5 - 'Eletivo', os campos 'dataFim' e 'efetivoEmpregoPublico' não podem ser nulos."
								+ " Matricula: " + objeto.getMatriculaServidor())); // Mensagem
			}

			// For Efetivo admissions, formaEmpregoPublico is demanded only when
			// efetivoEmpregoPublico is set and equals the Sim value; a null efetivoEmpregoPublico
			// adds nothing here.
			if (objeto.getTipoAdmissao().equals(Admissao.TipoAdmissao.Efetivo.getValor())
					&& objeto.getEfetivoEmpregoPublico() != null
					&& Objects.requireNonNullElse(objeto.getEfetivoEmpregoPublico(), -1).equals(Admissao.EfetivoEmpregoPublico.Sim.getValor())
					&& objeto.getFormaEmpregoPublico() == null) {
				super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", // Nome do arquivo que está o erro
						Mensagem.ERRO, // Tipo da mensagem
						"Para CodigoTipoAdmissao = 5 - 'Eletivo', o campo 'FormaEmpregoPublico' não pode ser nulo se efetivoEmpregoPublico for iqual a 'Sim' ."
								+ " Matricula: " + objeto.getMatriculaServidor())); // Mensagem
			}

			// For Requisitado admissions one message names all three fields together, whichever of
			// them is null.
			if (objeto.getTipoAdmissao().equals(Admissao.TipoAdmissao.Requisitado.getValor())
					&& (objeto.getCnpjOrgaoOrigemCedido() == null || objeto.getCessaoCnpjOrgaoRemuneracao() == null
					|| objeto.getPrevidenciaRequisitado() == null)) {
				super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", // Nome do arquivo que está o erro
						Mensagem.ERRO, // Tipo da mensagem
						"Para o CodigoTipoAdmissao = 8 - 'Requisitado' os campos 'cnpjOrgaoOrigemCedido' , 'cessaoCnpjOrgaoRemuneracao' e 'previdenciaRequisitado'  não podem ser nulos."
								+ " Matricula: " + objeto.getMatriculaServidor())); // Mensagem
			}

			// A null previdenciaRequisitado is compared as 0, so equals is never called on null;
			// that missing value has already been reported by the previous rule, and
			// cnpjRppsRequisitado is demanded only when the value matches the RPPS constant.
			if (objeto.getTipoAdmissao().equals(Admissao.TipoAdmissao.Requisitado.getValor())
					&& Objects.requireNonNullElse(objeto.getPrevidenciaRequisitado(), 0).equals(Admissao.PrevidenciaRequisitado.RPPS.getValor())
					&& objeto.getCnpjRppsRequisitado() == null) {
				super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", // Nome do arquivo que está o erro
						Mensagem.ERRO, // Tipo da mensagem
						"Para CodigoTipoAdmissao = 8 - 'Requisitado', o campo 'CnpjRppsRequisitado' não pode ser nulo se previdenciaRequisitado for iqual a 'Requisitado Vinculado a RPPS' ."
								+ " Matrícula: " + objeto.getMatriculaServidor())); // Mensagem
			}
		}

		// The last four characters are the year and the rest is the number, e.g. "0001232024"
		// gives numero 123 and ano 2024.
		// A record copied from an earlier remessa has no transient numeroAto; its linked ato has it.
		String numeroAto = objeto.getNumeroAto() != null || objeto.getAto() == null ? objeto.getNumeroAto() : objeto.getAto().getNumeroAto();
		Integer numero = 0, ano = 0;
		if (numeroAto != null) {
			try {
				// Example: "12020" splits into "1" and "2020", giving numero 1 and ano 2020, which
				// passes; a value of exactly four characters leaves an empty first part, whose
				// parse fails.
				numero = Integer.valueOf(numeroAto.substring(0, numeroAto.length() - 4));
				ano = Integer.valueOf(numeroAto.substring(numeroAto.length() - 4));
			} catch (NumberFormatException | IndexOutOfBoundsException e) {
				// A too short, non-numeric or over-Integer value leaves numero 0: the message below.
			}
		}

		// A missing numeroAto (no ato either) is left to validateModel, which reports the missing
		// Ato. The upper bound is the current year from the system clock, so an act dated next
		// year is rejected.
		if (numeroAto != null && (numero == 0 || ano < 1980 || ano > LocalDate.now().getYear())) {
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", // Nome do arquivo que está o erro
					Mensagem.ERRO, // Tipo da mensagem
					"O número do ato precisa ter formato numérico (maior que zero) e conter:\n\n"
							+ "- Seis primeiros dígitos obrigatórios, maiores que zero e não nulos\n"
							+ "- Ano válido nos 4 últimos dígitos, entre 1980 e o ano atual.\n" + "Admissao:"
							+ " - matriculaServidor:" + objeto.getMatriculaServidor() + " - numeroAto: "
							+ objeto.getNumeroAto() + " - tipoAto: " + objeto.getTipoAto() + " - codigoCargo: "
							+ objeto.getCodigoCargo() + ".")); // Mensagem

		}
	}
	
	/**
	 * Flags admissions of tipoAdmissao 1 or 4 in this remessa whose numeroEdital is missing or not
	 * among the editais sent by the same unidade gestora. Unidades listed as RPPS are skipped. Only
	 * one generic error is added, whatever the number of rows.
	 */
	public void RegraAdmissao1_v1(RemessaAP remessa) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("Verificando RegraAdmissao1_v1");
		try {
			// The remessa number comes from the argument, but the unidade gestora comes from the
			// static RemessaAP.idUnidadeGestora, so that field must already hold the current
			// unidade. The edital subquery filters by unidade only, so an edital sent in any
			// remessa of that unidade counts as registered.
			List<Admissao> admissoes = 
					new AdmissaoRepository().listNative(
					"select ad.*    "+
					"from Admissao ad inner join        "+
					"InfoRemessa i on ad.chave = i.chave  "+
					"where  i.idUnidadeGestora = '"+textoSql(RemessaAP.idUnidadeGestora)+"' and        "+
					"i.remessa =   "+remessa.getRemessa().getRemessa()+" and        "+
					"ad.tipoAdmissao in (1, 4) and        "+
					"i.idUnidadeGestora not in (select distinct rp.cnpjRpps from UnidadeGestoraRpps rp) and        "+
					"(ad.numeroEdital is null or ad.numeroEdital not in (select ed.numeroEdital from edital ed       "+
					"join infoRemessa ir2 on ed.chave = ir2.chave and ir2.idUnidadeGestora = '"+textoSql(RemessaAP.idUnidadeGestora)+"'))          ");
			
			// No row means no admission matched the filter, and nothing is added.
			if (admissoes.size() == 0 || admissoes.isEmpty())
				return;

			remessa.getErros().add(new Mensagem("Admissao.xml", Mensagem.ERRO, "É necessário um número de edital previamente cadastrado, caso o servidor seja efetivo ou contratado por processo seletivo."));

		} catch (Exception e) {
			// A failure here is only printed; no message reaches remessa.getErros(), unlike the
			// other rules in this class.
			e.printStackTrace();
		}
	}
	
	/**
	 * Compares the cargo of each admission of this unidade gestora with the cargo under which the
	 * same cpf was last approved in the same edital. Approvals come from AdmissaoAprovado (tipo 1)
	 * and from the EditalAprovado rows of this remessa.
	 */
	public void regraAdmissaoAprovado_v1(RemessaAP remessa) throws ApplicationException {
	    ValidaRemessaValidation.setAndamento("Verificando RegraAdmissaoAprovado_v1");
	    try {
	        // CAST(numeroEdital AS bigint) fails on a non-numeric edital; that failure reaches the
	        // catch below. RANK keeps the latest exercicio/remessa of each cpf and edital, whatever
	        // its cargo, and ties all get rank 1.
	        // Result columns: 0 cpf, 1 numeroEdital, 2 admission codigoCargo, 3 exercicio, 4
	        // remessa, then 5–7 the approval's codigoCargo, exercicio and remessa.
	        List<Object[]> admissoes = new AdmissaoRepository().getEntityManager().createNativeQuery("WITH  " +
	                "Admiss AS (" +
	                "     SELECT s.cpfServidor, " +
	                "           numeroEdital, " +
	                "           c.codigoCargo as codigoCargo, " +
	                "           idUnidadeGestora, remessa, exercicio" +
	                "     FROM Admissao a" +
	                "     INNER JOIN Servidor s ON a.idServidor = s.id" +
	                "     INNER JOIN Cargo c ON a.idCargo = c.id" +
	                "     INNER JOIN InfoRemessa ir ON ir.chave = a.chave" +
	                "     WHERE numeroEdital IS NOT NULL" +
	                "       AND CAST(numeroEdital AS bigint) > 0" +
	                "       AND ir.remessa = " + remessa.getRemessa().getRemessa() +
	                "       AND exercicio = " + remessa.getRemessa().getExercicio() +
	                "       AND ir.idUnidadeGestora = ?1" +
	                " )," +
	                " " +
	                " AprovadoUniAtual AS (select aa.cpf, aa.numeroEdital, aa.codigoCargo, aa.idUnidadeGestora, aa.exercicio, aa.remessa" +
	                "                from AdmissaoAprovado aa where tipo = 1 \n" +
	                "               UNION ALL \n" +
	                "               SELECT ea.cpf, " +
	                "                       e.numeroEdital, " +
	                "                       c.codigoCargo, " +
	                "                       ir1.idUnidadeGestora, " +
	                "                       ir1.exercicio, " +
	                "                       remessa" +
	                "                FROM EditalAprovado ea " +
	                "                       INNER JOIN EditalVaga ev ON ea.idEditalVaga = ev.id " +
	                "                       INNER JOIN Cargo c ON ev.idCargo = c.id " +
	                "                       INNER JOIN Edital e ON ev.idEdital = e.id " +
	                "                       INNER JOIN InfoRemessa ir1 ON ir1.chave = ea.chave" +
	                "                WHERE ir1.idUnidadeGestora = '" + textoSql(remessa.getRemessa().getIdUnidadeGestora()) + "' " +
	                "                 and ir1.exercicio = " + remessa.getRemessa().getExercicio() +
	                "                  and ir1.remessa = " + remessa.getRemessa().getRemessa() +
	                ")," +
	                " " +
	                " Aprovado AS (SELECT aa.cpf, aa.numeroEdital, aa.codigoCargo, aa.idUnidadeGestora, aa.exercicio, aa.remessa, " +
	                "               RANK() OVER (PARTITION BY aa.cpf, aa.numeroEdital, aa.idUnidadeGestora ORDER BY aa.exercicio DESC, aa.remessa DESC) AS rank" +
	                "               FROM AprovadoUniAtual aa" +
	                ")" +
	                " " +
	                " SELECT a.cpfServidor, " +
	                "       a.numeroEdital, " +
	                "       a.codigoCargo, " +
	                "       a.exercicio, " +
	                "       a.remessa, " +
	                "       aa.codigoCargo, " +
	                "       aa.exercicio, " +
	                "       aa.remessa" +
	                " FROM Aprovado aa" +
	                " INNER JOIN admiss a ON aa.numeroEdital = a.numeroEdital" +
	                " WHERE aa.cpf = a.cpfServidor" +
	                "   AND aa.numeroEdital = a.numeroEdital" +
	                "   AND rank = 1" +
	                "   AND (aa.codigoCargo != a.codigoCargo)" +
	                " GROUP BY aa.cpf, aa.numeroEdital, aa.codigoCargo, a.codigoCargo ")
	                .setParameter(1, remessa.getRemessa().getIdUnidadeGestora()).getResultList();
	        
	        // If no cargo differs, no message is added at all.
	        if (admissoes.size() == 0 || admissoes.isEmpty()) {
	            return;
	        }
	        
	        String conteudoMensagem = "EA02 - Foram identificadas divergências entre os dados informados nos arquivos XML ou nos registros anteriormente enviados ao TCE.\n"
	            + " Os campos 'codigoCargo' e/ou 'numeroInscricao' apresentam valores inconsistentes, conforme detalhado a seguir:\n\n";
	            
	        // Each row adds two lines: the admission from this remessa, then the approval ranked
	        // latest.
	        for (int i = 0; i < admissoes.size(); i++) {
	            conteudoMensagem += "Admissão - Arquivo XML (cpf: " + admissoes.get(i)[0] + 
	                ", numeroEdital: " + admissoes.get(i)[1] + 
	                ", codigoCargo: " + admissoes.get(i)[2] + 
	                ", exercicio: " + admissoes.get(i)[3] + 
	                ", remessa: " + admissoes.get(i)[4] + ")" +
	                "\nEditalAprovado - " + ((admissoes.get(i)[4].equals(admissoes.get(i)[7])) ? "Arquivo XML " : "TCE ") + 
	                "(codigoCargo: " + admissoes.get(i)[5] + 
	                ", exercicio: " + admissoes.get(i)[6] + 
	                ", remessa: " + admissoes.get(i)[7] + ") " +
	                "\n\n";
	            
	            // The test runs after appending, so at most 31 rows (indices 0 to 30) are listed,
	            // and further rows are left out of the text without notice.
	            if(i >= 30)
	            	break;
	        }

	        // All listed rows go into one Mensagem.
	        remessa.getErros().add(new Mensagem("Admissao.xml", Mensagem.ERRO, conteudoMensagem));
	    } catch (Exception e) {
	        // Any failure, the CAST included, replaces the result with a generic support message,
	        // so the remessa still gets an error for this rule.
	        remessa.getErros().add(new Mensagem("Admissao.xml", Mensagem.ERRO, "Erro na análise da regra 'regraAdmissaoAprovado_v1'. Por favor, entre em contato com o suporte do Sicap."));
	        e.printStackTrace();
	    }
	}

	/**
	 * Reports admissions of tipoAdmissao 3 with no dataFim, joined to their Ato for the act number
	 * and type shown. The filters come from the static RemessaAP.getInfoRemessa(), while the
	 * remessa argument only receives the message.
	 */
	public void validaDataFim(RemessaAP remessa) throws ApplicationException {	
		ValidaRemessaValidation.setAndamento("Verificando DataFim");
	    try {
	    	InfoRemessa infoRemessa = RemessaAP.getInfoRemessa();
	    	List<Object[]> admissoes = new AdmissaoRepository().listObject(""
	                + "SELECT a.matriculaServidor, at.numeroAto, at.tipoAto "
	                + "FROM Admissao a "
	                + "INNER JOIN Ato at ON at.id = a.idAto "
	                + "INNER JOIN InfoRemessa ir ON ir.chave = a.chave "
	                + "WHERE ir.idUnidadeGestora = '" + textoSql(infoRemessa.getIdUnidadeGestora()) + "' "
	                + "AND ir.exercicio = " + infoRemessa.getExercicio() + " "
	                + "AND ir.remessa = " + infoRemessa.getRemessa() + " "
	                + "AND a.dataFim IS NULL "
	                + "AND a.tipoAdmissao = 3");
	        if (admissoes == null || admissoes.isEmpty())
	            return;
	        
	        // Every matching row is listed, with no cap.
	        StringBuffer erro = new StringBuffer();
	        erro.append("É necessário informar 'dataFim' quando 'tipoAdmissão' for igual a 3\n");
	        erro.append("Valores encontrados:\n");
	        for (Object[] result : admissoes) {
                erro.append("(matriculaServidor: ").append(result[0]).append(", ")
                	.append("numeroAto: ").append(result[1]).append(", ")
                	.append("tipoAto: ").append(result[2]).append(")\n");
	        }
	        
	        // The message type is taken from remessa.mensagem, while the failure path below always
	        // uses Mensagem.ERRO.
	        remessa.getErros().add(new Mensagem("Admissao", remessa.mensagem, erro.toString()));
	    } catch (Exception e) {
	        remessa.getErros().add(new Mensagem("Admissao", Mensagem.ERRO, "Erro ao validar o campo 'dataFim'. Por favor, entre em contato com o suporte do Sicap."));
	        e.printStackTrace();
	    }
	}

	/**
	 * String.valueOf turns null into the text "null", and each single quote is doubled so the
	 * value stays inside its quoted SQL literal; for example, a'b becomes a''b.
	 */
	private static String textoSql(Object valor) {
		return String.valueOf(valor).replace("'", "''");
	}

}
