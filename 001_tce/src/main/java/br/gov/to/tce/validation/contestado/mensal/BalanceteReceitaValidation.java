/*
 * Types Validation for BalanceteReceita records without adding any rule of its own.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.model.contestado.mensal.BalanceteReceita;
import br.gov.to.tce.validation.Validation;

public class BalanceteReceitaValidation extends Validation<BalanceteReceita> {}
