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
 * Reference cargo names of the TCE. Cargo links to it by idCargoNome, the code sent in the
 * codigoCargoReferenciaTCE tag, and stores the id of this row in its idCargoNome column. The
 * rules compare the code numerically (11901 to 11926 are the professor cargos).
 */
@Entity
@Table(name = "CargoNome")
@SicapKey(
		  keys = "idCargoNome",
		  keysType = "Integer",
		  select = "idCargoNome",
		  pack = "br.gov.to.tce.model.ap.estatico")
public class CargoNome implements Serializable, Cloneable {
	private static final long serialVersionUID = -7329352734136088509L;

	/**
	 * Generated from a table, as in every model; it is not the lookup key.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE)
	private BigInteger id;
	@JayValNotNull(message = "O Campo 'idCargoNome' não pode ser nulo!")
	private Integer idCargoNome;

	public CargoNome() {
		super();
	}

	/**
	 * This sets only id, and every other field stays null until set.
	 */
	public CargoNome(BigInteger id) {
		super();
		this.setId(id);
	}

	public BigInteger getId() {
		return this.id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	public Integer getIdCargoNome() {
		return this.idCargoNome;
	}

	public void setIdCargoNome(Integer idCargoNome) {
		this.idCargoNome = idCargoNome;
	}
}
