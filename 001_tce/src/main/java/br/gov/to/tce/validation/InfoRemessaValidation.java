/*
 * A Validation of InfoRemessa records that keeps the generic field rules unchanged.
 */
package br.gov.to.tce.validation;

import br.gov.to.tce.model.InfoRemessa;

public class InfoRemessaValidation extends Validation<InfoRemessa> {}
