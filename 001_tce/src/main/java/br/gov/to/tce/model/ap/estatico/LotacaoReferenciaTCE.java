/*
 * JPA entity for table LotacaoReferenciaTCE, describing one reference lotação by its integer code,
 * a classificacao and a tipoLotacao, with a database-generated BigInteger id. @SicapKey names
 * codigoLotacaoReferenciaTCE as the Integer key and lists the three columns to select. The
 * validation annotations on the fields require all three values, and both strings must be 1 to 150
 * characters long.
 */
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
import javax.validation.constraints.Size;

@Entity
@Table(name = "LotacaoReferenciaTCE")
@SicapKey(
		  keys = "codigoLotacaoReferenciaTCE",
		  keysType = "Integer",
		  select = "codigoLotacaoReferenciaTCE, classificacao, tipoLotacao",
		  pack = "br.gov.to.tce.model.ap.estatico")
public class LotacaoReferenciaTCE implements Serializable, Cloneable {
	private static final long serialVersionUID = -7329352734136088509L;

	/**
	 * The identity column fills this on insert, so it is null on instances built with the
	 * no-argument constructor until they are saved.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	private BigInteger id;
	@JayValNotNull(message = "O Campo 'codigoLotacaoReferenciaTCE' não pode ser nulo!")
	private Integer codigoLotacaoReferenciaTCE;
	@Size(min = 1, max = 150, message = "O Campo 'classificacao' deve conter de 1 a 150 caracteres!")
	@JayValNotNull(message = "O Campo 'classificacao' não pode ser nulo!")
	private String classificacao;
	@Size(min = 1, max = 150, message = "O Campo 'tipoLotacao' deve conter de 1 a 150 caracteres!")
	@JayValNotNull(message = "O Campo 'tipoLotacao' não pode ser nulo!")
	private String tipoLotacao;	

	public LotacaoReferenciaTCE() {
		super();
	}
	
	/**
	 * Builds an instance that carries only the id, with code, classificacao and tipoLotacao left
	 * null.
	 */
	public LotacaoReferenciaTCE(BigInteger id) {
		super();
		this.setId(id);
	}

	public BigInteger getId() {
		return this.id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	public Integer getCodigoLotacaoReferenciaTCE() {
		return this.codigoLotacaoReferenciaTCE;
	}

	public void setCodigoLotacaoReferenciaTCE(Integer codigoLotacaoReferenciaTCE) {
		this.codigoLotacaoReferenciaTCE = codigoLotacaoReferenciaTCE;
	}

	public String getClassificacao() {
		return this.classificacao;
	}

	public void setClassificacao(String classificacao) {
		this.classificacao = classificacao;
	}

	public String getTipoLotacao() {
		return this.tipoLotacao;
	}

	public void setTipoLotacao(String tipoLotacao) {
		this.tipoLotacao = tipoLotacao;
	}
}
