/*
 * Empenho records are checked only by the inherited Validation logic, and nothing is added.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.model.contestado.mensal.Empenho;
import br.gov.to.tce.validation.Validation;

public class EmpenhoValidation extends Validation<Empenho> {}
