package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Transferência financeira entre fontes de recurso. Both sides point to FonteRecurso, so each
 * relation names, in its own @SicapKey, the XML field that carries its code.
 */
@Entity
@Table(name = "Transferencia")
public class Transferencia extends DefaultEntity {

	private static final long serialVersionUID = -2094731889824441736L;

	// Code read from the XML, not stored: the relation below keeps the FonteRecurso id in the
	// column of the same name.
	@Transient
	@JayValNotNull(message = "O Campo 'idFonteRecursoCredito' não pode ser nulo!")
	public String idFonteRecursoCredito;

	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idFonteRecursoCredito")
	@SicapKey(keys = "idFonteRecursoCredito", keysType = {"String"})
	private FonteRecurso fonteRecursoCredito;

	// Code read from the XML, not stored: the relation below keeps the FonteRecurso id in the
	// column of the same name.
	@Transient
	@JayValNotNull(message = "O Campo 'idFonteRecursoDebito' não pode ser nulo!")
	public String idFonteRecursoDebito;

	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idFonteRecursoDebito")
	@SicapKey(keys = "idFonteRecursoDebito", keysType = {"String"})
	private FonteRecurso fonteRecursoDebito;

	public Transferencia() {
	}

	public String getIdFonteRecursoCredito() {
		return idFonteRecursoCredito;
	}

	public void setIdFonteRecursoCredito(String idFonteRecursoCredito) {
		this.idFonteRecursoCredito = idFonteRecursoCredito;
	}

	public FonteRecurso getFonteRecursoCredito() {
		return fonteRecursoCredito;
	}

	public void setFonteRecursoCredito(FonteRecurso fonteRecursoCredito) {
		this.fonteRecursoCredito = fonteRecursoCredito;
	}

	public String getIdFonteRecursoDebito() {
		return idFonteRecursoDebito;
	}

	public void setIdFonteRecursoDebito(String idFonteRecursoDebito) {
		this.idFonteRecursoDebito = idFonteRecursoDebito;
	}

	public FonteRecurso getFonteRecursoDebito() {
		return fonteRecursoDebito;
	}

	public void setFonteRecursoDebito(FonteRecurso fonteRecursoDebito) {
		this.fonteRecursoDebito = fonteRecursoDebito;
	}
}
