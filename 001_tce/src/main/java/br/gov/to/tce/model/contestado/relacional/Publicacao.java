package br.gov.to.tce.model.contestado.relacional;

import br.gov.to.tce.model.DefaultEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Publicação (relacional). Only its chave is used: RemessaContabil.zerarPublicacao deletes
 * the rows of a remessa.
 */
@Entity
@Table(name = "Publicacao")
public class Publicacao extends DefaultEntity {

	private static final long serialVersionUID = -3144883364288220236L;

	public Publicacao() {
	}
}
