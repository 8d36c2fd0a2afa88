/*
 * ContaReceitaOrcamentaria records get the inherited Validation checks alone, because this
 * subclass declares no members or rules.
 */
package br.gov.to.tce.validation.contestado.relacional;

import br.gov.to.tce.model.contestado.relacional.ContaReceitaOrcamentaria;
import br.gov.to.tce.validation.Validation;

public class ContaReceitaOrcamentariaValidation extends Validation<ContaReceitaOrcamentaria> {}
