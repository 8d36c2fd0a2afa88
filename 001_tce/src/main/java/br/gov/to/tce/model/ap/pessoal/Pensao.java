/*
 * Holds one Pensao record as a JPA entity on table Pensao. Its primary key is shared with one
 * Admissao through a one-to-one association, and it also has a many-to-one link to an Ato in
 * column idAto. As in Desligamento, transient fields hold the Admissao and Ato keys named by
 * field-level SicapKey annotations. The persisted fields add cpfServidor,
 * cnpjUnidadeGestoraOrigem, dataObito, numeroCertidaoObito and the two integer codes revisao and
 * compensassaoPrevidenciaria. The nested Revisao and CompensassaoPrevidenciaria enums each map Sim
 * to 1 and Nao to 0. The class declares its own id field and overrides getId and setId to read and
 * write it.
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
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CPF;

/**
 * keysJson pairs the label 'cpfServidor' with the column value. The select formats dataObito with
 * dbo.dateXML and aliases the Admissao's Ato columns as numeroAtoAdmissao and tipoAtoAdmissao so
 * they match the transient field names.
 */
@Entity
@Table(name = "Pensao")
@SicapKey(
		  keys = "admissao.matriculaServidor, ato.numeroAto, ato.tipoAto"
          , keysType = {"String", "String", "Integer"} 
		  , relationship = {"Ato", "Admissao", "Admissao.Ato", "Admissao.Cargo"} 
		  , keysJson = "'cpfServidor', cpfServidor"
		  , select = "Admissao.matriculaServidor,  atoAdmissao.numeroAto as numeroAtoAdmissao, atoAdmissao.tipoAto as tipoAtoAdmissao, cargoAdmissao.codigoCargo, Ato.numeroAto,  Ato.tipoAto, cpfServidor, cnpjUnidadeGestoraOrigem, dbo.dateXML(Pensao.dataObito) as dataObito, numeroCertidaoObito, revisao, compensassaoPrevidenciaria")
public class Pensao extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	// Identifier declared on this class and read and written by the overriding getId and setId.
	// Because of @MapsId on admissao, its value is derived from the linked Admissao's identifier.
	@Id	
	private BigInteger id;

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
	
	// With @MapsId, the Admissao's identifier becomes this row's primary key in column id. So a
	// Pensao's id always equals its Admissao's id, and at most one Pensao row can exist per
	// Admissao. No cascade is declared on this association.
	@OneToOne
    @JoinColumn(name = "id")
    @MapsId("id")
    @SicapKey(
    		  keys = "matriculaServidor, numeroAtoAdmissao, tipoAtoAdmissao, codigoCargo"
    		  , keysType = {"String", "String", "Integer", "String"} )	
    private Admissao admissao;

	// Persisted with column length 11, unlike Dependente's transient field of the same name. The
	// pattern allows optional leading whitespace then digits, and @Size fixes the length at 11. So
	// "12345678901" passes both checks while "1234567890a" fails the pattern. @CPF adds the
	// check-digit test.
	@Size(min=11, max=11, message="O Campo 'cpfServidor' deve conter 11 caracteres!" )
	@Pattern(regexp="[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cpfServidor' deve conter apenas números!")
	@Column(length = 11)
	@CPF(message = "Informe um CPF válido para o campo 'cpfServidor'!")
	@JayValNotNull(message = "O Campo 'cpfServidor' não pode ser nulo!")
	private String cpfServidor;

	// Same digits pattern with length fixed at 14: a 14-digit string passes and any letter fails.
	// No check-digit annotation is applied here, unlike the CPF fields.
	@Size(min=14, max=14, message="O Campo 'cnpjUnidadeGestoraOrigem' deve conter 14 caracteres!" )
	@Pattern(regexp="[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpjUnidadeGestoraOrigem' deve conter apenas números!")
	@Column(length = 14)
	@JayValNotNull(message = "O Campo 'cnpjUnidadeGestoraOrigem' não pode ser nulo!")
	private String cnpjUnidadeGestoraOrigem;

	// numeroAto and tipoAto are transient keys for the ato association, pairing by position with
	// String and Integer.
	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAto;

	@Transient
	@JayValNotNull(message = "O Campo 'tipoAto' não pode ser nulo!")
	private Integer tipoAto;

	// Foreign key column idAto. Cascade is MERGE only, so merging a Pensao also merges its Ato.
	@ManyToOne(cascade = { CascadeType.MERGE })
	@JoinColumn(name = "idAto")
	@SicapKey(
			  keys = "numeroAto, tipoAto"
			  , keysType = {"String", "Integer"})
	@JayValNotNull(message = "O Campo 'Ato' não pode ser nulo!")
	private Ato ato;
	
	// Required here, while Desligamento leaves its own dataObito optional.
	@JayValNotNull(message = "O Campo 'dataObito' não pode ser nulo!")
	private Date dataObito;
	
	// Has no not-null check, so null is accepted. Non-null values are Revisao codes, 1 or 0.
	@JayValEnum
	private Integer revisao;

	// Required, with CompensassaoPrevidenciaria codes 1 or 0.
	@JayValEnum
	@JayValNotNull(message = "O Campo 'compensassaoPrevidenciaria' não pode ser nulo!")
	private Integer compensassaoPrevidenciaria;

	// Required and limited to 100 characters by the column.
	@JayValNotNull(message = "O Campo 'numeroCertidaoObito' não pode ser nulo!")
	@Column(length=100)
	private String numeroCertidaoObito;

	// Overrides the inherited accessor so callers get this class's own id field.
	@Override    
	public BigInteger getId() {
		return id;
	}

	@Override
	public void setId(BigInteger id) {
		this.id = id;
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

	public String getCpfServidor() {
		return cpfServidor;
	}

	public void setCpfServidor(String cpfServidor) {
		this.cpfServidor = cpfServidor;
	}

	public String getCnpjUnidadeGestoraOrigem() {
		return cnpjUnidadeGestoraOrigem;
	}

	public void setCnpjUnidadeGestoraOrigem(String cnpjUnidadeGestoraOrigem) {
		this.cnpjUnidadeGestoraOrigem = cnpjUnidadeGestoraOrigem;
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

	public Date getDataObito() {
		return dataObito;
	}

	public void setDataObito(Date dataObito) {
		this.dataObito = dataObito;
    }

	public Integer getRevisao() {
		return revisao;
	}

	public void setRevisao(Integer revisao) {
		this.revisao = revisao;
	}

	public Integer getCompensassaoPrevidenciaria() {
		return compensassaoPrevidenciaria;
	}

	public void setCompensassaoPrevidenciaria(Integer compensassaoPrevidenciaria ) {
		this.compensassaoPrevidenciaria = compensassaoPrevidenciaria;
	}

	public String getNumeroCertidaoObito() {
		return numeroCertidaoObito;
	}

	public void setNumeroCertidaoObito(String numeroCertidaoObito) {
		this.numeroCertidaoObito = numeroCertidaoObito;
    }
	
    // Nao's code is 0, so a zero in revisao means Nao. Only null stands for an absent value.
    // toString gives "1" or "0".
    public enum Revisao implements DefaultEnum<Revisao> {
        Sim(1, "1 - Sim"),
        Nao(0, "0 - Não");

        private final Integer valor;
        private final String label;

        private Revisao(Integer valorOpcao, String labelOpcao) {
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
	
    // Same 1/0 coding as Revisao: Sim.toString() is "1" and Nao.toString() is "0".
    public enum CompensassaoPrevidenciaria implements DefaultEnum<CompensassaoPrevidenciaria> {
        Sim(1, "1 - Sim"),
        Nao(0, "0 - Não");

        private final Integer valor;
        private final String label;

        private CompensassaoPrevidenciaria(Integer valorOpcao, String labelOpcao) {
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
