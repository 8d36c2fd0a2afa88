/*
 * Maps a reintegracao record to the Reintegracao table and ties it to one admission, one act and
 * one cargo. Transient fields hold the key values read for the record, and the class-level select
 * returns the same names by aliasing atoAdmissao.numeroAto to numeroAtoAdmissao,
 * atoAdmissao.tipoAto to tipoAtoAdmissao and cargoAdmissao.codigoCargo to codigoCargoAdmissao.
 * Each @SicapKey on a relation lists which transient fields locate the related row. Of the fields
 * declared here, only id, idAto and idCargo are stored, and id is both the primary key and the
 * link to the admission.
 */
package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.ap.relacional.Ato;
import br.gov.to.tce.model.ap.relacional.Cargo;

import java.math.BigInteger;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Same natural key as Aposentadoria: the admission's matriculaServidor plus the number and type of
 * this record's act. The admission is found by matriculaServidor, numeroAtoAdmissao,
 * tipoAtoAdmissao and codigoCargoAdmissao; codigoCargo names this record's own cargo (idCargo).
 */
@Entity
@Table(name = "Reintegracao")
@SicapKey(keys = "admissao.matriculaServidor, ato.numeroAto, ato.tipoAto", keysType = { "String", "String", "Integer" },
		  relationship = { "Ato", "Cargo", "Admissao", "Admissao.Ato", "Admissao.Cargo" },
		  select = "Admissao.matriculaServidor, atoAdmissao.numeroAto as numeroAtoAdmissao, atoAdmissao.tipoAto as tipoAtoAdmissao, cargoAdmissao.codigoCargo as codigoCargoAdmissao, Ato.numeroAto, Ato.tipoAto, Cargo.codigoCargo")
public class Reintegracao extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	// The key is shared with the admission. @MapsId on admissao fills this from the Admissao's id,
	// so each admission has at most one Reintegracao (Admissao.reintegracao is the inverse side).
	@Id
	private BigInteger id;

	// Not stored. Together with the three admission fields below, this forms the key that the
	// @SicapKey on admissao uses to find the admission, and all four carry a not-null rule.
	@Transient
	@JayValNotNull(message = "O Campo 'matriculaServidor' não pode ser nulo!")
	private String matriculaServidor;

	@Transient
	@JayValNotNull(message = "O Campo 'numeroAtoAdmissao' não pode ser nulo!")
	public String numeroAtoAdmissao;

	@Transient
	@JayValNotNull(message = "O Campo 'tipoAtoAdmissao' não pode ser nulo!")
	private Integer tipoAtoAdmissao;

	@Transient
	@JayValNotNull(message = "O Campo 'codigoCargoAdmissao' não pode ser nulo!")
	public String codigoCargoAdmissao;

	// The key names and keysType entries pair by position.
	@OneToOne
	@JoinColumn(name = "id")
	@MapsId("id")
	@SicapKey(keys = "matriculaServidor, numeroAtoAdmissao, tipoAtoAdmissao, codigoCargoAdmissao", keysType = { "String", "String", "Integer", "String" })
	private Admissao admissao;

	// numeroAto and tipoAto locate the act through the @SicapKey on ato, where numeroAto pairs
	// with "String" and tipoAto with "Integer".
	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAto;

	@Transient
	@JayValNotNull(message = "O Campo 'tipoAto' não pode ser nulo!")
	private Integer tipoAto;

	// Only MERGE cascades, so merging this record also merges its Ato, but persisting it does not
	// reach the Ato.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idAto")
	@SicapKey(keys = "numeroAto, tipoAto", keysType = { "String", "Integer" })
	@JayValNotNull(message = "O Campo 'Ato' não pode ser nulo!")
	private Ato ato;

	// Not stored; resolves cargo through Cargo's own key.
	@Transient
	@JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
	public String codigoCargo;

	// Stored in idCargo, a column separate from the admission's cargo, which the class-level
	// select reaches as cargoAdmissao. It uses the same MERGE-only cascade as ato.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idCargo")
	@JayValNotNull(message = "O Campo 'Cargo' não pode ser nulo!")
	private Cargo cargo;

	public Reintegracao() {
	}

	// setId is overridden below, so this call writes the @Id field declared in this class.
	public Reintegracao(BigInteger id) {
		setId(id);
	}

	@Override
	public BigInteger getId() {
		return id;
	}

	@Override
	public void setId(BigInteger id) {
		this.id = id;
	}

	public String getMatriculaServidor() {
		return matriculaServidor;
	}

	public void setMatriculaServidor(String matriculaServidor) {
		this.matriculaServidor = matriculaServidor;
	}

	public String getNumeroAtoAdmissao() {
		return numeroAtoAdmissao;
	}

	public void setNumeroAtoAdmissao(String numeroAtoAdmissao) {
		this.numeroAtoAdmissao = numeroAtoAdmissao;
	}

	public Integer getTipoAtoAdmissao() {
		return tipoAtoAdmissao;
	}

	public void setTipoAtoAdmissao(Integer tipoAtoAdmissao) {
		this.tipoAtoAdmissao = tipoAtoAdmissao;
	}

	public String getCodigoCargoAdmissao() {
		return codigoCargoAdmissao;
	}

	public void setCodigoCargoAdmissao(String codigoCargoAdmissao) {
		this.codigoCargoAdmissao = codigoCargoAdmissao;
	}

	public Admissao getAdmissao() {
		return admissao;
	}

	// The id is derived from this Admissao through @MapsId, so the Admissao needs an id of its
	// own. No cascade is declared, so persisting this record does not persist the admission.
	public void setAdmissao(Admissao admissao) {
		this.admissao = admissao;
	}

	public String getNumeroAto() {
		return numeroAto;
	}

	public void setNumeroAto(String numeroAto) {
		this.numeroAto = numeroAto;
	}

	public Integer getTipoAto() {
		return tipoAto;
	}

	public void setTipoAto(Integer tipoAto) {
		this.tipoAto = tipoAto;
	}

	public Ato getAto() {
		return ato;
	}

	// Replacing the Ato changes only idAto, and the transient numeroAto and tipoAto are not
	// updated to match.
	public void setAto(Ato ato) {
		this.ato = ato;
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

	// The transient codigoCargo is likewise not updated when the cargo changes.
	public void setCargo(Cargo cargo) {
		this.cargo = cargo;
	}

}
