/*
 * Maps a retention on a liquidação to table LiquidacaoRetencao, linked to its empenho and
 * liquidação by number and to a FonteRecurso by relation. The fonte code comes in the transient
 * idFonteRecurso, which is checked for null. The idFonteRecurso column, however, is written only
 * from the fonteRecurso field, so the code alone is never stored.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Retenção feita na liquidação.
 */
@Entity
@Table(name = "LiquidacaoRetencao")
public class LiquidacaoRetencao extends DefaultEntity {

	private static final long serialVersionUID = 629641124912405944L;

	@JayValNotNull(message = "O Campo 'numeroEmpenho' não pode ser nulo!")
	private String numeroEmpenho;

	@JayValNotNull(message = "O Campo 'numeroLiquidacao' não pode ser nulo!")
	private String numeroLiquidacao;

	// Code read from the XML, not stored: the relation below keeps the FonteRecurso id in the
	// column of the same name.
	@Transient
	@JayValNotNull(message = "O Campo 'idFonteRecurso' não pode ser nulo!")
	public String idFonteRecurso;

	/**
	 * Merging a LiquidacaoRetencao cascades the merge to its FonteRecurso. A null fonteRecurso
	 * leaves the column null even when idFonteRecurso passes its null check.
	 */
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idFonteRecurso")
	private FonteRecurso fonteRecurso;

	public LiquidacaoRetencao() {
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

	public String getIdFonteRecurso() {
		return idFonteRecurso;
	}

	public void setIdFonteRecurso(String idFonteRecurso) {
		this.idFonteRecurso = idFonteRecurso;
	}

	public FonteRecurso getFonteRecurso() {
		return fonteRecurso;
	}

	public void setFonteRecurso(FonteRecurso fonteRecurso) {
		this.fonteRecurso = fonteRecurso;
	}
}
