/*
 * Reference row for one municipality, found by its integer ibge code; the SicapKey makes ibge both
 * the lookup key and the only selected column, while id is a generated surrogate.
 */
package br.gov.to.tce.model.ap.estatico;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Municipalities, matched only in SQL: RegraSER1 compares Servidor.codigoMunicipio with ibge.
 */
@Entity
@Table(name = "Municipio")
@SicapKey(
		  keys = "ibge",
		  keysType = "Integer",
		  select = "ibge",
		  pack = "br.gov.to.tce.model.ap.estatico")
public class Municipio implements Serializable, Cloneable {
	private static final long serialVersionUID = -7329352734136088509L;

	/**
	 * Generated from a table, as in every model; it is not the lookup key.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE)
	private BigInteger id;
	/**
	 * Lookup key; the not-null rule rejects a row that arrives without it.
	 */
	@JayValNotNull(message = "O Campo 'ibge' não pode ser nulo!")
	private Integer ibge;

	public Municipio() {
		super();
	}

	/**
	 * Sets only the surrogate id, so ibge stays null until setIbge is called.
	 */
	public Municipio(BigInteger id) {
		super();
		this.setId(id);
	}

	public BigInteger getId() {
		return this.id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	public Integer getIbge() {
		return this.ibge;
	}

	public void setIbge(Integer ibge) {
		this.ibge = ibge;
	}
}
