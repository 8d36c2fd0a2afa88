/*
 * Maps an empenho: its number, a value with two decimals and a quota group, linked to one
 * FonteRecurso. The FonteRecurso code comes in the transient idFonteRecurso, which must not be
 * null, while the relation is what is stored, in the idFonteRecurso column. numeroEmpenho also
 * must not be null.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;

import java.math.BigDecimal;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Empenho. The EmpenhoResto file is stored here as well.
 */
@Entity
@Table(name = "Empenho")
public class Empenho extends DefaultEntity {

	private static final long serialVersionUID = 8380785763430050828L;

	@JayValNotNull(message = "O Campo 'numeroEmpenho' não pode ser nulo!")
	private String numeroEmpenho;

	/**
	 * Precision 18 with scale 2 leaves 16 digits before the point, so the largest value that fits
	 * is 9999999999999999.99.
	 */
	@Column(precision = 18, scale = 2)
	private BigDecimal valor;

	// Group 6 is exempt from the Orgao link error in Repository.vincularRelacionais.
	private Integer grupoLiberacaoCotaFinanceira;

	// Code read from the XML, not stored: the relation below keeps the FonteRecurso id in the
	// column of the same name.
	@Transient
	@JayValNotNull(message = "O Campo 'idFonteRecurso' não pode ser nulo!")
	public String idFonteRecurso;

	/**
	 * Only merge cascades, so persisting an Empenho does not persist a new FonteRecurso; it must
	 * already exist or be managed.
	 */
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idFonteRecurso")
	private FonteRecurso fonteRecurso;

	public Empenho() {
	}

	public String getNumeroEmpenho() {
		return numeroEmpenho;
	}

	public void setNumeroEmpenho(String numeroEmpenho) {
		this.numeroEmpenho = numeroEmpenho;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	/**
	 * A wrapper type with no not-null rule, so null is a valid value. Compare it with equals, or
	 * check for null before unboxing.
	 */
	public Integer getGrupoLiberacaoCotaFinanceira() {
		return grupoLiberacaoCotaFinanceira;
	}

	public void setGrupoLiberacaoCotaFinanceira(Integer grupoLiberacaoCotaFinanceira) {
		this.grupoLiberacaoCotaFinanceira = grupoLiberacaoCotaFinanceira;
	}

	/**
	 * Transient, so this is null on an Empenho loaded from the database; read the code through
	 * getFonteRecurso instead.
	 */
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
