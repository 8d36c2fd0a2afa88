/*
 * UnidadeAdministrativa records get only the checks inherited from Validation, because the body is
 * empty.
 */
package br.gov.to.tce.validation.ap.relacional;

import br.gov.to.tce.model.ap.relacional.UnidadeAdministrativa;
import br.gov.to.tce.validation.Validation;

public class UnidadeAdministrativaValidation extends Validation<UnidadeAdministrativa> {}
