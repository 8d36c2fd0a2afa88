/*
 * Applies the inherited Validation checks to EditalVaga records and adds no rules of its own.
 */
package br.gov.to.tce.validation.ap.concurso;

import br.gov.to.tce.model.ap.concurso.EditalVaga;
import br.gov.to.tce.validation.Validation;

public class EditalVagaValidation extends Validation<EditalVaga> {}
