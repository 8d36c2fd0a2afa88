/*
 * Maps a liquidação transfer to table LiquidacaoTransferencia. The empenho and liquidação numbers
 * identify the current record and numeroLiquidacaoAnterior identifies the source; all three are
 * plain strings with no relation to another entity.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.model.DefaultEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Transferência de liquidação: numeroLiquidacaoAnterior is the liquidação it comes from.
 */
@Entity
@Table(name = "LiquidacaoTransferencia")
public class LiquidacaoTransferencia extends DefaultEntity {

	private static final long serialVersionUID = -7556961978080668287L;

	@JayValNotNull(message = "O Campo 'numeroEmpenho' não pode ser nulo!")
	private String numeroEmpenho;

	@JayValNotNull(message = "O Campo 'numeroLiquidacao' não pode ser nulo!")
	private String numeroLiquidacao;

	/**
	 * Required like the two numbers above. The link to the earlier liquidação is by number only,
	 * so nothing here checks that such a liquidação exists.
	 */
	@JayValNotNull(message = "O Campo 'numeroLiquidacaoAnterior' não pode ser nulo!")
	private String numeroLiquidacaoAnterior;

	public LiquidacaoTransferencia() {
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

	public String getNumeroLiquidacaoAnterior() {
		return numeroLiquidacaoAnterior;
	}

	public void setNumeroLiquidacaoAnterior(String numeroLiquidacaoAnterior) {
		this.numeroLiquidacaoAnterior = numeroLiquidacaoAnterior;
	}
}
