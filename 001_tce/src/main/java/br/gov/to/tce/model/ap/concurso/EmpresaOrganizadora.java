/*
 * Maps the company hired to run a public exam to the EmpresaOrganizadora table, keyed by a
 * 14-character CNPJ that must be digits and also pass the CNPJ check. It records the company's
 * name, the contracted value and the procurement process behind the hiring. That process is given
 * as administrative and bidding numbers, each with its 4-character year. modalidadeLicitacao and
 * situacaoContratacao store the integer codes of the nested enums. Each enum pairs a code with a
 * display label and prints as its bare code. The class-level SicapKey names the CNPJ as the lookup
 * key and lists the columns the select returns.
 */
package br.gov.to.tce.model.ap.concurso;

import br.gov.to.tce.annotation.JayValEnum;
import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CNPJ;

@Entity
@Table(name = "EmpresaOrganizadora")
@SicapKey(keys = "cnpjEmpresaOrganizadora", keysType = "String", select = "cnpjEmpresaOrganizadora, nome, valor, modalidadeLicitacao, "
														+ "numeroAdministrativo, anoAdministrativo, numeroLicitatorio, anoLicitatorio, situacaoContratacao")
public class EmpresaOrganizadora extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	//Identificação da empresa organizadora do concurso, CNPJ
	@Size(min = 14, max = 14, message = "O Campo 'cnpjEmpresaOrganizadora' deve conter 14 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpjEmpresaOrganizadora' deve conter apenas números!")
	@Column(length = 14)
	@CNPJ(message = "Informe um CNPJ válido para o campo 'cnpjEmpresaOrganizadora'!")
	private String cnpjEmpresaOrganizadora;
	
	/**
	 * Size, Column length and JayValNotNull together require 1 to 100 characters; an empty string
	 * fails Size even though it is not null.
	 */
	@Size(min = 1, max = 100, message = "O Campo 'nome' deve conter de 1 a 100 caracteres!")
	@Column(length = 100)
	@JayValNotNull(message = "O Campo 'nome' não pode ser nulo!")
	private String nome;
	
	/**
	 * DecimalMin is inclusive, so 0.01 passes and 0.00 or negatives fail. Precision 18 with scale
	 * 2 leaves 16 digits before the decimal point.
	 */
	@DecimalMin(value = "0.01", message = "O campo 'valor' deve ser maior do que 0!")
	@Column(precision = 18, scale = 2)
	@JayValNotNull(message = "O Campo 'valor' não pode ser nulo!")
	private BigDecimal valor;
	
	/**
	 * The field holds the integer code of ModalidadeLicitacao, for example 4 for Concorrencia, not
	 * the constant's name.
	 */
	@JayValEnum
	@JayValNotNull(message = "O Campo 'modalidadeLicitacao' não pode ser nulo!")
	private Integer modalidadeLicitacao;
	
	/**
	 * Size caps the length at 25 and the Pattern requires digits after any leading whitespace. For
	 * example, "0012" is valid, while "12/2020" fails the pattern.
	 */
	@Size(min = 1, max = 25, message = "O Campo 'numeroAdministrativo' deve conter de 1 a 25 caracteres!")
	@Column(length = 25)
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'numeroAdministrativo' deve conter apenas números!")
	@JayValNotNull(message = "O Campo 'numeroAdministrativo' não pode ser nulo!")
	private String numeroAdministrativo;
	
	/**
	 * Size and Pattern apply independently, so exactly four characters are needed and leading
	 * spaces count toward them: " 123" passes both, "123" fails Size, and "12a4" fails Pattern.
	 */
	@Size(min = 4, max = 4, message = "O Campo 'anoAdministrativo' deve conter 4 caracteres!")
	@Column(length = 4)
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'anoAdministrativo' deve conter apenas números!")
	@JayValNotNull(message = "O Campo 'anoAdministrativo' não pode ser nulo!")
	private String anoAdministrativo;
	
	@Size(min = 1, max = 25, message = "O Campo 'numeroLicitatorio' deve conter de 1 a 25 caracteres!")
	@Column(length = 25)
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'numeroLicitatorio' deve conter apenas números!")
	@JayValNotNull(message = "O Campo 'numeroLicitatorio' não pode ser nulo!")
	private String numeroLicitatorio;
	
	@Size(min = 4, max = 4, message = "O Campo 'anoLicitatorio' deve conter 4 caracteres!")
	@Column(length = 4)
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'anoLicitatorio' deve conter apenas números!")
	@JayValNotNull(message = "O Campo 'anoLicitatorio' não pode ser nulo!")
	private String anoLicitatorio;
	
	/**
	 * The field holds the integer code of SituacaoContratacao (1 to 3), in the same way
	 * modalidadeLicitacao holds its code.
	 */
	@JayValEnum
	@JayValNotNull(message = "O Campo 'situacaoContratacao' não pode ser nulo!")
	private Integer situacaoContratacao;

	public String getCnpjEmpresaOrganizadora() {
		return cnpjEmpresaOrganizadora;
	}

	public void setCnpjEmpresaOrganizadora(String cnpjEmpresaOrganizadora) {
		this.cnpjEmpresaOrganizadora = cnpjEmpresaOrganizadora;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public Integer getModalidadeLicitacao() {
		return modalidadeLicitacao;
	}

	public void setModalidadeLicitacao(Integer modalidadeLicitacao) {
		this.modalidadeLicitacao = modalidadeLicitacao;
	}

	public String getNumeroAdministrativo() {
		return numeroAdministrativo;
	}

	public void setNumeroAdministrativo(String numeroAdministrativo) {
		this.numeroAdministrativo = numeroAdministrativo;
	}

	public String getAnoAdministrativo() {
		return anoAdministrativo;
	}

	public void setAnoAdministrativo(String anoAdministrativo) {
		this.anoAdministrativo = anoAdministrativo;
	}

	public String getNumeroLicitatorio() {
		return numeroLicitatorio;
	}

	public void setNumeroLicitatorio(String numeroLicitatorio) {
		this.numeroLicitatorio = numeroLicitatorio;
	}

	public String getAnoLicitatorio() {
		return anoLicitatorio;
	}

	public void setAnoLicitatorio(String anoLicitatorio) {
		this.anoLicitatorio = anoLicitatorio;
	}

	public Integer getSituacaoContratacao() {
		return situacaoContratacao;
	}

	public void setSituacaoContratacao(Integer situacaoContratacao) {
		this.situacaoContratacao = situacaoContratacao;
	}
	
	/**
	 * Each constant pairs the integer code stored in modalidadeLicitacao with a label that repeats
	 * the code in front of the text, so a list built from getLabel shows the number the field will
	 * hold.
	 */
	public enum ModalidadeLicitacao implements DefaultEnum<ModalidadeLicitacao>{
		
		Pregao(1, "1 - Pregão"),
		Convite(2, "2 - Convite"),
		TomadaPrecos(3, "3 - Tomada de Preços"),
		Concorrencia(4, "4 - Concorrência"),
		Concurso(5, "5 - Concurso"),
		Dispensa(6, "6 - Dispensa"),
		Inexigibilidade(7, "7 - Inexigibilidade"),
		DialogoCompetitivo(8, "8 - Diálogo Competitivo");
	
		private final Integer valor;
		
		private final String label;
	
		private ModalidadeLicitacao(Integer valorOpcao, String labelOpcao) {
			valor = valorOpcao;
			label = labelOpcao;
		}
	
		@Override
		public Integer getValor() {
			return valor;
		}
	
		@Override
		public String getLabel() {
			return label;
		}
	
		/**
		 * Printing a constant gives its code, so Pregao.toString() is "1"; use name() to get
		 * "Pregao" and getLabel() to get "1 - Pregão".
		 */
		@Override
		public String toString() {
			return Integer.toString(valor);
		}
		
	}
	
	/**
	 * Lists the contracting statuses whose codes are stored in situacaoContratacao, from 1 for
	 * Regular through 3 for Irregular.
	 */
	public enum SituacaoContratacao implements DefaultEnum<SituacaoContratacao>{
		
		Regular(1, "1 - Regular"),
		Tramitando(2, "2 - Tramitando"),
		Irregular(3, "3 - Irregular");
	
		private final Integer valor;
		
		private final String label;
	
		private SituacaoContratacao(Integer valorOpcao, String labelOpcao) {
			valor = valorOpcao;
			label = labelOpcao;
		}
	
		@Override
		public Integer getValor() {
			return valor;
		}
	
		@Override
		public String getLabel() {
			return label;
		}
	
		/**
		 * As in ModalidadeLicitacao, string conversion yields the code, so Irregular prints as "3"
		 * rather than its name.
		 */
		@Override
		public String toString() {
			return Integer.toString(valor);
		}
		
	}

}
