package br.gov.to.tce.model.ap.estatico;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * RPPS of each unidade gestora, read only by the folha and DP rules, RegraAdmissao1_v1 and
 * RegraSER2_v1. A null cnpjRpps means the unit has no own RPPS, and nomeRpps tells a state RPPS
 * ('estado') from a municipal one.
 */
@Entity
@Table(name = "UnidadeGestoraRpps")
@SicapKey(
		  keys = "cnpjUnidadeGestora",
		  keysType = "String",
		  select = "cnpjUnidadeGestora, cnpjRpps, nomeRpps",
		  pack = "br.gov.to.tce.model.ap.estatico")
public class UnidadeGestoraRpps implements Serializable, Cloneable {
	private static final long serialVersionUID = -7329352734136088509L;

	/**
	 * Generated from a table, as in every model; it is not the lookup key.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE)
	private BigInteger id;
	@Column(length = 14)
	@JayValNotNull(message = "O Campo 'cnpjUnidadeGestora' não pode ser nulo!")
	private String cnpjUnidadeGestora;
	@Column(length = 14)
	private String cnpjRpps;
	private String nomeRpps;

	public UnidadeGestoraRpps() {
		super();
	}

	/**
	 * This sets only id, and every other field stays null until set.
	 */
	public UnidadeGestoraRpps(BigInteger id) {
		super();
		this.setId(id);
	}

	public BigInteger getId() {
		return this.id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	public String getCnpjUnidadeGestora() {
		return this.cnpjUnidadeGestora;
	}

	public void setCnpjUnidadeGestora(String cnpjUnidadeGestora) {
		this.cnpjUnidadeGestora = cnpjUnidadeGestora;
	}

	public String getCnpjRpps() {
		return this.cnpjRpps;
	}

	public void setCnpjRpps(String cnpjRpps) {
		this.cnpjRpps = cnpjRpps;
	}

	public String getNomeRpps() {
		return this.nomeRpps;
	}

	public void setNomeRpps(String nomeRpps) {
		this.nomeRpps = nomeRpps;
	}
}
