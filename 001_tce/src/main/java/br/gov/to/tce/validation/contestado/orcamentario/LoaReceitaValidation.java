/*
 * Types Validation for LoaReceita records, and the empty body adds no checks.
 */
package br.gov.to.tce.validation.contestado.orcamentario;

import br.gov.to.tce.model.contestado.orcamentario.LoaReceita;
import br.gov.to.tce.validation.Validation;

public class LoaReceitaValidation extends Validation<LoaReceita> {}
