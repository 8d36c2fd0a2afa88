/*
 * Liquidacao records are validated by the inherited Validation logic, and no rules are added.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.model.contestado.mensal.Liquidacao;
import br.gov.to.tce.validation.Validation;

public class LiquidacaoValidation extends Validation<Liquidacao> {}
