/*
 * Runs the per-remessa validation rules for a RemessaAP, and separately checks in the database for
 * records linked across gestora units. validate takes the rule table built by getRegras and keeps
 * the entries whose remessa window covers the RemessaAP's remessa. It then calls each entry's
 * named method on the named class through JayReflection, passing the RemessaAP itself, and
 * findings collect in that object's getErros() list. Before each call it writes the current rule
 * and a severity into the RemessaAP, so that state is in place when the rule runs. Progress text
 * goes to a ProgressBarService and, through setAndamento, to the shared status label.
 * getDadosUgsDiferentes stands apart: it sends one SQL query through FolhaPagamentoRepository and
 * turns each returned row into an error message.
 */
package br.gov.to.tce.validation.ap;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.ProgressBarService;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.adm.AdmRegra;
import br.gov.to.tce.repository.ap.folha.FolhaPagamentoRepository;
import br.gov.to.tce.util.JayReflection;
import br.gov.to.tce.validation.ap.concurso.EditalHomologacaoValidation;
import br.gov.to.tce.validation.ap.concurso.EditalValidation;
import br.gov.to.tce.validation.ap.folha.DemonstrativoPrevidenciarioValidation;
import br.gov.to.tce.validation.ap.folha.FolhaPagamentoValidation;
import br.gov.to.tce.validation.ap.folha.RecolhimentoPrevidenciarioValidation;
import br.gov.to.tce.validation.ap.pessoal.AdmissaoValidation;
import br.gov.to.tce.validation.ap.pessoal.AposentadoriaValidation;
import br.gov.to.tce.validation.ap.pessoal.DesligamentoValidation;
import br.gov.to.tce.validation.ap.pessoal.PensionistaValidation;
import br.gov.to.tce.validation.ap.pessoal.ServidorValidation;
import br.gov.to.tce.validation.ap.relacional.AtoValidation;
import br.gov.to.tce.validation.ap.relacional.CargoValidation;
import br.gov.to.tce.validation.ap.relacional.FolhaItemValidation;
import br.gov.to.tce.validation.ap.relacional.LeiValidation;

import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

/**
 * No method reads instance state. validate, setAndamento, getRegras and mensagemCompletarTamanho
 * are static, and getDadosUgsDiferentes reads only its argument, so an instance is needed only to
 * call that last method.
 */
public class ValidaRemessaValidation {
	/**
	 * Static and public, so one label is shared by every caller in the JVM. It stays null until
	 * other code assigns it, and while it is null setAndamento does nothing.
	 */
	public static JLabel status;
	private Object object;

	/**
	 * Built with Arrays.asList, so the list has a fixed size: set works, but add and remove throw
	 * UnsupportedOperationException. It holds the single name FolhaPagamento.
	 */
	public static final List<String> arquivosExistirRegistroXML = Arrays
			.asList(new String[] { "FolhaPagamento" });

	/**
	 * Writes msg into the shared label. Nothing happens when no label has been set, or when
	 * SicapFactory.isModoImport() is true, so callers can call it in any mode without checking
	 * first.
	 */
	public static void setAndamento(String msg) {
		if (status != null && !SicapFactory.isModoImport()) {
			status.setText(msg);
		}

	}

	/*
	 * O processo de validação deverá entender o período de exercício (ano/mês)
	 * e a remessa em que ela será utilizadas, caso a regra não seja válida não
	 * será executada a validação
	 */
	protected static List<AdmRegra> getRegras(RemessaAP remessa) {

		// A new list is built on each call, and the remessa argument is never read, so every
		// RemessaAP gets the same table and validate decides per entry whether it applies. Each
		// entry gives an id, the class holding the rule as a fully qualified name, the rule
		// method's name, a text field, five ints and two nulls. The class travels as a String
		// because validate hands it to JayReflection by name.
		List<AdmRegra> list = new ArrayList<AdmRegra>();
		// validate passes this class name and method name to JayReflection with RemessaAP.class as
		// the only parameter type, so the entry works only with a matching method taking one
		// RemessaAP. A misspelled or renamed method is not caught when compiling; it surfaces at
		// run time in validate's catch block.
		list.add(new AdmRegra(new BigInteger("1"), ServidorValidation.class
				.getName(), "RegraSER1_v1", "", 2021, 1, 13, 2021, 1, null,
				null));

		// Several entries can name one class. Each is invoked on its own, so
		// FolhaPagamentoValidation gets one reflective call for each listed method that passes the
		// filter in validate, and an exception in one call is caught without stopping the others.
		list.add(new AdmRegra(new BigInteger("2"),
				FolhaPagamentoValidation.class.getName(),
				"RegraFolha1_v1", "", 2021, 1, 13, 2021, 1, null, null));
		list.add(new AdmRegra(new BigInteger("3"),
				FolhaPagamentoValidation.class.getName(),
				"RegraFolhaListaPrevidencia_v1", "", 2021, 1, 13, 2021, 1, null,null));

		list.add(new AdmRegra(new BigInteger("4"), ServidorValidation.class
				.getName(), "RegraSER3_v1", "", 2021, 1, 13, 2021, 1, null,
				null));

		list.add(new AdmRegra(new BigInteger("5"), AdmissaoValidation.class
				.getName(), "RegraAdmissao1_v1", "", 2021, 1, 13, 2021, 1,
				null, null));

		// Ids jump from 5 to 7 here, and 26 is skipped further down. No code in this class reads
		// the id, so gaps change nothing in validate.
		list.add(new AdmRegra(
				new BigInteger("7"),
				DemonstrativoPrevidenciarioValidation.class.getName(),
				"RegraDP01_v1", "", 2021, 1, 13, 2023, 9, null, null));
		list.add(new AdmRegra(
				new BigInteger("8"),
				DemonstrativoPrevidenciarioValidation.class.getName(),
				"RegraDP02_v1", "", 2021, 1, 13, 2023, 9, null, null));
		list.add(new AdmRegra(
				new BigInteger("9"),
				DemonstrativoPrevidenciarioValidation.class.getName(),
				"RegraDP03_v1", "", 2021, 1, 13, 2023, 9, null, null));
		list.add(new AdmRegra(
				new BigInteger("10"),
				DemonstrativoPrevidenciarioValidation.class.getName(),
				"RegraDP04_v2", "", 2021, 1, 13, 2023, 1, null, null));

		list.add(new AdmRegra(
				new BigInteger("11"),
				DemonstrativoPrevidenciarioValidation.class.getName(),
				"RegraDP06_v1", "", 2021, 1, 13, 2023, 9, null, null));
		list.add(new AdmRegra(
				new BigInteger("12"),
				DemonstrativoPrevidenciarioValidation.class.getName(),
				"RegraDP07_v1", "", 2021, 1, 13, 2023, 1, null, null));
		list.add(new AdmRegra(
				new BigInteger("13"),
				DemonstrativoPrevidenciarioValidation.class.getName(),
				"RegraDP08_v1", "", 2021, 1, 13, 2023, 1, null, null));
		list.add(new AdmRegra(
				new BigInteger("14"),
				DemonstrativoPrevidenciarioValidation.class.getName(),
				"RegraDP09_v1", "", 202, 1, 13, 2033, 12, null, null));
		// Each DemonstrativoPrevidenciarioValidation rule is a separate entry, so the progress bar
		// shows each method name in turn as "Analisando RegraDP10_v1" and similar. Any failure
		// message also carries that name.
		list.add(new AdmRegra(
				new BigInteger("15"),
				DemonstrativoPrevidenciarioValidation.class.getName(),
				"RegraDP10_v1", "", 2022, 1, 13, 2033, 12, null, null));
		list.add(new AdmRegra(
				new BigInteger("16"),
				RecolhimentoPrevidenciarioValidation.class.getName(),
				"RegraRecPrev01_v1", "", 2021, 1, 13, 2023, 10, null, null));
		list.add(new AdmRegra(
				new BigInteger("17"),
				RecolhimentoPrevidenciarioValidation.class.getName(),
				"RegraRecPrev02_v1", "", 2021, 1, 13, 2023, 10, null, null));
		list.add(new AdmRegra(
				new BigInteger("18"),
				RecolhimentoPrevidenciarioValidation.class.getName(),
				"RegraRecPrev03_v1", "", 2021, 1, 13, 2023, 10, null, null));
		// Reuses id 18 from the entry above; ids 33, 35 and 46 also repeat below. In this table
		// the pair of class and method name differs for every entry, so that pair, not the id,
		// tells entries apart.
		list.add(new AdmRegra(new BigInteger("18"),
				RecolhimentoPrevidenciarioValidation.class.getName(),
				"validaObOrigem", "", 2021, 1, 13, 2023, 10, null, null));

		list.add(new AdmRegra(new BigInteger("19"),
				FolhaItemValidation.class.getName(), "RegraIFP01_v1", "", 2021,
				1, 13, 2023, 2, null, null));

		list.add(new AdmRegra(new BigInteger("20"),
				FolhaPagamentoValidation.class.getName(),
				"RegraFP01_v1", "", 2021, 1, 13, 2023,1, null, null));

		list.add(new AdmRegra(new BigInteger("21"),
				FolhaPagamentoValidation.class.getName(),
				"RegraFP02_v1", "", 2021, 1, 13, 2023, 1, null, null));

		list.add(new AdmRegra(new BigInteger("22"),
				AposentadoriaValidation.class.getName(), "RegraAP01_v1", "",
				2021, 1, 13, 2023, 1, null, null));

		list.add(new AdmRegra(new BigInteger("23"),
				PensionistaValidation.class.getName(), "RegraPE01_v1", "",
				2021, 1, 13, 2023, 1, null, null));
		
		list.add(new AdmRegra(new BigInteger("24"),
				DemonstrativoPrevidenciarioValidation.class.getName(), "RegraDP11_v1", "",
				2022, 1, 13, 2023, 5, null, null));
		list.add(new AdmRegra(new BigInteger("25"),
				DemonstrativoPrevidenciarioValidation.class.getName(), "RegraDP12_v1", "",
				2022, 1, 13, 2023, 5, null, null));
		// One of only three entries whose text field is filled, here with a portaria reference.
		// The other entries pass an empty string. This string and the next keep a trailing space,
		// and the Regra03_v1 entry does not.
		list.add(new AdmRegra(new BigInteger("27"),
				FolhaPagamentoValidation.class.getName(), "Regra05_v1", "PORTARIA N° 205/2020 ", 2022, 1, 13, 2022, 1, null, null));
		list.add(new AdmRegra(new BigInteger("28"),
				FolhaPagamentoValidation.class.getName(), "Regra04_v1", "PORTARIA N° 205/2020 ", 2022, 1, 13, 2022, 1, null, null));
		list.add(new AdmRegra(new BigInteger("29"),
				FolhaPagamentoValidation.class.getName(), "Regra03_v1", "PORTARIA N° 205/2020", 2022, 1, 13, 2022, 1, null, null));

		list.add(new AdmRegra(new BigInteger("30"),
				FolhaPagamentoValidation.class.getName(), "Regra_jornadaSemanal", "", 2021, 1, 13, 2021, 1, null,null));

		list.add(new AdmRegra(new BigInteger("31"),
				FolhaPagamentoValidation.class.getName(), "Regra_folhaItem9023", "", 2021, 1, 13, 2021, 1, null,null));
		
		list.add(new AdmRegra(new BigInteger("32"),
				FolhaPagamentoValidation.class.getName(), "Regra_competencia", "", 2021, 1, 13, 2021, 1, null,null));

		list.add(new AdmRegra(new BigInteger("33"),
				FolhaPagamentoValidation.class.getName(), "Regra_regimePrevidenciario", "", 2021, 1, 13, 2021, 1, null,null));

		list.add(new AdmRegra(new BigInteger("33"),
				FolhaPagamentoValidation.class.getName(), "regraFP06", "", 2021, 1, 13, 2021, 1, null,null));
		
		// From here on the entries use validaXxx method names. The name is handed over exactly as
		// written, and Java method names are case-sensitive, so spelling and case must match the
		// target method exactly, as in validadataRevogacaoLei below.
		list.add(new AdmRegra(new BigInteger("34"),
				AtoValidation.class.getName(), "validaNumeroDiarioOficial", "", 2026, 1, 13, 2025, 1,null, null));

		list.add(new AdmRegra(new BigInteger("35"),
				LeiValidation.class.getName(), "validadataRevogacaoLei", "", 2025, 1, 13, 2025, 1,null, null));

		list.add(new AdmRegra(new BigInteger("35"),
				LeiValidation.class.getName(), "validaNumeroDiarioOficial", "", 2025, 1, 13, 2025, 1,null, null));
		
		list.add(new AdmRegra(new BigInteger("35"),
				CargoValidation.class.getName(), "validaAtribuicaoCargo", "", 2025, 1, 13, 2025, 1,null, null));
		
		list.add(new AdmRegra(new BigInteger("36"),
				CargoValidation.class.getName(), "validaRegraC01", "", 2026, 1, 13, 2025, 1,null, null));
		
		list.add(new AdmRegra(new BigInteger("37"),
				AposentadoriaValidation.class.getName(), "validaAposentadoriaVoluntaria", "", 2026, 1, 13, 2023, 1,null, null));
		
		list.add(new AdmRegra(new BigInteger("38"),
				AposentadoriaValidation.class.getName(), "validaAposentadoriaEspecial", "", 2026, 1, 13, 2023, 1,null, null));
		
		list.add(new AdmRegra(new BigInteger("39"),
				PensionistaValidation.class.getName(), "validaFimBeneficio", "", 2026, 1, 13, 2023, 1,null, null));
		
		list.add(new AdmRegra(new BigInteger("40"),
				PensionistaValidation.class.getName(), "validaCpfResponsavel", "", 2026, 1, 13, 2023, 1,null, null));
		
		list.add(new AdmRegra(new BigInteger("41"),
				DesligamentoValidation.class.getName(), "validaDataObito", "", 2026, 1, 13, 2023, 1,null, null));
		
		list.add(new AdmRegra(new BigInteger("42"),
				DesligamentoValidation.class.getName(), "validaNumeroCertidaoObito", "", 2026, 1, 13, 2023, 1,null, null));
		
		list.add(new AdmRegra(new BigInteger("43"),
				FolhaPagamentoValidation.class.getName(), "validaCpfPensionista", "", 2026, 1, 13, 2023, 1,null, null));
		
		// The same method name, validaNumeroDiarioOficial, appears under AtoValidation,
		// LeiValidation, EditalValidation and EditalHomologacaoValidation. Each entry resolves
		// against its own class, so these are four different methods.
		list.add(new AdmRegra(new BigInteger("44"),
				EditalValidation.class.getName(), "validaNumeroDiarioOficial", "", 2025, 1, 13, 2025, 1,null, null));
		
		list.add(new AdmRegra(new BigInteger("45"),
				AdmissaoValidation.class.getName(), "validaDataFim", "", 2026, 1, 13, 2023, 1,null, null));
		
		list.add(new AdmRegra(new BigInteger("46"),
				EditalHomologacaoValidation.class.getName(), "validaNumeroDiarioOficial", "", 2026, 1, 13, 2023, 1,null, null));
		
		list.add(new AdmRegra(new BigInteger("46"),
				FolhaPagamentoValidation.class.getName(), "regraFP05", "", 2026, 1, 13, 2023, 1,null, null));
		
		// The caller gets a plain ArrayList that nothing else holds. validate streams it once and
		// then drops it, so changes made to it do not carry over to the next call.
		return list;
	}

	/**
	 * Prefixes a validation message according to how many rows were found. With 45 rows the result
	 * is "- Foram encontradas um total de 45 inconsistências, porém foram apresentadas apenas as
	 * 30 primeiras…" followed by a newline and mensagem. With exactly 30 rows the header is not
	 * used, and the result is " - " plus mensagem. Only the size of resultado is read. Neither the
	 * list nor the message is cut to 30, so the header's claim holds only if mensagem already
	 * lists no more than 30 items.
	 */
	public static String mensagemCompletarTamanho(List<Object[]> resultado, String mensagem) {
		if (resultado.size() > 30) {
			return "- Foram encontradas um total de " + resultado.size() + " inconsistências, porém foram apresentadas apenas as 30 primeiras por questão de desempenho. \n" + mensagem;
		} else {
			return " - " + mensagem;
		}
	}

	/**
	 * Runs every applicable rule against objeto, adding findings to objeto.getErros(). A failing
	 * rule is reported as an extra error instead of aborting the run. The method returns nothing:
	 * results are read from objeto afterwards.
	 */
	public static void validate(RemessaAP objeto, ProgressBarService progressBarService) {

		// The rules are skipped only when RemessaAP.validarDados is false and the run is an import
		// or a re-insertion. In normal mode, or whenever validarDados is true, they run. The flag
		// is a static field, so it applies to every RemessaAP at once.
		if ((SicapFactory.isModoImport() && !RemessaAP.validarDados) || (SicapFactory.isModoReInsercao() && !RemessaAP.validarDados)) {
			return;
		}
		// This text reaches the label only through setAndamento, so it is not shown in import mode
		// or when no label is set. The per-rule progress text below goes to progressBarService
		// instead.
		setAndamento("Verificando RemessaAp...........");

		// A rule is kept when three tests all hold. First, it has no end (either end value is
		// null) or the remessa is at or before that end. Second, the remessa is at or after the
		// rule's start. Third, getRemessaInicialFim() is at least the remessa number. The null
		// test comes first, so isRemessaMenorIgualQue is never called with a missing end pair. In
		// the third test, if getRemessaInicialFim() gave 12, remessa number 5 would keep the rule
		// and remessa number 13 would drop it.
		getRegras(objeto).stream()
				.filter(o -> (o.getExercicioFinal() == null || o.getRemessaFinal() == null || objeto.getRemessa().isRemessaMenorIgualQue(o.getExercicioFinal(), o.getRemessaFinal()))
						&& objeto.getRemessa().isRemessaMaiorIgualQue(o.getExercicioInicial(), o.getRemessaInicial())
						&& o.getRemessaInicialFim() >= objeto.getRemessa().getRemessa())
				.forEach(o -> {

					// The size taken before the rule runs marks where this rule's messages begin
					// in the shared list. The catch block can then remove exactly those messages,
					// since the rule runs again there.
					int mensagensAntes = objeto.getErros().size();
					try {
						// The progress bar shows the method name, so the user can see which rule
						// is running or stalled. Unlike setAndamento, this call is not skipped in
						// import mode.
						progressBarService.setText("Analisando " + o.getMetodo());
						/*
						 * Invoca o método para a validação
						 */
						objeto.regraAtual = o;
						// regraAtual and the severity are written onto the same RemessaAP passed
						// to the rule, so they are set before the call and overwritten for each
						// new rule. The severity is ERRO when the remessa is at or after the
						// rule's impeditive exercício and remessa, and AVISO before that point.
						objeto.mensagem = objeto.getRemessa().isRemessaMaiorIgualQue(o.getExercicioImpeditiva(), o.getRemessaImpeditiva()) ? Mensagem.Tipo.ERRO : Mensagem.Tipo.AVISO;
						

						// The call's return value is ignored. Findings arrive only through
						// objeto.getErros(), which is the list that the size taken above and the
						// cleanup in the catch block work on.
						JayReflection.executeMethod(o.getClasse(), o.getMetodo(), Arrays.asList(RemessaAP.class), new Object[] { objeto });
					} catch (Exception e) {

						e.printStackTrace();
						String message;
						// When the caught exception carries its own message, that message is used.
						// When it does not, the exception is treated as an
						// InvocationTargetException and the message of the exception thrown inside
						// the rule is taken instead.
						message = e.getMessage() != null ? e.getMessage() : ((InvocationTargetException) e).getTargetException().getMessage();
						// The rule is run once more; what the failed run had found is dropped
						// first, so its findings are not listed twice.
						objeto.getErros().subList(mensagensAntes, objeto.getErros().size()).clear();
						try {
							// Any exception from this second run is only printed. The findings it
							// added before failing stay in the list, and the error below is added
							// either way.
							JayReflection.executeMethod(o.getClasse(), o.getMetodo(), Arrays.asList(RemessaAP.class), new Object[] { objeto });
						} catch (Exception e1) {

							e1.printStackTrace();
						}
						// Added after the second run, so it follows that run's findings. It is
						// always ERRO, whatever objeto.mensagem holds, and uses the source label
						// Validações Auxiliares. The text reads like "RegraDP01_v1 - <message>",
						// which names the rule that failed.
						objeto.getErros().add(new Mensagem("Validações Auxiliares", Mensagem.ERRO, o.getMetodo() + " - " + message));
					}
				});

	}

	/**
	 * Valida dados lançamentos de vínculos Vizinhos com Dados em unidades
	 * diferentes
	 * 
	 * @return message
	 */

	public List<Mensagem> getDadosUgsDiferentes(InfoRemessa remessa) {

		// Single quotes in the unit id are doubled so the value stays inside its T-SQL string
		// literal. Exercício and remessa are written in as bare numbers for the int variables.
		// Each branch counts the records of this unit's remessa whose linked record carries a
		// different unit. Because of the inner join on d after the left join, records with no
		// linked row drop out of the count. The outer "where total > 0" keeps only the links that
		// actually have mismatches. The branches are joined with UNION, not UNION ALL; each
		// branch has its own label, so no two of their rows merge.
		String sql = " \n" + "\n" + "declare @cnpj varchar(14)  = '" + String.valueOf(remessa.getIdUnidadeGestora()).replace("'", "''") + "', " + "   @exercicio int  = " + remessa.getExercicio() + ", @remessa int = " + remessa.getRemessa() + "\n" + "\n" + "\n"
				+ "select * from \n" + "(\n" + "\t--Admissao\n" + "\tselect 'Admissao -> Servidor ' local, count(1) total\n" + "\tfrom servidor a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n" + "\t\tadmissao c on c.idServidor = a.id join\n"
				+ "\t\tInfoRemessa d on d.chave = c.chave\n" + "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\tselect 'Admissao -> Cargo ' local, count(1)\n"
				+ "\tfrom admissao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n" + "\t\tCargo c on c.id = a.idCargo join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\tselect 'Admissao -> Ato ' local, count(1)\n"
				+ "\tfrom admissao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n" + "\t\tAto c on c.id = a.idAto join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\tselect 'Admissao -> Lotacao ' local, count(1)\n"
				+ "\tfrom admissao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n" + "\t\tLotacao c on c.id = a.idLotacao join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\t--Licenca\n" + "\tselect 'Licenca -> Admissao ' local, count(1)\n"
				+ "\tfrom Licenca a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n" + "\t\tAdmissao c on c.id = a.idAdmissao join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\tselect 'Licenca -> Ato ' local, count(1)\n"
				+ "\tfrom Licenca a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n" + "\t\tAto c on c.id = a.idAto join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\t--Desligamento\n"
				+ "\tselect 'Desligamento -> Admissao ' local, count(1)\n" + "\tfrom Desligamento a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n" + "\t\tAdmissao c on c.id = a.idAdmissao join\n"
				+ "\t\tInfoRemessa d on d.chave = c.chave\n" + "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'Desligamento -> Ato ' local, count(1)\n" + "\tfrom Desligamento a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n" + "\t\tAto c on c.id = a.idAto join\n"
				+ "\t\tInfoRemessa d on d.chave = c.chave\n" + "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\t--Cessao\n"
				+ "\tselect 'Cessao -> Admissao ' local, count(1)\n" + "\tfrom Cessao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n" + "\t\tAdmissao c on c.id = a.idAdmissao join\n"
				+ "\t\tInfoRemessa d on d.chave = c.chave\n" + "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'Cessao -> Ato ' local, count(1)\n" + "\tfrom Cessao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n" + "\t\tAto c on c.id = a.idAto join\n"
				+ "\t\tInfoRemessa d on d.chave = c.chave\n" + "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\t--Aposentadoria\n"
				+ "\tselect 'Aposentadoria -> Admissao ' local, count(1)\n" + "\tfrom Aposentadoria a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n" + "\t\tAdmissao c on c.id = a.id join\n"
				+ "\t\tInfoRemessa d on d.chave = c.chave\n" + "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'Aposentadoria -> Ato ' local, count(1)\n" + "\tfrom Aposentadoria a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n" + "\t\tAto c on c.id = a.idAto join\n"
				+ "\t\tInfoRemessa d on d.chave = c.chave\n" + "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\t--Pensao\n"
				+ "\tselect 'Pensao -> Ato ' local, count(1)\n" + "\tfrom Pensao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n" + "\t\tAto c on c.id = a.idAto join\n"
				+ "\t\tInfoRemessa d on d.chave = c.chave\n" + "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'Pensao -> Admissao ' local, count(1)\n" + "\tfrom Pensao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n" + "\t\tAdmissao c on c.id = a.id join\n"
				+ "\t\tInfoRemessa d on d.chave = c.chave\n" + "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\t--Pensionista\n"
				+ "\tselect 'Pensionista -> Ato ' local, count(1)\n" + "\tfrom Pensionista a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n" + "\t\tAto c on c.id = a.idAto join\n"
				+ "\t\tInfoRemessa d on d.chave = c.chave\n" + "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'Pensionista -> Admissao ' local, count(1)\n" + "\tfrom Pensionista a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tAdmissao c on c.id = a.id join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\t--Aproveitamento\n"
				+ "\tselect 'Aproveitamento -> Admissao ' local, count(1)\n" + "\tfrom Aproveitamento a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tAdmissao c on c.id = a.id join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'Aproveitamento -> Ato ' local, count(1)\n" + "\tfrom Aproveitamento a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tAto c on c.id = a.idAto join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'Aproveitamento -> Cargo ' local, count(1)\n" + "\tfrom Aproveitamento a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tCargo c on c.id = a.idCargo join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\t--Readaptacao\n"
				+ "\tselect 'Readaptacao -> Admissao ' local, count(1)\n" + "\tfrom Readaptacao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tAdmissao c on c.id = a.id join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'Readaptacao -> Ato ' local, count(1)\n" + "\tfrom Readaptacao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tAto c on c.id = a.idAto join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'Readaptacao -> Cargo ' local, count(1)\n" + "\tfrom Readaptacao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tCargo c on c.id = a.idCargo join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\t--Reconducao\n"
				+ "\tselect 'Reconducao -> Admissao ' local, count(1)\n" + "\tfrom Reconducao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tAdmissao c on c.id = a.id join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'Reconducao -> Ato ' local, count(1)\n" + "\tfrom Reconducao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tAto c on c.id = a.idAto join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'Reconducao -> Cargo ' local, count(1)\n" + "\tfrom Reconducao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tCargo c on c.id = a.idCargo join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\t--Reintegracao\n"
				+ "\tselect 'Reintegracao -> Admissao ' local, count(1)\n" + "\tfrom Reintegracao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tAdmissao c on c.id = a.id join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'Reintegracao -> Ato ' local, count(1)\n" + "\tfrom Reintegracao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tAto c on c.id = a.idAto join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'Reintegracao -> Cargo ' local, count(1)\n" + "\tfrom Reintegracao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tCargo c on c.id = a.idCargo join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\t--Disponibilidade\n"
				+ "\tselect 'Disponibilidade -> Admissao ' local, count(1)\n" + "\tfrom Disponibilidade a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tAdmissao c on c.id = a.id join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'Disponibilidade -> Ato ' local, count(1)\n" + "\tfrom Disponibilidade a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tAto c on c.id = a.idAto join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\t--DesignacaoFuncao\n"
				+ "\tselect 'DesignacaoFuncao -> Admissao ' local, count(1)\n" + "\tfrom DesignacaoFuncao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tAdmissao c on c.id = a.idAdmissao join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'DesignacaoFuncao -> Ato ' local, count(1)\n" + "\tfrom DesignacaoFuncao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tAto c on c.id = a.idAto join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'DesignacaoFuncao -> Cargo ' local, count(1)\n" + "\tfrom DesignacaoFuncao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tCargo c on c.id = a.idCargo join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\t--Lotacao\n"
				+ "\tselect 'Lotacao -> UnidadeAdministrativa ' local, count(1)\n" + "\tfrom Lotacao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tUnidadeAdministrativa c on c.id = a.idUnidadeAdministrativa join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\t--Cargo\n"
				+ "\tselect 'Cargo -> Lei ' local, count(1)\n" + "\tfrom Cargo a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n" + "\t\tLei c on c.id = a.idLei join\n"
				+ "\t\tInfoRemessa d on d.chave = c.chave\n" + "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\t--Lei\n" + "\tselect 'Lei -> Ato ' local, count(1)\n" + "\tfrom Lei a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n" + "\t\tAto c on c.id = a.idAto join\n"
				+ "\t\tInfoRemessa d on d.chave = c.chave\n" + "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\t--EditalHomologacao\n" + "\tselect 'EditalHomologacao -> Edital ' local, count(1)\n" + "\tfrom EditalHomologacao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tEdital c on c.id = a.idEdital join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'EditalHomologacao -> Ato ' local, count(1)\n" + "\tfrom EditalHomologacao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tAto c on c.id = a.idAto join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\t--EditalVaga\n"
				+ "\tselect 'EditalVaga -> Edital ' local, count(1)\n" + "\tfrom EditalVaga a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tEdital c on c.id = a.idEdital join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'EditalVaga -> Cargo ' local, count(1)\n" + "\tfrom EditalVaga a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tCargo c on c.id = a.idCargo join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'EditalVaga -> UnidadeAdministrativa ' local, count(1)\n" + "\tfrom EditalVaga a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tUnidadeAdministrativa c on c.id = a.idUnidadeAdministrativa join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\t--EditalAprovado\n"
				+ "\tselect 'EditalAprovado -> EditalVaga ' local, count(1)\n" + "\tfrom EditalAprovado a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tEditalVaga c on c.id = a.idEditalVaga join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n" + "\t--FolhaPagamento\n"
				+ "\tselect 'FolhaPagamento -> Admissao ' local, count(1)\n" + "\tfrom admissao a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tFolhaPagamento c on c.idAdmissao = a.id join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\tunion\n"
				+ "\tselect 'FolhaPagamento -> FolhaItem ' local, count(1)\n" + "\tfrom FolhaPagamento a join\n" + "\t\tInfoRemessa b on a.chave = b.chave left join\n"
				+ "\t\tFolhaItem c on c.id = a.idFolhaItem join\n" + "\t\tInfoRemessa d on d.chave = c.chave\n"
				+ "\twhere d.idUnidadeGestora <> b.idUnidadeGestora and b.exercicio = @exercicio and b.idUnidadeGestora = @cnpj and b.remessa = @remessa\n" + "\n" + ") as t \n" + "where total > 0";

		// Stays empty when no mismatches are found; a failed query adds an error.
		List<Mensagem> erros = new ArrayList<Mensagem>();

		// Only ApplicationException is caught here. Any other exception from creating the
		// repository or running the query goes up to the caller, and no list is returned.
		try { // valida no banco os dados que não possuem chaves corretas de
				// lançamentos

			List<Object> list = new FolhaPagamentoRepository().findSQL(sql);
			// A null result and an empty result are handled alike: no message is added and an
			// empty list is returned. Because the query keeps only rows whose count is above zero,
			// every row that does come back stands for at least one mismatch.
			if (list != null && list.size() > 0) {
				list.forEach(erro -> {
					// Column 0 is the branch label, such as 'Admissao -> Servidor ' with its
					// trailing space. It is used both as the message source and inside the text.
					// Column 1, the mismatch count, does not appear in the message. For example,
					// rows for 'Cargo -> Lei ' and 'Lei -> Ato ' give two ERRO messages, one per
					// link, whatever their counts.
					erros.add(new Mensagem(((Object[]) erro)[0], Mensagem.Tipo.ERRO, "O arquivo " + ((Object[]) erro)[0] + " teve erro de vinculação de chaves. "));
				}

				);

			}

		} catch (ApplicationException e) {

			// If the query fails, the trace is printed and an error is returned in place of the
			// check's result.
			e.printStackTrace();
			// This uses the same source label as the failure messages in validate, so both kinds
			// of auxiliary failure appear under one heading. The user sees only this generic text.
			erros.add(new Mensagem("Validações Auxiliares", Mensagem.ERRO, "Erro ao verificar a vinculação de chaves entre unidades gestoras. Por favor, entre em contato com o suporte do Sicap."));
		}

		// A new list is returned on each call. Unlike validate, this method writes nothing into
		// any RemessaAP error list, so the caller has to add these messages wherever they are
		// meant to be shown.
		return erros;

	}

}
