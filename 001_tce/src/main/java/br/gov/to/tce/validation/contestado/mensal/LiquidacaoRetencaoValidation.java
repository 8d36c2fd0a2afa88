/*
 * Applies the inherited Validation checks to LiquidacaoRetencao records and declares nothing new.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.model.contestado.mensal.LiquidacaoRetencao;
import br.gov.to.tce.validation.Validation;

public class LiquidacaoRetencaoValidation extends Validation<LiquidacaoRetencao> {}
