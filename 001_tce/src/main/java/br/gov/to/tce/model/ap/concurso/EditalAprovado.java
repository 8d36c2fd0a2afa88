package br.gov.to.tce.model.ap.concurso;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;

import java.math.BigInteger;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CPF;

/**
 * A candidate approved for an EditalVaga. The vacancy is found by numeroEdital and codigoCargo,
 * the fields named by the last segment of EditalVaga's keys, and stored in idEditalVaga. The
 * select follows FolhaPagamento in naming the tables reached through the vacancy
 * (editalEditalVaga, cargoEditalVaga).
 */
@Entity
@Table(name = "EditalAprovado")
@SicapKey(keys = "editalVaga.edital.numeroEdital, editalVaga.cargo.codigoCargo, cpf", keysType = { "String", "String", "String" },
		relationship = { "EditalVaga", "EditalVaga.Edital", "EditalVaga.Cargo" },
		select = "editalEditalVaga.numeroEdital, cargoEditalVaga.codigoCargo, cpf")
public class EditalAprovado extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	// numeroEdital and codigoCargo are not stored; they carry the key of the EditalVaga.
	@Transient
	@JayValNotNull(message = "O Campo 'numeroEdital' não pode ser nulo!")
	private String numeroEdital;

	@Transient
	@JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
	private String codigoCargo;

	// Only MERGE cascades, so the EditalVaga must already be persisted or managed.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idEditalVaga")
	@JayValNotNull(message = "O Campo 'EditalVaga' não pode ser nulo!")
	private EditalVaga editalVaga;

	// 11 digits without punctuation; compared with Servidor.cpfServidor and AdmissaoAprovado.cpf.
	@Size(min = 11, max = 11, message = "O Campo 'cpf' deve conter 11 caracteres!")
	@Column(length = 11)
	@CPF(message = "Informe um CPF válido para o campo 'cpf'!")
	@JayValNotNull(message = "O Campo 'cpf' não pode ser nulo!")
	private String cpf;

	public EditalAprovado() {
	}

	// Sets only the id; every other field stays null.
	public EditalAprovado(BigInteger id) {
		setId(id);
	}

	public String getNumeroEdital() {
		return numeroEdital;
	}

	public void setNumeroEdital(String numeroEdital) {
		this.numeroEdital = numeroEdital;
	}

	public String getCodigoCargo() {
		return codigoCargo;
	}

	public void setCodigoCargo(String codigoCargo) {
		this.codigoCargo = codigoCargo;
	}

	public EditalVaga getEditalVaga() {
		return editalVaga;
	}

	public void setEditalVaga(EditalVaga editalVaga) {
		this.editalVaga = editalVaga;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

}
