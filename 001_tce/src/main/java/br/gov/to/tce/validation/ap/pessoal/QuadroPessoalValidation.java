/*
 * Binds the generic Validation to QuadroPessoal without overriding or adding anything.
 */
package br.gov.to.tce.validation.ap.pessoal;

import br.gov.to.tce.model.ap.pessoal.QuadroPessoal;
import br.gov.to.tce.validation.Validation;

public class QuadroPessoalValidation extends Validation<QuadroPessoal> {
}
