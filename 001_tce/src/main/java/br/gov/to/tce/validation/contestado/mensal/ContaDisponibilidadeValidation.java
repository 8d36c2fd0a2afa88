/*
 * ContaDisponibilidade records use the inherited Validation checks unchanged, because the class
 * body is empty.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.model.contestado.mensal.ContaDisponibilidade;
import br.gov.to.tce.validation.Validation;

public class ContaDisponibilidadeValidation extends Validation<ContaDisponibilidade> {}
