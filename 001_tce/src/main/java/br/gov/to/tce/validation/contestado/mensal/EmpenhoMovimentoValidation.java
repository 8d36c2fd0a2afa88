/*
 * EmpenhoMovimento records get the inherited Validation checks, and no rules are declared here.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.model.contestado.mensal.EmpenhoMovimento;
import br.gov.to.tce.validation.Validation;

public class EmpenhoMovimentoValidation extends Validation<EmpenhoMovimento> {}
