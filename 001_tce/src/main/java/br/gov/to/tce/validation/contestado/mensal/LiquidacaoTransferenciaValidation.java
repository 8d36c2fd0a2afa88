/*
 * LiquidacaoTransferencia records get only the generic Validation checks, because this class
 * declares no members.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.model.contestado.mensal.LiquidacaoTransferencia;
import br.gov.to.tce.validation.Validation;

public class LiquidacaoTransferenciaValidation extends Validation<LiquidacaoTransferencia> {}
