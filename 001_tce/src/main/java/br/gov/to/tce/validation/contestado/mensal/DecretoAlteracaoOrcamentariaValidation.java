/*
 * DecretoAlteracaoOrcamentaria records are validated only by what Validation provides, because
 * this subclass declares no members.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.model.contestado.mensal.DecretoAlteracaoOrcamentaria;
import br.gov.to.tce.validation.Validation;

public class DecretoAlteracaoOrcamentariaValidation extends Validation<DecretoAlteracaoOrcamentaria> {}
