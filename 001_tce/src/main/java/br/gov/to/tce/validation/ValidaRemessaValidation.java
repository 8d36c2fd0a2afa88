package br.gov.to.tce.validation;

import br.gov.to.tce.application.ProgressBarService;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.adm.AdmRegra;
import br.gov.to.tce.util.JayReflection;
import br.gov.to.tce.validation.contestado.relacional.FonteRecursoValidation;

import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the catalogue of validation rules for an accounting (contábil) submission and runs the
 * ones that apply to its exercício and remessa.
 */
public class ValidaRemessaValidation {

	/**
	 * Progress text for the rules that still import this class; the screen label lives in the AP
	 * catalogue, so the call is passed on to it.
	 */
	public static void setAndamento(String msg) {
		br.gov.to.tce.validation.ap.ValidaRemessaValidation.setAndamento(msg);
	}

	/**
	 * Same text as the AP catalogue builds: the total is announced when there are more than 30
	 * results.
	 */
	public static String mensagemCompletarTamanho(List<Object[]> resultado, String mensagem) {
		return br.gov.to.tce.validation.ap.ValidaRemessaValidation.mensagemCompletarTamanho(resultado, mensagem);
	}

	/*
	 * O processo de validação deverá entender o período de exercício (ano/mês)
	 * e a remessa em que ela será utilizadas, caso a regra não seja válida não
	 * será executada a validação
	 */
	protected static List<AdmRegra> getRegras(RemessaContabil remessa) {

		// Both rules apply to every remessa from 2019 on (numbers 0 to 15 cover the layouts up
		// to 2024, numbered 1 to 15, and from 2025, numbered 0 to 14).
		List<AdmRegra> list = new ArrayList<AdmRegra>();
		list.add(new AdmRegra(new BigInteger("1"), FonteRecursoValidation.class.getName(),
				"verificaFontePadrao_v1", "", 2019, 0, 15, 2019, 9, null, null));

		list.add(new AdmRegra(new BigInteger("2"), FonteRecursoValidation.class.getName(),
				"validaRegraFR_v1", "", 2019, 0, 15, 2019, 9, null, null));

		return list;
	}

	public static void validate(RemessaContabil objeto, ProgressBarService progressBarService) {

		// A rule runs only if the submission is at or before its final exercício/remessa (a null
		// in either final field means no upper bound), at or after its initial exercício/remessa,
		// and its remessa number does not exceed getRemessaInicialFim().
		getRegras(objeto).stream()
				.filter(o -> (o.getExercicioFinal() == null || o.getRemessaFinal() == null || objeto.getRemessa().isRemessaMenorIgualQue(o.getExercicioFinal(), o.getRemessaFinal()))
						&& objeto.getRemessa().isRemessaMaiorIgualQue(o.getExercicioInicial(), o.getRemessaInicial())
						&& o.getRemessaInicialFim() >= objeto.getRemessa().getRemessa())
				.forEach(o -> {

					// The try is per rule, so an exception in one rule does not stop the others.
					try {
						if (progressBarService != null)
							progressBarService.setText("Analisando " + o.getMetodo());

						/*
						 * Invoca o método para a validação
						 */
						JayReflection.executeMethod(o.getClasse(), o.getMetodo(), Arrays.asList(RemessaContabil.class), new Object[] { objeto });
					} catch (Exception e) {

						e.printStackTrace();
						// The reflection wrapper carries no message of its own: the text comes
						// from the exception the rule itself threw.
						Throwable causa = e instanceof InvocationTargetException && ((InvocationTargetException) e).getTargetException() != null
								? ((InvocationTargetException) e).getTargetException() : e;
						String message = causa.getMessage() != null ? causa.getMessage() : causa.toString();

						objeto.getErros().add(new Mensagem("Validações Auxiliares", Mensagem.ERRO, o.getMetodo() + " - " + message));
					}
				});
	}

}
