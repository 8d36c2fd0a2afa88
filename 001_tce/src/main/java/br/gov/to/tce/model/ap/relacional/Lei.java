package br.gov.to.tce.model.ap.relacional;

import br.gov.to.tce.annotation.JayValEnum;
import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.ap.global.VeiculoPublicacao;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.math.BigInteger;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * A law of the unidade gestora. Cargo links to it by numeroLei. The optional link to an Ato is
 * stored in idAto and resolved from the numeroAto and tipoAto of the XML, the keys of Ato.
 */
@Entity
@Table(name = "Lei")
@SicapKey(keys = "numeroLei", keysType = { "String" }, relationship = { "Ato" },
		select = "numeroLei, veiculoPublicacao, numeroDiarioOficial, dbo.dateXML(Lei.dataPublicacao) as dataPublicacao, ementa, "
				+ "situacaoLei, dbo.dateXML(Lei.dataRevogacaoLei) as dataRevogacaoLei, Ato.numeroAto, Ato.tipoAto")
public class Lei extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	// Same rule as numeroAto: exactly 10 digits, the last four being the year.
	@Size(min = 10, max = 10, message = "O Campo 'numeroLei' deve conter 10 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'numeroLei' deve conter apenas números!")
	@Column(length = 10)
	@JayValNotNull(message = "O Campo 'numeroLei' não pode ser nulo!")
	private String numeroLei;

	// Kept as a String but restricted to the values of VeiculoPublicacao.
	@JayValEnum(classEnum = VeiculoPublicacao.class)
	@JayValNotNull(message = "O campo 'veiculoPublicacao' não pode ser nulo!")
	private String veiculoPublicacao;

	// Required by LeiValidation.validaNumeroDiarioOficial when veiculoPublicacao is 1.
	private String numeroDiarioOficial;

	@JayValNotNull(message = "O Campo 'dataPublicacao' não pode ser nulo!")
	@JsonFormat(timezone = "America/Araguaina")
	private Date dataPublicacao;

	private String ementa;

	// 2 means revoked, which requires dataRevogacaoLei (LeiValidation.validadataRevogacaoLei).
	private Integer situacaoLei;

	@JsonFormat(timezone = "America/Araguaina")
	private Date dataRevogacaoLei;

	// Not stored; they carry the key of the Ato, as listed on Ato's @SicapKey.
	@Transient
	private String numeroAto;

	@Transient
	private Integer tipoAto;

	// Only MERGE cascades. Left without a not-null rule: the Lei built for the requisitado cargos
	// has no Ato.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idAto")
	private Ato ato;

	public Lei() {
	}

	// Sets only the id; every other field stays null.
	public Lei(BigInteger id) {
		this.setId(id);
	}

	// Leaves numeroDiarioOficial, situacaoLei, dataRevogacaoLei and the Ato link null.
	public Lei(String numeroLei, String veiculoPublicacao, Date dataPublicacao, String ementa) {
		this.numeroLei = numeroLei;
		this.veiculoPublicacao = veiculoPublicacao;
		this.dataPublicacao = dataPublicacao;
		this.ementa = ementa;
	}

	public String getNumeroLei() {
		return numeroLei;
	}

	public void setNumeroLei(String numeroLei) {
		this.numeroLei = numeroLei;
	}

	public String getVeiculoPublicacao() {
		return veiculoPublicacao;
	}

	public void setVeiculoPublicacao(String veiculoPublicacao) {
		this.veiculoPublicacao = veiculoPublicacao;
	}

	public String getNumeroDiarioOficial() {
		return numeroDiarioOficial;
	}

	public void setNumeroDiarioOficial(String numeroDiarioOficial) {
		this.numeroDiarioOficial = numeroDiarioOficial;
	}

	public Date getDataPublicacao() {
		return dataPublicacao;
	}

	public void setDataPublicacao(Date dataPublicacao) {
		this.dataPublicacao = dataPublicacao;
	}

	public String getEmenta() {
		return ementa;
	}

	public void setEmenta(String ementa) {
		this.ementa = ementa;
	}

	public Integer getSituacaoLei() {
		return situacaoLei;
	}

	public void setSituacaoLei(Integer situacaoLei) {
		this.situacaoLei = situacaoLei;
	}

	public Date getDataRevogacaoLei() {
		return dataRevogacaoLei;
	}

	public void setDataRevogacaoLei(Date dataRevogacaoLei) {
		this.dataRevogacaoLei = dataRevogacaoLei;
	}

	public String getNumeroAto() {
		return numeroAto;
	}

	public void setNumeroAto(String numeroAto) {
		this.numeroAto = numeroAto;
	}

	public Integer getTipoAto() {
		return tipoAto;
	}

	public void setTipoAto(Integer tipoAto) {
		this.tipoAto = tipoAto;
	}

	public Ato getAto() {
		return ato;
	}

	public void setAto(Ato ato) {
		this.ato = ato;
	}

}
