/*
 * Maps a homologation record to the EditalHomologacao table and links it to one Edital and one Ato
 * through many-to-one foreign keys. It also holds the homologation and publication dates, the
 * publication vehicle and the gazette number. The transient numeroEdital, numeroAto and tipoAto
 * carry the identifying values beside the persisted references. The class-level SicapKey names
 * those key paths, the related entities and the SQL select that reads rows back. Every field
 * except numeroDiarioOficial is marked JayValNotNull.
 */
package br.gov.to.tce.model.ap.concurso;

import br.gov.to.tce.annotation.JayValEnum;
import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.ap.global.VeiculoPublicacao;
import br.gov.to.tce.model.ap.relacional.Ato;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.math.BigInteger;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Pattern;

@Entity
@Table(name = "EditalHomologacao")
@SicapKey(
		keys = "numeroEdital, ato.numeroAto, ato.tipoAto",
		keysType = { "String", "String", "String" },
		relationship = { "Edital", "Ato" },
		keysJson = "'dataHomologacao', datetime(dataHomologacao / 1000, 'unixepoch') ",
		select = "Edital.numeroEdital, Ato.numeroAto, Ato.tipoAto, dbo.dateXML(EditalHomologacao.dataHomologacao) as dataHomologacao, "
				+ "dbo.dateXML(EditalHomologacao.dataPublicacao) as dataPublicacao, veiculoPublicacao"
		)
public class EditalHomologacao extends DefaultEntity implements Serializable {

	private static final long serialVersionUID = -7329352734136088509L;
	
    // Transient fields have no column, so an instance loaded from the database has them null until
    // a caller sets them again; only edital and ato survive persistence.
    @Transient
    @JayValNotNull(message = "O Campo 'numeroEdital' não pode ser nulo!")
	private String numeroEdital;
    
    // With MERGE cascade, merging this entity also merges the referenced Edital, so changes made
    // to that object through this graph are written too.
    @ManyToOne(cascade = {CascadeType.MERGE})
    @JoinColumn(name = "idEdital")
    @JayValNotNull(message = "O Campo 'Edital' não pode ser nulo!")
    private Edital edital;
    
    @Transient
    @JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAto;
    
    @Transient
    @JayValNotNull(message = "O Campo 'tipoAto' não pode ser nulo!")
	private Integer tipoAto;
    
    // The nested SicapKey declares numeroAto and tipoAto as the key that identifies the referenced
    // Ato, matching the ato.numeroAto and ato.tipoAto paths in the class-level keys.
    @ManyToOne(cascade = {CascadeType.MERGE})
    @JoinColumn(name = "idAto")
    @SicapKey(keys = "numeroAto, tipoAto", keysType = { "String", "Integer" })
    @JayValNotNull(message = "O Campo 'Ato' não pode ser nulo!")
	private Ato ato;
    
    // Jackson formats this date in the America/Araguaina zone instead of UTC, so a value near
    // midnight is written with that zone's calendar day.
    @JsonFormat(timezone = "America/Araguaina")
    @JayValNotNull(message = "O Campo 'dataHomologacao' não pode ser nulo!")
    private Date dataHomologacao;
    
    @JayValNotNull(message = "O campo 'veiculoPublicacao' não pode ser nulo!")
    @JayValEnum(classEnum = VeiculoPublicacao.class)
	private String veiculoPublicacao;
    
    @JsonFormat(timezone = "America/Araguaina")
	@JayValNotNull(message = "O Campo 'dataPublicacao' não pode ser nulo!")
	private Date dataPublicacao;
    
    // Bean Validation matches the whole string, so it must be optional leading whitespace followed
    // by at least one digit: "  123" passes, "12a" and "12 " fail. A null value passes because the
    // field has no not-null constraint.
    @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'numeroDiarioOficial' deve conter apenas números!" )
    private String numeroDiarioOficial;

    public EditalHomologacao() {}
	
	// Builds an instance that carries only its id, through DefaultEntity's setId, for use as a
	// reference to an existing row.
	public EditalHomologacao(BigInteger id) {
		setId(id);
	}

	public String getNumeroEdital() {
		return numeroEdital;
	}

	public void setNumeroEdital(String numeroEdital) {
		this.numeroEdital = numeroEdital;
	}

	public Edital getEdital() {
		return edital;
	}

	public void setEdital(Edital edital) {
		this.edital = edital;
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

	public Date getDataHomologacao() {
		return dataHomologacao;
	}

	public void setDataHomologacao(Date dataHomologacao) {
		this.dataHomologacao = dataHomologacao;
	}

	public String getVeiculoPublicacao() {
		return veiculoPublicacao;
	}

	public void setVeiculoPublicacao(String veiculoPublicacao) {
		this.veiculoPublicacao = veiculoPublicacao;
	}

	public Date getDataPublicacao() {
		return dataPublicacao;
	}

	public void setDataPublicacao(Date dataPublicacao) {
		this.dataPublicacao = dataPublicacao;
	}

	public String getNumeroDiarioOficial() {
		return numeroDiarioOficial;
	}

	public void setNumeroDiarioOficial(String numeroDiarioOficial) {
		this.numeroDiarioOficial = numeroDiarioOficial;
	}
	
}
