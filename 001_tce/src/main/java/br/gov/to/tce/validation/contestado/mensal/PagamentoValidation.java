/*
 * Pagamento records get the generic Validation checks and nothing else here.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.model.contestado.mensal.Pagamento;
import br.gov.to.tce.validation.Validation;

public class PagamentoValidation extends Validation<Pagamento> {}
