/*
 * Credor records are validated by the inherited Validation logic only, with nothing declared here.
 */
package br.gov.to.tce.validation.contestado.relacional;

import br.gov.to.tce.model.contestado.relacional.Credor;
import br.gov.to.tce.validation.Validation;

public class CredorValidation extends Validation<Credor> {}
