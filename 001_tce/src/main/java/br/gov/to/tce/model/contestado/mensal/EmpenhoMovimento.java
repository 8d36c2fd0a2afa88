/*
 * Maps one movement of an empenho: the number of the empenho it applies to (required), a tipo code
 * and a value with two decimals. There is no JPA relation to Empenho; the two are tied only by the
 * shared numeroEmpenho text.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.model.DefaultEntity;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Movimento (reforço/anulação) de um empenho. Repository.buscarAnulados sums valor by
 * numeroEmpenho, with tipo 3 counted as positive and every other tipo as negative.
 */
@Entity
@Table(name = "EmpenhoMovimento")
public class EmpenhoMovimento extends DefaultEntity {

	private static final long serialVersionUID = -6191106443849043569L;

	@JayValNotNull(message = "O Campo 'numeroEmpenho' não pode ser nulo!")
	private String numeroEmpenho;

	/**
	 * Has no validation, so null or any code is accepted here.
	 */
	private Integer tipo;

	/**
	 * Same column shape as Empenho.valor: 16 digits before the point and 2 after.
	 */
	@Column(precision = 18, scale = 2)
	private BigDecimal valor;

	public EmpenhoMovimento() {
	}

	public String getNumeroEmpenho() {
		return numeroEmpenho;
	}

	public void setNumeroEmpenho(String numeroEmpenho) {
		this.numeroEmpenho = numeroEmpenho;
	}

	public Integer getTipo() {
		return tipo;
	}

	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
