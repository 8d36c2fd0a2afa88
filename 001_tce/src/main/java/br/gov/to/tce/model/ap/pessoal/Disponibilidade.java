package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.ap.relacional.Ato;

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
 * this record's act. There is no cargo of its own, so codigoCargo is the admission's cargo, as in
 * Aposentadoria and Pensao.
 */
@Entity
@Table(name = "Disponibilidade")
@SicapKey(keys = "admissao.matriculaServidor, ato.numeroAto, ato.tipoAto", keysType = { "String", "String", "Integer" },
		  relationship = { "Ato", "Admissao", "Admissao.Ato", "Admissao.Cargo" },
		  select = "Admissao.matriculaServidor, atoAdmissao.numeroAto as numeroAtoAdmissao, atoAdmissao.tipoAto as tipoAtoAdmissao, cargoAdmissao.codigoCargo, Ato.numeroAto, Ato.tipoAto")
public class Disponibilidade extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	// The key is shared with the admission. @MapsId on admissao fills this from the Admissao's id,
	// so each admission has at most one Disponibilidade. Admissao declares no inverse field for it.
	@Id
	private BigInteger id;

	// The transient fields below are never stored. They carry the natural key that the @SicapKey
	// on admissao lists, used to find the Admissao row.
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
	@JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
	public String codigoCargo;

	// The key names and keysType entries pair by position.
	@OneToOne
	@JoinColumn(name = "id")
	@MapsId("id")
	@SicapKey(keys = "matriculaServidor, numeroAtoAdmissao, tipoAtoAdmissao, codigoCargo", keysType = { "String", "String", "Integer", "String" })
	private Admissao admissao;

	// This key is transient and resolves ato through the @SicapKey on that field.
	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAto;

	@Transient
	@JayValNotNull(message = "O Campo 'tipoAto' não pode ser nulo!")
	private Integer tipoAto;

	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idAto")
	@SicapKey(keys = "numeroAto, tipoAto", keysType = { "String", "Integer" })
	@JayValNotNull(message = "O Campo 'Ato' não pode ser nulo!")
	private Ato ato;

	// JPA needs a no-argument constructor to build instances.
	public Disponibilidade() {
	}

	// Sets only the id; every other field starts null.
	public Disponibilidade(BigInteger id) {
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

	public String getCodigoCargo() {
		return codigoCargo;
	}

	public void setCodigoCargo(String codigoCargo) {
		this.codigoCargo = codigoCargo;
	}

	public Admissao getAdmissao() {
		return admissao;
	}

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

	public void setAto(Ato ato) {
		this.ato = ato;
	}

}
