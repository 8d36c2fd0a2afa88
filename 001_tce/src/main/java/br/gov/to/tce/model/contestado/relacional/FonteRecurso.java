package br.gov.to.tce.model.contestado.relacional;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Fonte de recurso (relacional). Other files link to it through their idFonteRecurso tag;
 * the code is kept as a plain column because the rules read it with substr.
 */
@Entity
@Table(name = "FonteRecurso")
@SicapKey(keys = "idFonteRecurso", keysType = {"String"})
public class FonteRecurso extends DefaultEntity {

	private static final long serialVersionUID = -1993185559493437346L;

	// Natural key. Older layouts send 10 characters ('0000000000' means none), newer
	// ones 14; the rule validaRegraFR_v1 checks the layout, so no size is fixed here.
	@JayValNotNull(message = "O Campo 'idFonteRecurso' não pode ser nulo!")
	private String idFonteRecurso;

	private String nome;

	public FonteRecurso() {
	}

	public String getIdFonteRecurso() {
		return idFonteRecurso;
	}

	public void setIdFonteRecurso(String idFonteRecurso) {
		this.idFonteRecurso = idFonteRecurso;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
