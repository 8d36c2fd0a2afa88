/*
 * DesignacaoFuncao records get the generic Validation checks here and nothing more.
 */
package br.gov.to.tce.validation.ap.pessoal;

import br.gov.to.tce.model.ap.pessoal.DesignacaoFuncao;
import br.gov.to.tce.validation.Validation;

public class DesignacaoFuncaoValidation extends Validation<DesignacaoFuncao> {}
