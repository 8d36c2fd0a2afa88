/*
 * Holds one administrative unit as a JPA entity, with a String code as its lookup key, an optional
 * CNPJ, and free-text sigla and nome. A null cnpj passes its size, pattern and CNPJ checks,
 * because those Bean Validation constraints accept null. A non-null cnpj must be exactly 14 digits
 * with valid check digits.
 */
package br.gov.to.tce.model.ap.relacional;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;

import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CNPJ;

/**
 * An administrative unit of the unidade gestora. Lotacao and EditalVaga link to it by
 * codigoUnidadeAdministrativa. The code "9999" is the RPPS unit the Repository creates for
 * aposentados and pensionistas.
 */
@Entity
@Table(name = "UnidadeAdministrativa")
@SicapKey(keys = "codigoUnidadeAdministrativa", keysType = { "String" },
		select = "codigoUnidadeAdministrativa, cnpj, sigla, nome")
public class UnidadeAdministrativa extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	// The only field with a not-null rule; it is also the only key named by the @SicapKey.
	@JayValNotNull(message = "O Campo 'codigoUnidadeAdministrativa' não pode ser nulo!")
	private String codigoUnidadeAdministrativa;

	// Compared with DemonstrativoPrevidenciario.cnpj by the DP rules.
	@Size(min = 14, max = 14, message = "O Campo 'cnpj' deve conter 14 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpj' deve conter apenas números!")
	@Column(length = 14)
	@CNPJ(message = "Informe um CNPJ válido para o campo 'cnpj'!")
	private String cnpj;

	// Neither sigla nor nome has a validation rule, so either may be null or empty.
	private String sigla;

	private String nome;

	public UnidadeAdministrativa() {
	}

	// Sets just the inherited id; the code, cnpj, sigla and nome stay null.
	public UnidadeAdministrativa(BigInteger id) {
		this.setId(id);
	}

	public String getCodigoUnidadeAdministrativa() {
		return codigoUnidadeAdministrativa;
	}

	public void setCodigoUnidadeAdministrativa(String codigoUnidadeAdministrativa) {
		this.codigoUnidadeAdministrativa = codigoUnidadeAdministrativa;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getSigla() {
		return sigla;
	}

	public void setSigla(String sigla) {
		this.sigla = sigla;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

}
