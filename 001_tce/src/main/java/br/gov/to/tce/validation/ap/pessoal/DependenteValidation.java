/*
 * Binds the generic Validation to Dependente and adds no checks.
 */
package br.gov.to.tce.validation.ap.pessoal;

import br.gov.to.tce.model.ap.pessoal.Dependente;
import br.gov.to.tce.validation.Validation;

public class DependenteValidation extends Validation<Dependente> {}
