package br.gov.to.tce.model;

/**
 * A note about an update of the application, as the session keeps a list of them.
 */
public class InformacaoAtualizacao {
}
