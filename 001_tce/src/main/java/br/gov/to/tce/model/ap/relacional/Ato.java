/*
 * Maps a published official act to the Ato table, keyed for @SicapKey by its number and type, and
 * records where and when it was published. Its type is stored as an Integer code from the nested
 * TipoAto enum, and its publication vehicle as a String checked against VeiculoPublicacao. Three
 * constructors serve different callers: an empty one for JPA, one that fills the columns in the
 * order the @SicapKey select lists them, and an id-only one that refers to an existing row.
 */
package br.gov.to.tce.model.ap.relacional;

import br.gov.to.tce.annotation.JayValEnum;
import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.ap.global.VeiculoPublicacao;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.math.BigInteger;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CNPJ;

/**
 * The select wraps dataPublicacao in the database function dbo.dateXML and aliases the result back
 * to dataPublicacao, so the column name still matches the field.
 */
@Entity
@Table(name = "Ato", indexes = @Index(name = "index1", columnList = "chave"))
@SicapKey(keys = "numeroAto, tipoAto", keysType = { "String", "Integer" }, select = "numeroAto, cnpjUgPublicacao, veiculoPublicacao, dbo.dateXML(Ato.dataPublicacao) as dataPublicacao, tipoAto")
public class Ato extends DefaultEntity {

	// Fixed serialization version; changing it makes previously serialized Ato instances fail to
	// deserialize.
	private static final long serialVersionUID = -7329352734136088509L;

	// Must be exactly 10 characters, which matches the column length. The pattern accepts digits,
	// optionally preceded by whitespace.
	@Size(min = 10, max = 10, message = "O Campo 'numeroAto' deve conter 10 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'numeroAto' deve conter apenas números!")
	@Column(length = 10)
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	private String numeroAto;

	// Has no not-null rule, and Bean Validation treats null as valid for @Size, @Pattern and
	// @CNPJ. An act may therefore lack this CNPJ, but any value given must have 14 characters.
	@Size(min = 14, max = 14, message = "O Campo 'cnpjUgPublicacao' deve conter 14 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpjUgPublicacao' deve conter apenas números!")
	@Column(length = 14)
	@CNPJ(message = "Informe um CNPJ válido para o campo 'cnpjUgPublicacao'!")
	private String cnpjUgPublicacao;

	@JayValEnum(classEnum = VeiculoPublicacao.class)
	@JayValNotNull(message = "O campo 'veiculoPublicacao' não pode ser nulo!")
	private String veiculoPublicacao;

	// Optional; @Size only caps the length at 10, so null and an empty string both pass.
	@Size(max = 10, message = "O campo 'numeroDiarioOficial' deve conter no máximo 10 caracteres!")
	private String numeroDiarioOficial;

	// @JsonFormat makes Jackson write the date in the America/Araguaina time zone instead of its
	// default UTC.
	@JayValNotNull(message = "O Campo 'dataPublicacao' não pode ser nulo!")
	@JsonFormat(timezone = "America/Araguaina")
	private Date dataPublicacao;

	@JayValEnum
	@JayValNotNull(message = "O Campo 'tipoAto' não pode ser nulo!")
	private Integer tipoAto;

	// JPA needs a no-argument constructor to instantiate loaded rows.
	public Ato() {
	}

	// Arguments follow the @SicapKey select order; numeroDiarioOficial and the id stay null.
	public Ato(String numeroAto, String cnpjUgPublicacao, String veiculoPublicacao, Date dataPublicacao,
			Integer tipoAto) {
		this.numeroAto = numeroAto;
		this.cnpjUgPublicacao = cnpjUgPublicacao;
		this.veiculoPublicacao = veiculoPublicacao;
		this.dataPublicacao = dataPublicacao;
		this.tipoAto = tipoAto;
	}

	// Builds an instance holding only the id, usable as a reference to a stored act; every other
	// field stays null.
	public Ato(BigInteger id) {
		this.setId(id);
	}

	public String getNumeroAto() {
		return numeroAto;
	}

	public void setNumeroAto(String numeroAto) {
		this.numeroAto = numeroAto;
	}

	public String getCnpjUgPublicacao() {
		return cnpjUgPublicacao;
	}

	public void setCnpjUgPublicacao(String cnpjUgPublicacao) {
		this.cnpjUgPublicacao = cnpjUgPublicacao;
	}

	public String getVeiculoPublicacao() {
		return veiculoPublicacao;
	}

	public void setVeiculoPublicacao(String veiculoPublicacao) {
		this.veiculoPublicacao = veiculoPublicacao;
	}

	public Date getDataPublicacao() {
		return dataPublicacao;
	}

	public void setDataPublicacao(Date dataPublicacao) {
		this.dataPublicacao = dataPublicacao;
	}

	public Integer getTipoAto() {
		return tipoAto;
	}

	public void setTipoAto(Integer tipoAto) {
		this.tipoAto = tipoAto;
	}

	public String getNumeroDiarioOficial() {
		return numeroDiarioOficial;
	}

	public void setNumeroDiarioOficial(String numeroDiarioOficial) {
		this.numeroDiarioOficial = numeroDiarioOficial;
	}

	/**
	 * Tipos de Ato
	 */
	public enum TipoAto implements DefaultEnum<TipoAto> {

		/**
		 * Codes run from 2 to 13, with no constant for 1 or 9; each label begins with its own
		 * code, e.g. Portaria is 4 with label "4 - Portaria".
		 */
		Decreto(2, "2 - Decreto"), DecretoLegislativo(3, "3 - Decreto legislativo"), Portaria(4,
				"4 - Portaria"), Resolucao(5, "5 - Resolução"), Circular(6, "6 - Circular"), Despacho(7,
						"7 - Despacho"), Processo(8, "8 - Processo"), Ato(10,
								"10 -  Ato"), Contrato(11, "11 - Contrato"), Emenda(12, "12 - Emenda Constitucional"),
		Edital(13, "13 - Edital");

		/**
		 * Valor selecionado
		 */
		private final Integer valor;

		/**
		 * Label da seleção
		 */
		private final String label;

		/**
		 * Metodo Construtor interno
		 */
		TipoAto(final Integer valorOpcao, final String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}

		/**
		 * @return the valor
		 */
		@Override
		public Integer getValor() {
			return valor;
		}

		/**
		 * @return the label
		 */
		@Override
		public String getLabel() {
			return label;
		}

		@Override
		public String toString() {
			// Returns the code, e.g. Portaria.toString() gives "4", so valueOf cannot turn this
			// output back into a constant.
			return Integer.toString(this.valor);
		}
	}

}
