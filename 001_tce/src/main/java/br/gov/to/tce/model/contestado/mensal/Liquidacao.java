/*
 * Maps a liquidação to table Liquidacao, tied to its empenho by number and to a Credor by a
 * many-to-one relation. The credor arrives as a bare code in idCredor, which JPA does not persist.
 * The idCredor column is written only from the credor field, so until setCredor receives a Credor
 * that column stays null.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.contestado.relacional.Credor;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Liquidação. The LiquidacaoResto file is stored here as well.
 */
@Entity
@Table(name = "Liquidacao")
public class Liquidacao extends DefaultEntity {

	private static final long serialVersionUID = 2877860259168469837L;

	@JayValNotNull(message = "O Campo 'numeroEmpenho' não pode ser nulo!")
	private String numeroEmpenho;

	@JayValNotNull(message = "O Campo 'numeroLiquidacao' não pode ser nulo!")
	private String numeroLiquidacao;

	// Code read from the XML, not stored: the relation below keeps the Credor id in the
	// column of the same name.
	@Transient
	public String idCredor;

	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idCredor")
	private Credor credor;

	public Liquidacao() {
	}

	public String getNumeroEmpenho() {
		return numeroEmpenho;
	}

	public void setNumeroEmpenho(String numeroEmpenho) {
		this.numeroEmpenho = numeroEmpenho;
	}

	public String getNumeroLiquidacao() {
		return numeroLiquidacao;
	}

	public void setNumeroLiquidacao(String numeroLiquidacao) {
		this.numeroLiquidacao = numeroLiquidacao;
	}

	public String getIdCredor() {
		return idCredor;
	}

	public void setIdCredor(String idCredor) {
		this.idCredor = idCredor;
	}

	public Credor getCredor() {
		return credor;
	}

	public void setCredor(Credor credor) {
		this.credor = credor;
	}
}
