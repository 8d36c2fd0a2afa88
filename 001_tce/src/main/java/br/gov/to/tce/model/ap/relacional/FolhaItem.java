package br.gov.to.tce.model.ap.relacional;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.ap.estatico.FolhaItemESocial;

import java.math.BigInteger;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A payroll item (rubrica) of the unidade gestora. FolhaPagamento links to it by codigoFolhaItem.
 * It is classified by the static FolhaItemESocial (codigoFolhaItemESocial, stored in
 * idFolhaItemESocial).
 */
@Entity
@Table(name = "FolhaItem")
@SicapKey(keys = "codigoFolhaItem", keysType = { "String" }, relationship = { "FolhaItemESocial" },
		select = "codigoFolhaItem, descricao, FolhaItemESocial.codigoFolhaItemESocial, incidePrevidenciaGeral, incidePrevidenciaRPPS")
public class FolhaItem extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	@JayValNotNull(message = "O Campo 'codigoFolhaItem' não pode ser nulo!")
	private String codigoFolhaItem;

	private String descricao;

	// Not stored; the key of the FolhaItemESocial, as listed on its @SicapKey. The concessório
	// check of the Repository reads the code through folhaItemESocial.
	@Transient
	private String codigoFolhaItemESocial;

	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idFolhaItemESocial")
	@JayValNotNull(message = "O Campo 'FolhaItemESocial' não pode ser nulo!")
	private FolhaItemESocial folhaItemESocial;

	// 1 when the item is part of the RGPS base (DP rules).
	private Integer incidePrevidenciaGeral;

	// 1 when the item is part of the RPPS base (DP rules).
	private Integer incidePrevidenciaRPPS;

	public FolhaItem() {
	}

	// Sets only the id; every other field stays null.
	public FolhaItem(BigInteger id) {
		this.setId(id);
	}

	public String getCodigoFolhaItem() {
		return codigoFolhaItem;
	}

	public void setCodigoFolhaItem(String codigoFolhaItem) {
		this.codigoFolhaItem = codigoFolhaItem;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getCodigoFolhaItemESocial() {
		return codigoFolhaItemESocial;
	}

	public void setCodigoFolhaItemESocial(String codigoFolhaItemESocial) {
		this.codigoFolhaItemESocial = codigoFolhaItemESocial;
	}

	public FolhaItemESocial getFolhaItemESocial() {
		return folhaItemESocial;
	}

	public void setFolhaItemESocial(FolhaItemESocial folhaItemESocial) {
		this.folhaItemESocial = folhaItemESocial;
	}

	public Integer getIncidePrevidenciaGeral() {
		return incidePrevidenciaGeral;
	}

	public void setIncidePrevidenciaGeral(Integer incidePrevidenciaGeral) {
		this.incidePrevidenciaGeral = incidePrevidenciaGeral;
	}

	public Integer getIncidePrevidenciaRPPS() {
		return incidePrevidenciaRPPS;
	}

	public void setIncidePrevidenciaRPPS(Integer incidePrevidenciaRPPS) {
		this.incidePrevidenciaRPPS = incidePrevidenciaRPPS;
	}

}
