package br.gov.to.tce.validation.ap.estatico;

import br.gov.to.tce.model.ap.estatico.LotacaoReferenciaTCE;
import br.gov.to.tce.validation.Validation;

/**
 * Declares no members of its own, so its behaviour is whatever Validation provides.
 */
public class LotacaoReferenciaTCEValidation extends Validation<LotacaoReferenciaTCE> {
}
