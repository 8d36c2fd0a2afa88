/*
 * Maps a credor to table Credor and holds only its code. @SicapKey declares idCredor, a String, as
 * the key, which is the value Liquidacao reads into its own transient idCredor.
 */
package br.gov.to.tce.model.contestado.relacional;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Credor (relacional), linked from Liquidacao by idCredor.
 */
@Entity
@Table(name = "Credor")
@SicapKey(keys = "idCredor", keysType = {"String"})
public class Credor extends DefaultEntity {

	private static final long serialVersionUID = 4008573892833283135L;

	@JayValNotNull(message = "O Campo 'idCredor' não pode ser nulo!")
	private String idCredor;

	public Credor() {
	}

	public String getIdCredor() {
		return idCredor;
	}

	public void setIdCredor(String idCredor) {
		this.idCredor = idCredor;
	}
}
