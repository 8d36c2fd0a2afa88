/*
 * Retencao records use the inherited Validation checks unchanged, and no rules are added.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.model.contestado.mensal.Retencao;
import br.gov.to.tce.validation.Validation;

public class RetencaoValidation extends Validation<Retencao> {}
