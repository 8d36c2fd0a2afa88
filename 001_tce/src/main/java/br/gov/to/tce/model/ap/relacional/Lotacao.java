package br.gov.to.tce.model.ap.relacional;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.ap.estatico.LotacaoReferenciaTCE;

import java.math.BigInteger;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A lotação of the unidade gestora, identified by codigoLotacao. It links to its
 * UnidadeAdministrativa (codigoUnidadeAdministrativa, stored in idUnidadeAdministrativa) and to
 * the static LotacaoReferenciaTCE (codigoLotacaoReferenciaTCE, stored in idLotacaoReferenciaTCE).
 */
@Entity
@Table(name = "Lotacao")
@SicapKey(keys = "codigoLotacao", keysType = { "String" }, relationship = { "UnidadeAdministrativa", "LotacaoReferenciaTCE" },
		select = "codigoLotacao, nomeLotacao, UnidadeAdministrativa.codigoUnidadeAdministrativa, "
				+ "LotacaoReferenciaTCE.codigoLotacaoReferenciaTCE")
public class Lotacao extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	@JayValNotNull(message = "O Campo 'codigoLotacao' não pode ser nulo!")
	private String codigoLotacao;

	private String nomeLotacao;

	// Not stored; the key of the UnidadeAdministrativa, as listed on its @SicapKey.
	@Transient
	private String codigoUnidadeAdministrativa;

	// Only MERGE cascades, so the UnidadeAdministrativa must already be persisted or managed.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idUnidadeAdministrativa")
	@JayValNotNull(message = "O Campo 'UnidadeAdministrativa' não pode ser nulo!")
	private UnidadeAdministrativa unidadeAdministrativa;

	// Not stored; the key of the LotacaoReferenciaTCE. When it is missing in a remessa other than
	// the current one, the Repository only prints a warning.
	@Transient
	private Integer codigoLotacaoReferenciaTCE;

	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idLotacaoReferenciaTCE")
	@JayValNotNull(message = "O Campo 'LotacaoReferenciaTCE' não pode ser nulo!")
	private LotacaoReferenciaTCE lotacaoReferenciaTCE;

	public Lotacao() {
	}

	// Sets only the id; every other field stays null.
	public Lotacao(BigInteger id) {
		this.setId(id);
	}

	// Sets only the code and the name; the links stay null.
	public Lotacao(String codigoLotacao, String nomeLotacao) {
		this.codigoLotacao = codigoLotacao;
		this.nomeLotacao = nomeLotacao;
	}

	public String getCodigoLotacao() {
		return codigoLotacao;
	}

	public void setCodigoLotacao(String codigoLotacao) {
		this.codigoLotacao = codigoLotacao;
	}

	public String getNomeLotacao() {
		return nomeLotacao;
	}

	public void setNomeLotacao(String nomeLotacao) {
		this.nomeLotacao = nomeLotacao;
	}

	public String getCodigoUnidadeAdministrativa() {
		return codigoUnidadeAdministrativa;
	}

	public void setCodigoUnidadeAdministrativa(String codigoUnidadeAdministrativa) {
		this.codigoUnidadeAdministrativa = codigoUnidadeAdministrativa;
	}

	public UnidadeAdministrativa getUnidadeAdministrativa() {
		return unidadeAdministrativa;
	}

	public void setUnidadeAdministrativa(UnidadeAdministrativa unidadeAdministrativa) {
		this.unidadeAdministrativa = unidadeAdministrativa;
	}

	public Integer getCodigoLotacaoReferenciaTCE() {
		return codigoLotacaoReferenciaTCE;
	}

	public void setCodigoLotacaoReferenciaTCE(Integer codigoLotacaoReferenciaTCE) {
		this.codigoLotacaoReferenciaTCE = codigoLotacaoReferenciaTCE;
	}

	public LotacaoReferenciaTCE getLotacaoReferenciaTCE() {
		return lotacaoReferenciaTCE;
	}

	public void setLotacaoReferenciaTCE(LotacaoReferenciaTCE lotacaoReferenciaTCE) {
		this.lotacaoReferenciaTCE = lotacaoReferenciaTCE;
	}

}
