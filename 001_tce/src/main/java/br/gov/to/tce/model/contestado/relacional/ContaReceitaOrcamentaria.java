/*
 * Maps a revenue account to table ContaReceitaOrcamentaria. The @SicapKey on the class names
 * idContaReceitaOrcamentaria, of type String, as its key; this is the same code LoaReceita carries
 * in its transient field to point here.
 */
package br.gov.to.tce.model.contestado.relacional;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Conta de receita orçamentária (relacional), linked from LoaReceita and BalanceteReceita.
 */
@Entity
@Table(name = "ContaReceitaOrcamentaria")
@SicapKey(keys = "idContaReceitaOrcamentaria", keysType = {"String"})
public class ContaReceitaOrcamentaria extends DefaultEntity {

	private static final long serialVersionUID = -3471761966733955064L;

	// A required code matched through the @SicapKey above. The tipo field below has no null check
	// and is a free string.
	@JayValNotNull(message = "O Campo 'idContaReceitaOrcamentaria' não pode ser nulo!")
	private String idContaReceitaOrcamentaria;

	// The rules keep only the analytic accounts (tipo = 'A').
	private String tipo;

	public ContaReceitaOrcamentaria() {
	}

	public String getIdContaReceitaOrcamentaria() {
		return idContaReceitaOrcamentaria;
	}

	public void setIdContaReceitaOrcamentaria(String idContaReceitaOrcamentaria) {
		this.idContaReceitaOrcamentaria = idContaReceitaOrcamentaria;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
}
