package br.gov.to.tce.model.ap.estatico;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * eSocial classification of the payroll items. FolhaItem links to it by codigoFolhaItemESocial,
 * which is kept as text: the Repository compares it with codes such as "7001".
 */
@Entity
@Table(name = "FolhaItemESocial")
@SicapKey(
		  keys = "codigoFolhaItemESocial",
		  keysType = "String",
		  select = "codigoFolhaItemESocial, classificacaoVantagem, classificacaoDesconto",
		  pack = "br.gov.to.tce.model.ap.estatico")
public class FolhaItemESocial implements Serializable, Cloneable {
	private static final long serialVersionUID = -7329352734136088509L;

	/**
	 * Generated from a table, as in every model; it is not the lookup key.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE)
	private BigInteger id;
	@JayValNotNull(message = "O Campo 'codigoFolhaItemESocial' não pode ser nulo!")
	private String codigoFolhaItemESocial;
	/**
	 * Read by the DP rules, where a value of '-' marks an item that is not a vantagem.
	 */
	private String classificacaoVantagem;
	/**
	 * Read by the DP rules, where a value of '-' marks an item that is not a desconto.
	 */
	private String classificacaoDesconto;

	public FolhaItemESocial() {
		super();
	}

	/**
	 * This sets only id, and every other field stays null until set.
	 */
	public FolhaItemESocial(BigInteger id) {
		super();
		this.setId(id);
	}

	public BigInteger getId() {
		return this.id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	public String getCodigoFolhaItemESocial() {
		return this.codigoFolhaItemESocial;
	}

	public void setCodigoFolhaItemESocial(String codigoFolhaItemESocial) {
		this.codigoFolhaItemESocial = codigoFolhaItemESocial;
	}

	public String getClassificacaoVantagem() {
		return this.classificacaoVantagem;
	}

	public void setClassificacaoVantagem(String classificacaoVantagem) {
		this.classificacaoVantagem = classificacaoVantagem;
	}

	public String getClassificacaoDesconto() {
		return this.classificacaoDesconto;
	}

	public void setClassificacaoDesconto(String classificacaoDesconto) {
		this.classificacaoDesconto = classificacaoDesconto;
	}
}
