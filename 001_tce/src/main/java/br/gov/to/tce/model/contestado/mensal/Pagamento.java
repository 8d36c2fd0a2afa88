/*
 * Maps a payment to table Pagamento, placed in the chain empenho, liquidação, pagamento by three
 * number strings. There are no relations, so the links rest on matching numbers in the other
 * tables.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.model.DefaultEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Pagamento de uma liquidação.
 */
@Entity
@Table(name = "Pagamento")
public class Pagamento extends DefaultEntity {

	private static final long serialVersionUID = -229199966607687263L;

	@JayValNotNull(message = "O Campo 'numeroEmpenho' não pode ser nulo!")
	private String numeroEmpenho;

	@JayValNotNull(message = "O Campo 'numeroLiquidacao' não pode ser nulo!")
	private String numeroLiquidacao;

	@JayValNotNull(message = "O Campo 'numeroPagamento' não pode ser nulo!")
	private String numeroPagamento;

	public Pagamento() {
	}

	public String getNumeroEmpenho() {
		return numeroEmpenho;
	}

	public void setNumeroEmpenho(String numeroEmpenho) {
		this.numeroEmpenho = numeroEmpenho;
	}

	public String getNumeroLiquidacao() {
		return numeroLiquidacao;
	}

	public void setNumeroLiquidacao(String numeroLiquidacao) {
		this.numeroLiquidacao = numeroLiquidacao;
	}

	public String getNumeroPagamento() {
		return numeroPagamento;
	}

	public void setNumeroPagamento(String numeroPagamento) {
		this.numeroPagamento = numeroPagamento;
	}
}
