/*
 * LoaDespesa records are checked only by the inherited Validation logic, and nothing is declared
 * here.
 */
package br.gov.to.tce.validation.contestado.orcamentario;

import br.gov.to.tce.model.contestado.orcamentario.LoaDespesa;
import br.gov.to.tce.validation.Validation;

public class LoaDespesaValidation extends Validation<LoaDespesa> {}
