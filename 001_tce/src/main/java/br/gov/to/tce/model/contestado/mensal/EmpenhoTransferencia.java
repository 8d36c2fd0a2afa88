/*
 * Holds one empenho transfer as a JPA entity in table EmpenhoTransferencia. It links the current
 * empenho number to the number it came from, and both are plain strings with no relation to
 * another entity.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.model.DefaultEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Transferência de empenho: numeroEmpenhoAnterior is the empenho it comes from.
 */
@Entity
@Table(name = "EmpenhoTransferencia")
public class EmpenhoTransferencia extends DefaultEntity {

	private static final long serialVersionUID = -1474921055630199409L;

	@JayValNotNull(message = "O Campo 'numeroEmpenho' não pode ser nulo!")
	private String numeroEmpenho;

	@JayValNotNull(message = "O Campo 'numeroEmpenhoAnterior' não pode ser nulo!")
	private String numeroEmpenhoAnterior;

	public EmpenhoTransferencia() {
	}

	public String getNumeroEmpenho() {
		return numeroEmpenho;
	}

	public void setNumeroEmpenho(String numeroEmpenho) {
		this.numeroEmpenho = numeroEmpenho;
	}

	public String getNumeroEmpenhoAnterior() {
		return numeroEmpenhoAnterior;
	}

	public void setNumeroEmpenhoAnterior(String numeroEmpenhoAnterior) {
		this.numeroEmpenhoAnterior = numeroEmpenhoAnterior;
	}
}
