/*
 * Binds Validation to EmpenhoTransferencia records, and the empty body adds no checks of its own.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.model.contestado.mensal.EmpenhoTransferencia;
import br.gov.to.tce.validation.Validation;

public class EmpenhoTransferenciaValidation extends Validation<EmpenhoTransferencia> {}
