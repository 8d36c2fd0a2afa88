/*
 * Maps a staff-transfer record to the Cessao table, keyed by the employee's admission and an Ato.
 * As in the retirement entity, transient fields hold the business keys of Admissao and Ato, the
 * mapped relations hold the entities, and @SicapKey annotations name which fields key each
 * relation. The nested OrgaoPagador enum gives the allowed codes for orgaoPagador.
 */
package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.annotation.JayValEnum;
import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.ap.relacional.Ato;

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

import org.hibernate.validator.constraints.br.CNPJ;

/**
 * keysJson converts dataInicio, read as a millisecond epoch value, to seconds before the
 * SQLite-style datetime(..., 'unixepoch') call formats it. As an example, 1000000000000 becomes
 * 1000000000 seconds. The select aliases match the transient field names numeroAtoAdmissao and
 * tipoAtoAdmissao.
 */
@Entity
@Table(name = "Cessao")
@SicapKey(keys = "admissao.matriculaServidor, ato.numeroAto, ato.tipoAto", keysType = { "String", "String", "Integer" }, 
		  relationship = { "Ato", "Admissao", "Admissao.Ato", "Admissao.Cargo" },
		  keysJson = "'dataInicio', datetime(dataInicio / 1000, 'unixepoch')",
		  select = "Admissao.matriculaServidor,  atoAdmissao.numeroAto as numeroAtoAdmissao, atoAdmissao.tipoAto as tipoAtoAdmissao, cargoAdmissao.codigoCargo, Ato.numeroAto, Ato.tipoAto, dbo.dateXML(Cessao.dataInicio) as dataInicio, dbo.dateXML(Cessao.dataFim) as dataFim, cnpjOrgaoDestino")
public class Cessao extends DefaultEntity {
    private static final long serialVersionUID = -7329352734136088509L;
    
    // The four transient fields are not stored, but each one is required. Together they match the
    // @SicapKey field list on admissao, with types String, String, Integer and String.
    @Transient
    @JayValNotNull(message = "O Campo 'matriculaServidor' não pode ser nulo!")
    private String matriculaServidor;

    @Transient
    @JayValNotNull(message = "O Campo 'numeroAtoAdmissao' não pode ser nulo!")
    public String numeroAtoAdmissao;
    
    @Transient
    @JayValNotNull(message = "O Campo 'tipoAtoAdmissao' não pode ser nulo!")
    private Integer tipoAtoAdmissao;
    
    @Transient
    @JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
    public String codigoCargo;
    
    // Unlike the retirement entity, the link here is a plain idAdmissao foreign key, not a shared
    // id, so several Cessao rows can point to one Admissao. Merging this entity also merges the
    // Admissao, and the relation itself is required.
    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idAdmissao")
    @JayValNotNull(message = "O Campo 'Admissao' não pode ser nulo!")
    @SicapKey(keys = "matriculaServidor, numeroAtoAdmissao, tipoAtoAdmissao, codigoCargo", keysType = {"String", "String", "Integer", "String"})
    private Admissao admissao;

    @Transient
    @JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
    public String numeroAto;
    
    @Transient
    @JayValNotNull(message = "O Campo 'tipoAto' não pode ser nulo!")
    private Integer tipoAto;
    
    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idAto")
    @SicapKey(keys = "numeroAto, tipoAto", keysType = {"String", "Integer"})
    @JayValNotNull(message = "O Campo 'Ato' não pode ser nulo!")
    private Ato ato;

    // This field has no not-null rule, and Bean Validation treats null as valid for @Size,
    // @Pattern and @CNPJ. A null value passes, while a non-null value must be 14 characters, match
    // the digit pattern and pass the CNPJ check.
    @Size(min = 14, max = 14, message = "O Campo 'cnpjOrgaoDestino' deve conter 14 caracteres!")
    @Pattern(regexp =  "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpjOrgaoDestino' deve conter apenas números!")
    @Column(length = 14)
    @CNPJ(message = "Informe um CNPJ válido para o campo 'cnpjOrgaoDestino'!")
    private String cnpjOrgaoDestino;

    // The required code comes from the nested OrgaoPagador enum, so valid values are 1 and 2.
    @JayValEnum
    @JayValNotNull(message = "O campo 'orgaoPagador' é obrigatório")
    private Integer orgaoPagador;
    
    // Both dates are required, and since they are java.sql.Date values they hold only the date
    // part.
    @JayValNotNull(message = "O Campo 'dataInicio' não pode ser nulo!")
    private Date dataInicio;
    
    @JayValNotNull(message = "O Campo 'dataFim' não pode ser nulo!")
    private Date dataFim;

	public String getMatriculaServidor() {
		return matriculaServidor;
	}

	public void setMatriculaServidor(String matriculaServidor) {
		this.matriculaServidor = matriculaServidor;
	}

	public String getNumeroAtoAdmissao() {
		return numeroAtoAdmissao;
	}

	public void setNumeroAtoAdmissao(String numeroAtoAdmissao) {
		this.numeroAtoAdmissao = numeroAtoAdmissao;
	}

	public Integer getTipoAtoAdmissao() {
		return tipoAtoAdmissao;
	}

	public void setTipoAtoAdmissao(Integer tipoAtoAdmissao) {
		this.tipoAtoAdmissao = tipoAtoAdmissao;
	}

	public String getCodigoCargo() {
		return codigoCargo;
	}

	public void setCodigoCargo(String codigoCargo) {
		this.codigoCargo = codigoCargo;
	}

	public Admissao getAdmissao() {
		return admissao;
	}

	public void setAdmissao(Admissao admissao) {
		this.admissao = admissao;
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

	public String getCnpjOrgaoDestino() {
		return cnpjOrgaoDestino;
	}

	public void setCnpjOrgaoDestino(String cnpjOrgaoDestino) {
		this.cnpjOrgaoDestino = cnpjOrgaoDestino;
	}

	public Date getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(Date dataInicio) {
		this.dataInicio = dataInicio;
	}

	public Date getDataFim() {
		return dataFim;
	}

	public void setDataFim(Date dataFim) {
		this.dataFim = dataFim;
	}

	public Integer getOrgaoPagador() {
		return orgaoPagador;
	}

	public void setOrgaoPagador(Integer orgaoPagador) {
		this.orgaoPagador = orgaoPagador;
	}

	// The codes are 1 (Sim, labeled as the origin body) and 2 (Nao, labeled as the destination).
	// This differs from the 1/0 Sim/Nao enums in the retirement entity, so 0 is not a valid
	// orgaoPagador code.
	public static enum OrgaoPagador implements DefaultEnum<OrgaoPagador> {
		Sim(1, "Órgão origem/cedente"),
		Nao(2, "Órgão Destino");

		private final Integer valor;
		private final String label;

		private OrgaoPagador(Integer valorOpcao, String labelOpcao) {
			valor = valorOpcao;
			label = labelOpcao;
		}

		@Override
		public Integer getValor() {
			return valor;
		}

		@Override
		public String getLabel() {
			return label;
		}

		/**
		 * This returns the code as text, so Nao prints "2" and not its name.
		 */
		@Override
		public String toString() {
			return Integer.toString(valor);
		}

	}
	
}
