/*
 * Applies the inherited Validation checks to Publicacao records and adds none of its own.
 */
package br.gov.to.tce.validation.contestado.relacional;

import br.gov.to.tce.model.contestado.relacional.Publicacao;
import br.gov.to.tce.validation.Validation;

public class PublicacaoValidation extends Validation<Publicacao> {}
