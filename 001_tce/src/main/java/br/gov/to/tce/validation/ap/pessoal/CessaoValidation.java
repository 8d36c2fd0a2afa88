/*
 * Runs only the inherited Validation checks on Cessao records and declares no rules.
 */
package br.gov.to.tce.validation.ap.pessoal;

import br.gov.to.tce.model.ap.pessoal.Cessao;
import br.gov.to.tce.validation.Validation;

public class CessaoValidation extends Validation<Cessao> {}
