/*
 * Describes one period of contribution time for a public servant as a JPA entity stored in the
 * TempoContribuicao table. Each field is checked by Bean Validation and project annotations. The
 * record links to a Servidor row and spans a start and end date under a regime stored as an
 * Integer code from the nested Regime enum. It also carries the contributing body's CNPJ and
 * certificate data, all exposed through plain getters and setters.
 */
package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.annotation.JayValEnum;
import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;

import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CNPJ;
import org.hibernate.validator.constraints.br.CPF;

/**
 * Modelo referente ao AB de Tempo de Contribuição
 */

@Entity
@Table(name = "TempoContribuicao")
@SicapKey(keys = "cpfServidor, regime, dataInicioContribuicao, dataFinalContribuicao", keysType = "String, Integer, String, String", relationship = "Servidor", select = "Servidor.cpfServidor, regime, dataInicioContribuicao, dataFinalContribuicao, "
		+ "numeroCertidao, dataCertidaoContribuicao")
public class TempoContribuicao extends DefaultEntity {

	@Transient
	@Size(min = 11, max = 11, message = "O Campo 'cpfServidor' deve conter 11 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cpfServidor' deve conter apenas números!")
	@CPF(message = "Informe um CPF válido para o campo 'cpfServidor'!")
	@JayValNotNull(message = "O Campo 'cpfServidor' não pode ser nulo!")
	private String cpfServidor;

	/**
	 * Many contribution records can point to one Servidor through the idServidor column.
	 * CascadeType.MERGE makes merging this entity also merge the attached Servidor, but persist
	 * and remove do not cascade.
	 */
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idServidor")
	@JayValNotNull(message = "O Campo 'Servidor' não pode ser nulo!")
	private Servidor servidor;

	@JayValEnum
	@JayValNotNull(message = "O Campo 'regime' não pode ser nulo!")
	private Integer regime;

	@JayValNotNull(message = "O Campo 'dataInicioContribuicao' não pode ser nulo!")
	private Date dataInicioContribuicao;

	@JayValNotNull(message = "O Campo 'dataFinalContribuicao' não pode ser nulo!")
	private Date dataFinalContribuicao;

	@Size(min = 14, max = 14, message = "O Campo 'cnpjOrgaoContribuicao' deve conter 14 caracteres!")
	@Column(length = 14)
	@JayValNotNull(message = "O Campo 'cnpjOrgaoContribuicao' não pode ser nulo!")
	@CNPJ(message = "Informe um CNPJ válido para o campo 'cnpjOrgaoContribuicao'!")
	private String cnpjOrgaoContribuicao;

	/**
	 * The only field with no not-null rule, so a record may have no certificate number; the column
	 * holds at most 25 characters.
	 */
	@Column(length = 25)
	private String numeroCertidao;

	@JayValNotNull(message = "O Campo 'dataCertidaoContribuicao' não pode ser nulo!")
	private Date dataCertidaoContribuicao;

	public String getCpfServidor() {
		return this.cpfServidor;
	}

	public void setCpfServidor(String cpfServidor) {
		this.cpfServidor = cpfServidor;
	}

	public Servidor getServidor() {
		return this.servidor;
	}

	public void setServidor(Servidor servidor) {
		this.servidor = servidor;
	}

	public Integer getRegime() {
		return this.regime;
	}

	public void setRegime(Integer regime) {
		this.regime = regime;
	}

	public Date getDataInicioContribuicao() {
		return this.dataInicioContribuicao;
	}

	public void setDataInicioContribuicao(Date dataInicioContribuicao) {
		this.dataInicioContribuicao = dataInicioContribuicao;
	}

	public Date getDataFinalContribuicao() {
		return this.dataFinalContribuicao;
	}

	public void setDataFinalContribuicao(Date dataFinalContribuicao) {
		this.dataFinalContribuicao = dataFinalContribuicao;
	}

	public String getCnpjOrgaoContribuicao() {
		return cnpjOrgaoContribuicao;
	}

	public void setCnpjOrgaoContribuicao(String cnpjOrgaoContribuicao) {
		this.cnpjOrgaoContribuicao = cnpjOrgaoContribuicao;
	}

	public String getNumeroCertidao() {
		return numeroCertidao;
	}

	public void setNumeroCertidao(String numeroCertidao) {
		this.numeroCertidao = numeroCertidao;
	}

	public Date getDataCertidaoContribuicao() {
		return dataCertidaoContribuicao;
	}

	public void setDataCertidaoContribuicao(Date dataCertidaoContribuicao) {
		this.dataCertidaoContribuicao = dataCertidaoContribuicao;
	}

	/**
	 * Regime
	 */
	public enum Regime implements DefaultEnum<Regime> {

		/**
		 * Regime
		 */
		RGPS(1, "RGPS"), RPPS(2, "RPPS");

		/**
		 * Valor
		 */
		private final Integer valor;

		/**
		 * Label
		 */
		private final String label;

		/**
		 * Metodo construtor
		 */
		Regime(final Integer valorOpcao, final String labelOpcao) {

			this.valor = valorOpcao;
			this.label = labelOpcao;
		}

		/**
		 * Retorna o valor da opção
		 */
		@Override
		public Integer getValor() {

			return this.valor;
		}

		/**
		 * Retorna o label da opção
		 */
		@Override
		public String getLabel() {

			return this.label;
		}

		/**
		 * Método toString
		 */
		@Override
		public String toString() {

			// Returns the numeric code, not the constant name: RPPS.toString() gives "2", the same
			// value the regime field stores.
			return Integer.toString(valor);
		}
	}
}
