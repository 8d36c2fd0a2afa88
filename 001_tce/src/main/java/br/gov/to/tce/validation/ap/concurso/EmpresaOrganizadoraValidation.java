/*
 * Gives EmpresaOrganizadora records the generic Validation checks and adds no rules of its own.
 */
package br.gov.to.tce.validation.ap.concurso;

import br.gov.to.tce.model.ap.concurso.EmpresaOrganizadora;
import br.gov.to.tce.validation.Validation;

public class EmpresaOrganizadoraValidation extends Validation<EmpresaOrganizadora> {}
