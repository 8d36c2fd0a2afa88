/*
 * JPA entity for table DemonstrativoPrevidenciario that extends DefaultEntity, recording one
 * employer-contribution statement per CNPJ and reference period. @SicapKey makes cnpj (String) and
 * periodoReferencia (Date) the composite key. Its select list passes the period through the SQL
 * function dbo.dateXML and leaves out tipoBaseCalculo. The two nested enums supply the integer
 * codes stored in regimePrevidencia and tipoBaseCalculo, which are the fields marked @JayValEnum.
 * Each monetary or rate field is a BigDecimal column with two decimal places.
 */
package br.gov.to.tce.model.ap.folha;

import br.gov.to.tce.annotation.JayValEnum;
import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;

import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CNPJ;

@Entity
@Table(name = "DemonstrativoPrevidenciario")
@SicapKey(
	keys = "cnpj, periodoReferencia",
	keysType = {"String", "Date"},
	select = "cnpj, dbo.dateXML(DemonstrativoPrevidenciario.periodoReferencia) as periodoReferencia, regimePrevidencia, cnpjRppsRequisitado, baseCalculo, aliquotaPatronal, aliquotaRatFap, contribuicaoPatronal")
public class DemonstrativoPrevidenciario extends DefaultEntity {
	private static final long serialVersionUID = -7329352734136088509L;

	// Exactly 14 characters are required. Every digit group in the pattern is optional except the
	// last, so the pattern reduces to optional leading whitespace followed by one or more digits.
	// @CNPJ then checks the check digits. None of these annotations rejects null on its own, and
	// cnpj has no @JayValNotNull.
	@Size(min = 14, max = 14, message = "O Campo 'cnpj' deve conter 14 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpj' deve conter apenas números!")
	@Column(length=14)
	@CNPJ(message = "Informe um CNPJ válido para o campo 'cnpj'!")
	private String cnpj;
	// Together with cnpj, this forms the @SicapKey key.
	@JayValNotNull(message = "O Campo 'periodoReferencia' não pode ser nulo!")
	private java.sql.Date periodoReferencia;
	// Holds a RegimePrevidencia code, 1 through 5.
	@JayValEnum
	@JayValNotNull(message = "O Campo 'regimePrevidencia' não pode ser nulo!")
	private Integer regimePrevidencia;
	// Follows the same format and check-digit rules as cnpj. With no non-null rule, this field may
	// be left null.
	@Size(min = 14, max = 14, message = "O Campo 'cnpjRppsRequisitado' deve conter 14 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpjRppsRequisitado' deve conter apenas números!")
	@Column(length=14)
	@CNPJ(message = "Informe um CNPJ válido para o campo 'cnpjRppsRequisitado'!")
	private String cnpjRppsRequisitado;
	// A precision of 18 with a scale of 2 allows up to 16 integer digits and 2 decimals.
	@JayValNotNull(message = "O campo 'baseCalculo' não pode ser nulo!")
	@Column(precision=18, scale=2)
	private BigDecimal baseCalculo;
	@JayValNotNull(message = "O campo 'aliquotaPatronal' não pode ser nulo!")
	@Column(precision=18, scale=2)
	private BigDecimal aliquotaPatronal;
	// No non-null rule applies and @DecimalMin lets null pass, so the field may be absent. When
	// set, 0.00 is rejected and 0.01 is accepted.
	@DecimalMin(value = "0.01", message = "O campo 'aliquotaRatFap' deve ser maior do que 0!")
	@Column(precision=18, scale=2)
	private BigDecimal aliquotaRatFap;
	@JayValNotNull(message = "O campo 'contribuicaoPatronal' não pode ser nulo!")
	@Column(precision=18, scale=2)
	private BigDecimal contribuicaoPatronal;
	// Holds a TipoBaseCalculo code, 1 or 2.
	@JayValNotNull(message = "O campo 'tipoBaseCalculo' não pode ser nulo!")
	@JayValEnum
	private Integer tipoBaseCalculo;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public java.sql.Date getPeriodoReferencia() {
		return periodoReferencia;
	}

	public void setPeriodoReferencia(java.sql.Date periodoReferencia) {
		this.periodoReferencia = periodoReferencia;
	}

	public Integer getRegimePrevidencia() {
		return regimePrevidencia;
	}

	public void setRegimePrevidencia(Integer regimePrevidencia) {
		this.regimePrevidencia = regimePrevidencia;
	}

	public String getCnpjRppsRequisitado() {
		return cnpjRppsRequisitado;
	}

	public void setCnpjRppsRequisitado(String cnpjRppsRequisitado) {
		this.cnpjRppsRequisitado = cnpjRppsRequisitado;
	}

	public BigDecimal getBaseCalculo() {
		return baseCalculo;
	}

	public void setBaseCalculo(BigDecimal baseCalculo) {
		this.baseCalculo = baseCalculo;
	}

	public BigDecimal getAliquotaPatronal() {
		return aliquotaPatronal;
	}

	public void setAliquotaPatronal(BigDecimal aliquotaPatronal) {
		this.aliquotaPatronal = aliquotaPatronal;
	}

	public BigDecimal getAliquotaRatFap() {
		return aliquotaRatFap;
	}

	public void setAliquotaRatFap(BigDecimal aliquotaRatFap) {
		this.aliquotaRatFap = aliquotaRatFap;
	}

	public BigDecimal getContribuicaoPatronal() {
		return contribuicaoPatronal;
	}

	public void setContribuicaoPatronal(BigDecimal contribuicaoPatronal) {
		this.contribuicaoPatronal = contribuicaoPatronal;
	}

	public Integer getTipoBaseCalculo() {
		return tipoBaseCalculo;
	}

	public void setTipoBaseCalculo(Integer tipoBaseCalculo) {
		this.tipoBaseCalculo = tipoBaseCalculo;
	}

	// Each constant pairs the numeric code stored in regimePrevidencia with a label that begins
	// with the same number.
	public static enum RegimePrevidencia implements DefaultEnum<RegimePrevidencia> {
		RGPS(1, "1 - RGPS"),
		RPPS(2, "2 - RPPS"),
		RPPSOutros(3, "3 - RPPS outros entes"),
		FPSM(4, "4 - Fundo de Proteção Social dos Militares"),
		Complementar(5, "5 - Previdência Complementar");

		private final Integer valor;
		private final String label;
		
		RegimePrevidencia(Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}

		@Override
		public Integer getValor() {
			return this.valor;
		}

		@Override
		public String getLabel() {
			return this.label;
		}
		/**
		 * Returns the code as a decimal string rather than the constant name, so
		 * RPPSOutros.toString() gives "3" while name() still gives "RPPSOutros".
		 */
		@Override
		public String toString() {
			return Integer.toString(this.valor);
		}
	};

	// Has two constants: code 1 for the base on which RAT is charged and code 2 for the base that
	// is exempt from it.
	public static enum TipoBaseCalculo implements DefaultEnum<TipoBaseCalculo> {
		BaseRATIncidente(1, "Base de cálculo dos segurados empregados e trabalhadores avulsos (incide RAT)"),
		BaseRATIsento(2, "Base de cálculo dos segurados contribuintes individuais (não incide RAT)");

		private final Integer valor;
		private final String label;

        TipoBaseCalculo(Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}

		@Override
		public String getLabel() {
			return this.label;
		}

		@Override
		public Integer getValor() {
			return this.valor;
		}
		/**
		 * As in RegimePrevidencia, this yields the code, so BaseRATIsento.toString() gives "2".
		 */
		@Override
		public String toString() {
			return Integer.toString(this.valor);
		}
	};

}
