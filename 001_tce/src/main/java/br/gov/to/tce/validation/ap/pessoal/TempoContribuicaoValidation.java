/*
 * Validator for TempoContribuicao records that relies entirely on inherited Validation behavior.
 */
package br.gov.to.tce.validation.ap.pessoal;

import br.gov.to.tce.model.ap.pessoal.TempoContribuicao;
import br.gov.to.tce.validation.Validation;

public class TempoContribuicaoValidation extends Validation<TempoContribuicao>{

}
