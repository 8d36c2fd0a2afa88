/*
 * Maps a comprovante to table LiquidacaoComprovante. Its one field ties it to a liquidação by
 * number, as a plain string rather than a relation, and @JayValNotNull marks that number as
 * required.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.model.DefaultEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Comprovante de uma liquidação.
 */
@Entity
@Table(name = "LiquidacaoComprovante")
public class LiquidacaoComprovante extends DefaultEntity {

	private static final long serialVersionUID = 1542591993266468018L;

	@JayValNotNull(message = "O Campo 'numeroLiquidacao' não pode ser nulo!")
	private String numeroLiquidacao;

	public LiquidacaoComprovante() {
	}

	public String getNumeroLiquidacao() {
		return numeroLiquidacao;
	}

	public void setNumeroLiquidacao(String numeroLiquidacao) {
		this.numeroLiquidacao = numeroLiquidacao;
	}
}
