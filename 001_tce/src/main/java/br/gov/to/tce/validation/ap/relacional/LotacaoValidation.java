/*
 * Lotacao records are checked by the inherited Validation logic alone, with no rules added.
 */
package br.gov.to.tce.validation.ap.relacional;

import br.gov.to.tce.model.ap.relacional.Lotacao;
import br.gov.to.tce.validation.Validation;

public class LotacaoValidation extends Validation<Lotacao> {}
