/*
 * Applies the generic Validation checks to Convenio records and adds none of its own.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.model.contestado.mensal.Convenio;
import br.gov.to.tce.validation.Validation;

public class ConvenioValidation extends Validation<Convenio> {}
