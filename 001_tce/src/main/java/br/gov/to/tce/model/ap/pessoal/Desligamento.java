/*
 * Holds one Desligamento record as a JPA entity on table Desligamento, linked to one Admissao and
 * one Ato through the foreign keys idAdmissao and idAto. Transient fields hold the identifying
 * values for each association. matriculaServidor, numeroAtoAdmissao, tipoAtoAdmissao and
 * codigoCargo belong to the Admissao, and numeroAto and tipoAto belong to the Ato. Field-level
 * SicapKey annotations name these transient fields. The persisted data is the two associations
 * plus tipoDesligamento, dataDesligamento, dataObito and numeroCertidaoObito. The nested
 * TipoDesligamento enum lists the type codes 1 to 9.
 */
package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.annotation.JayValEnum;
import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.ap.relacional.Ato;

import java.math.BigInteger;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * keysJson pairs a label with a value. dataDesligamento is divided by 1000 before datetime(...,
 * 'unixepoch'), which takes seconds, so the stored value is treated as milliseconds: 90000 reads
 * as 90 seconds past the epoch. The select aliases the Admissao's Ato columns as numeroAtoAdmissao
 * and tipoAtoAdmissao so they match the transient field names.
 */
@Entity
@Table(name = "Desligamento")
@SicapKey(
		  keys = "admissao.matriculaServidor, ato.numeroAto, ato.tipoAto"
          , keysType = {"String", "String", "Integer"} 
		  , relationship = {"Ato", "Admissao", "Admissao.Ato", "Admissao.Cargo"} 
		  , keysJson = "'tipoDesligamento', tipoDesligamento, 'dataDesligamento', datetime(dataDesligamento / 1000, 'unixepoch')"
		  , select = "Admissao.matriculaServidor,  atoAdmissao.numeroAto as numeroAtoAdmissao, atoAdmissao.tipoAto as tipoAtoAdmissao, cargoAdmissao.codigoCargo, Ato.numeroAto, Ato.tipoAto, dbo.dateXML(Desligamento.dataDesligamento) as dataDesligamento, tipoDesligamento")
                    public class Desligamento extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	// Transient, like the next three fields: none has a column. Together they form the four keys
	// named on admissao.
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
	
	// The four keys match the four keysType entries by position: String, String, Integer, String.
	// Adding or reordering a key means changing both lists together. Cascade is MERGE only.
	@ManyToOne(cascade = { CascadeType.MERGE })
	@JoinColumn(name = "idAdmissao")
	@JayValNotNull(message = "O Campo 'Admissao' não pode ser nulo!")
	@SicapKey(
			  keys = "matriculaServidor, numeroAtoAdmissao, tipoAtoAdmissao, codigoCargo"
			  , keysType = {"String", "String", "Integer", "String"} )
	private Admissao admissao;
	
	// numeroAto and tipoAto are the transient keys named by the SicapKey on ato.
	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAto;

	@Transient
	@JayValNotNull(message = "O Campo 'tipoAto' não pode ser nulo!")
	private Integer tipoAto;

	// Foreign key column idAto. Its keys numeroAto and tipoAto pair by position with String and
	// Integer.
	@ManyToOne(cascade = { CascadeType.MERGE })
	@JoinColumn(name = "idAto")
	@JayValNotNull(message = "O Campo 'Ato' não pode ser nulo!")
	@SicapKey(
			  keys = "numeroAto, tipoAto"
			  , keysType = {"String", "Integer"})
	private Ato ato;
	
	// Integer code listed by the TipoDesligamento enum, 1 to 9.
	@JayValEnum
	@JayValNotNull(message = "O Campo 'tipoDesligamento' não pode ser nulo!")
	private Integer tipoDesligamento;

	@JayValNotNull(message = "O Campo 'dataDesligamento' não pode ser nulo!")
	private Date dataDesligamento;

	// dataObito and numeroCertidaoObito carry no not-null check, so a record may leave them null.
	// The certificate number is limited only by its 100-character column.
	private Date dataObito;

	@Column(length=100)
	private String numeroCertidaoObito;

	// No-argument constructor, which JPA needs to instantiate the entity.
	public Desligamento() {
	}

	// Creates an instance carrying only an identifier, set through the inherited setId. Every
	// other field stays null.
	public Desligamento(BigInteger id) {
	    setId(id);
    }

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
	
	public Integer getTipoDesligamento() {
		return tipoDesligamento;
	}

	public void setTipoDesligamento(Integer tipoDesligamento) {
		this.tipoDesligamento = tipoDesligamento;
	}

	public Date getDataDesligamento() {
		return dataDesligamento;
	}

	public void setDataDesligamento(Date dataDesligamento) {
		this.dataDesligamento = dataDesligamento;
	}

	public Date getDataObito() {
		return dataObito;
	}

	public void setDataObito(Date dataObito) {
		this.dataObito = dataObito;
	}

	public String getNumeroCertidaoObito() {
		return numeroCertidaoObito;
	}

	public void setNumeroCertidaoObito(String numeroCertidaoObito) {
		this.numeroCertidaoObito = numeroCertidaoObito;
    }
	// Codes 1 to 9. toString returns the code, so Falecimento.toString() is "4".
	public enum TipoDesligamento implements DefaultEnum<TipoDesligamento> {
        Exonearcao(1, "1 - Exoneração"),
        Aposentadoria(2, "2 - Aposentadoria"),
        PosseOutroCargo(3, "3 - Posse em outro cargo"),
        Falecimento(4, "4 - Falecimento"),
        RescisaoContrato(5, "5 - Rescisão de contrato"),
        Demissao(6, "6 - Demissão"),
        ReservaReforma(7, "7 - Reserva/Reforma"),
        Disponibilidade(8, "8 - Disponibilidade"),
        DispensaoFuncaoConfianca(9, "Dispensa da Função de Confiança");

        private final Integer valor;
        private final String label;

        private TipoDesligamento(Integer valorOpcao, String labelOpcao) {
            valor = valorOpcao;
            label = labelOpcao;
        }

        public Integer getValor() {
            return valor;
        }

        public String getLabel() {
            return label;
        }

        public String toString() {
            return Integer.toString(valor);
        }
    	
    }
		
}
