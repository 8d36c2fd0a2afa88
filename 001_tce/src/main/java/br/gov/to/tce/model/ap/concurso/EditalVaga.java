/*
 * Maps the EditalVaga table, where each vacancy keeps three transient codes next to three
 * many-to-one links stored as idEdital, idCargo and idUnidadeAdministrativa. The SicapKey reads
 * its two parts through the links rather than from the codes. So a vacancy has its full key only
 * after edital and cargo are set. JayValNotNull marks each code and each link.
 */
package br.gov.to.tce.model.ap.concurso;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.ap.relacional.Cargo;
import br.gov.to.tce.model.ap.relacional.UnidadeAdministrativa;

import java.math.BigInteger;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A vacancy of a contest notice for a cargo. It is identified by the numeroEdital of its Edital
 * and the codigoCargo of its Cargo, read through the relations, so EditalAprovado links to it by
 * its own numeroEdital and codigoCargo. It also links to an UnidadeAdministrativa.
 */
@Entity
@Table(name = "EditalVaga")
@SicapKey(keys = "edital.numeroEdital, cargo.codigoCargo", keysType = { "String", "String" },
		relationship = { "Edital", "Cargo", "UnidadeAdministrativa" },
		select = "Edital.numeroEdital, Cargo.codigoCargo, UnidadeAdministrativa.codigoUnidadeAdministrativa")
public class EditalVaga extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	// Not a column; the key takes edital.numeroEdital, so this value alone does not identify the
	// vacancy.
	@Transient
	@JayValNotNull(message = "O Campo 'numeroEdital' não pode ser nulo!")
	private String numeroEdital;

	// Only MERGE cascades, here and in the other relations.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idEdital")
	@JayValNotNull(message = "O Campo 'Edital' não pode ser nulo!")
	private Edital edital;

	@Transient
	@JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
	private String codigoCargo;

	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idCargo")
	@JayValNotNull(message = "O Campo 'Cargo' não pode ser nulo!")
	private Cargo cargo;

	// This code appears in the select but not in the keys. In addRelacional, two vacancies of
	// notice 0000000001 and cargo 10 in different units get one key, and the later record replaces
	// the earlier in the map.
	@Transient
	@JayValNotNull(message = "O Campo 'codigoUnidadeAdministrativa' não pode ser nulo!")
	private String codigoUnidadeAdministrativa;

	// UnidadeAdministrativa is listed in relationship although it is no part of the key.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idUnidadeAdministrativa")
	@JayValNotNull(message = "O Campo 'UnidadeAdministrativa' não pode ser nulo!")
	private UnidadeAdministrativa unidadeAdministrativa;

	public EditalVaga() {
	}

	// Sets only the id; codes and links stay null until set.
	public EditalVaga(BigInteger id) {
		setId(id);
	}

	public String getNumeroEdital() {
		return numeroEdital;
	}

	public void setNumeroEdital(String numeroEdital) {
		this.numeroEdital = numeroEdital;
	}

	public Edital getEdital() {
		return edital;
	}

	public void setEdital(Edital edital) {
		this.edital = edital;
	}

	public String getCodigoCargo() {
		return codigoCargo;
	}

	public void setCodigoCargo(String codigoCargo) {
		this.codigoCargo = codigoCargo;
	}

	public Cargo getCargo() {
		return cargo;
	}

	public void setCargo(Cargo cargo) {
		this.cargo = cargo;
	}

	public String getCodigoUnidadeAdministrativa() {
		return codigoUnidadeAdministrativa;
	}

	public void setCodigoUnidadeAdministrativa(String codigoUnidadeAdministrativa) {
		this.codigoUnidadeAdministrativa = codigoUnidadeAdministrativa;
	}

	public UnidadeAdministrativa getUnidadeAdministrativa() {
		return unidadeAdministrativa;
	}

	public void setUnidadeAdministrativa(UnidadeAdministrativa unidadeAdministrativa) {
		this.unidadeAdministrativa = unidadeAdministrativa;
	}

}
