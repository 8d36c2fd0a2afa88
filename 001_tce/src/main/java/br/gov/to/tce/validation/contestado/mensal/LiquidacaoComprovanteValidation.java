/*
 * LiquidacaoComprovante records are checked by the inherited Validation logic alone, with no rules
 * added here.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.model.contestado.mensal.LiquidacaoComprovante;
import br.gov.to.tce.validation.Validation;

public class LiquidacaoComprovanteValidation extends Validation<LiquidacaoComprovante> {}
