/*
 * ReceitaDespesaExtraOrcamentaria records are validated only by the inherited Validation logic,
 * because this class body is empty.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.model.contestado.mensal.ReceitaDespesaExtraOrcamentaria;
import br.gov.to.tce.validation.Validation;

public class ReceitaDespesaExtraOrcamentariaValidation extends Validation<ReceitaDespesaExtraOrcamentaria> {}
