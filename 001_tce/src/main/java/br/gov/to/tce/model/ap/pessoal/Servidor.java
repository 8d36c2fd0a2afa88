package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;

import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CPF;

/**
 * Natural key is the server's CPF alone. Admissao, Dependente and TempoContribuicao reach this
 * record through their own cpfServidor field. It has no relations of its own; codigoMunicipio is
 * matched against Municipio.ibge only in SQL (RegraSER1), not through a foreign key.
 */
@Entity
@Table(name = "Servidor")
@SicapKey(keys = "cpfServidor", keysType = { "String" },
		  keysJson = "'cpfServidor', cpfServidor",
		  select = "cpfServidor, nome, estadoCivil, cpfConjuge, cpfMae, siglaPais, siglaEstado, codigoMunicipio, distrito, "
				  + "tituloEleitor, tituloEleitorZona, tituloEleitorSecao, tituloEleitorUf")
public class Servidor extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	// Stored, unlike the transient cpfServidor of the records that point here.
	@Size(min = 11, max = 11, message = "O Campo 'cpfServidor' deve conter 11 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cpfServidor' deve conter apenas números!")
	@Column(length = 11)
	@CPF(message = "Informe um CPF válido para o campo 'cpfServidor'!")
	@JayValNotNull(message = "O Campo 'cpfServidor' não pode ser nulo!")
	private String cpfServidor;

	@Column(length = 100)
	@JayValNotNull(message = "O Campo 'nome' não pode ser nulo!")
	private String nome;

	// Required: ServidorValidation calls getEstadoCivil().equals(3) and 3 (Casado) makes
	// cpfConjuge mandatory. No enum is declared because only the code 3 is known here.
	@JayValNotNull(message = "O Campo 'estadoCivil' não pode ser nulo!")
	private Integer estadoCivil;

	// Optional. The CPF check digits are verified in ServidorValidation when present.
	@Column(length = 11)
	private String cpfConjuge;

	// Optional. The CPF check digits are verified in ServidorValidation when present.
	@Column(length = 11)
	private String cpfMae;

	// "BR" makes siglaEstado and the voter-registration fields mandatory, and codigoMunicipio or
	// distrito.
	private String siglaPais;

	private String siglaEstado;

	// Kept as text; RegraSER1 casts it to bigint to compare with Municipio.ibge.
	private String codigoMunicipio;

	private String distrito;

	private String tituloEleitor;

	private String tituloEleitorZona;

	private String tituloEleitorSecao;

	private String tituloEleitorUf;

	public Servidor() {
	}

	// Sets only the id; every other field stays null.
	public Servidor(BigInteger id) {
		setId(id);
	}

	public String getCpfServidor() {
		return cpfServidor;
	}

	public void setCpfServidor(String cpfServidor) {
		this.cpfServidor = cpfServidor;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Integer getEstadoCivil() {
		return estadoCivil;
	}

	public void setEstadoCivil(Integer estadoCivil) {
		this.estadoCivil = estadoCivil;
	}

	public String getCpfConjuge() {
		return cpfConjuge;
	}

	public void setCpfConjuge(String cpfConjuge) {
		this.cpfConjuge = cpfConjuge;
	}

	public String getCpfMae() {
		return cpfMae;
	}

	public void setCpfMae(String cpfMae) {
		this.cpfMae = cpfMae;
	}

	public String getSiglaPais() {
		return siglaPais;
	}

	public void setSiglaPais(String siglaPais) {
		this.siglaPais = siglaPais;
	}

	public String getSiglaEstado() {
		return siglaEstado;
	}

	public void setSiglaEstado(String siglaEstado) {
		this.siglaEstado = siglaEstado;
	}

	public String getCodigoMunicipio() {
		return codigoMunicipio;
	}

	public void setCodigoMunicipio(String codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
	}

	public String getDistrito() {
		return distrito;
	}

	public void setDistrito(String distrito) {
		this.distrito = distrito;
	}

	public String getTituloEleitor() {
		return tituloEleitor;
	}

	public void setTituloEleitor(String tituloEleitor) {
		this.tituloEleitor = tituloEleitor;
	}

	public String getTituloEleitorZona() {
		return tituloEleitorZona;
	}

	public void setTituloEleitorZona(String tituloEleitorZona) {
		this.tituloEleitorZona = tituloEleitorZona;
	}

	public String getTituloEleitorSecao() {
		return tituloEleitorSecao;
	}

	public void setTituloEleitorSecao(String tituloEleitorSecao) {
		this.tituloEleitorSecao = tituloEleitorSecao;
	}

	public String getTituloEleitorUf() {
		return tituloEleitorUf;
	}

	public void setTituloEleitorUf(String tituloEleitorUf) {
		this.tituloEleitorUf = tituloEleitorUf;
	}

}
