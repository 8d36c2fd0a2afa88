/*
 * Applies the generic Validation checks to Transferencia records and adds none of its own.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.model.contestado.mensal.Transferencia;
import br.gov.to.tce.validation.Validation;

public class TransferenciaValidation extends Validation<Transferencia> {}
