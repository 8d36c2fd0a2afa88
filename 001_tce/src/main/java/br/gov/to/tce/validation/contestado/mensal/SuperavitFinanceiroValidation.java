/*
 * Binds Validation to SuperavitFinanceiro records without declaring any rule of its own.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.model.contestado.mensal.SuperavitFinanceiro;
import br.gov.to.tce.validation.Validation;

public class SuperavitFinanceiroValidation extends Validation<SuperavitFinanceiro> {}
