/*
 * Maps a retirement record to the Aposentadoria table and validates it, with nested enums that
 * define the allowed Integer codes for its coded fields. Each related row is reached in two ways:
 * transient key fields such as matriculaServidor or numeroAto hold business keys, and mapped
 * relations (admissao, ato, atoReversao) hold the JPA entities. The @SicapKey annotations on the
 * class and on each relation name those key fields and their types. The enums expose a numeric
 * code through getValor and a display text through getLabel, and toString returns the code as
 * text.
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
 * keys and keysType pair up by position, so admissao.matriculaServidor is a String, ato.numeroAto
 * a String and ato.tipoAto an Integer. The aliases in select (numeroAtoAdmissao, tipoAtoAdmissao,
 * numeroAtoReversao, tipoAtoReversao) carry the same names as the transient fields below. A key
 * column added to keys needs a type added at the same position in keysType.
 */
@Entity
@Table(name = "Aposentadoria")
@SicapKey(keys = "admissao.matriculaServidor, ato.numeroAto, ato.tipoAto", keysType = { "String", "String", "Integer" }, 
		  relationship = { "Ato", "Admissao", "Admissao.Ato", "Admissao.Cargo" },
		  keysJson = "'cpfServidor', cpfServidor",
		  select = "Admissao.matriculaServidor, atoAdmissao.numeroAto as numeroAtoAdmissao, atoAdmissao.tipoAto as tipoAtoAdmissao, cargoAdmissao.codigoCargo, Ato.numeroAto, Ato.tipoAto, atoReversao.numeroAto as numeroAtoReversao, atoReversao.tipoAto as tipoAtoReversao, dbo.dateXML(Aposentadoria.dataAposentadoria) as dataAposentadoria, tipoAposentadoria, reversao, dbo.dateXML(Aposentadoria.dataReversao) as dataReversao, revisao, cnpjUnidadeGestoraOrigem, cpfServidor, compensacaoPrevidenciaria")
public class Aposentadoria extends DefaultEntity {
    private static final long serialVersionUID = -7329352734136088509L;
    
    // Because of @MapsId on admissao, this value is not chosen independently: it is taken from the
    // associated Admissao's id.
    @Id
    private BigInteger id;
    // @Transient keeps this and the other transient key fields out of the table. They still carry
    // @JayValNotNull, so a record can fail validation on a value that is never stored.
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
    
    // The join column is the primary key itself, so this record and its Admissao share one id. For
    // example, an Admissao with id 42 yields an Aposentadoria row with id 42. As a result there is
    // at most one Aposentadoria per Admissao. The field list in this @SicapKey matches the four
    // transient fields above, with types in the same order.
    @OneToOne
    @JoinColumn(name = "id")
    @MapsId("id")
    @SicapKey(keys = "matriculaServidor, numeroAtoAdmissao, tipoAtoAdmissao, codigoCargo", keysType = {"String", "String", "Integer", "String"})
    private Admissao admissao;

    // The pattern allows optional leading whitespace followed by at least one digit, and the
    // repeated [0-9]* groups add nothing beyond that. @Size then requires exactly 11 characters in
    // total, and @CPF adds a check-digit test on top of that.
    @Size(min = 11, max = 11, message = "O Campo 'cpfServidor' deve conter 11 caracteres!")
    @Pattern(regexp =  "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cpfServidor' deve conter apenas números!")
    @Column(length = 11)
    @CPF(message = "Informe um CPF válido para o campo 'cpfServidor'!")
    @JayValNotNull(message = "O Campo 'cpfServidor' não pode ser nulo!")
    private String cpfServidor;
    
    // Only length and digit content are checked here. Unlike cpfServidor, no document-number
    // validator is applied, so any 14-digit string passes.
    @Size(min = 14, max = 14, message = "O Campo 'cnpjUnidadeGestoraOrigem' deve conter 14 caracteres!")
    @Pattern(regexp =  "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpjUnidadeGestoraOrigem' deve conter apenas números!")
    @Column(length = 14)
    @JayValNotNull(message = "O Campo 'cnpjUnidadeGestoraOrigem' não pode ser nulo!")
    private String cnpjUnidadeGestoraOrigem;
  
    // These two transient fields are the keys named by the @SicapKey on ato. Both are required,
    // just like the ato relation itself.
    @Transient
    @JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
    public String numeroAto;
    
    @Transient
    @JayValNotNull(message = "O Campo 'tipoAto' não pode ser nulo!")
    private Integer tipoAto;
    
    // With CascadeType.MERGE, merging this entity also merges the referenced Ato through the idAto
    // column. Other operations such as persist or remove are not cascaded.
    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idAto")
    @SicapKey(keys = "numeroAto, tipoAto", keysType = {"String", "Integer"})
    @JayValNotNull(message = "O Campo 'Ato' não pode ser nulo!")
    private Ato ato;

    // java.sql.Date stores only the date part, with no time of day.
    @JayValNotNull(message = "O Campo 'dataAposentadoria' não pode ser nulo!")
    private Date dataAposentadoria;
    
    // The allowed codes are listed in the nested enum TipoAposentadoria; the column stores the
    // numeric code, not the enum constant.
    @JayValEnum
    @JayValNotNull(message = "O Campo 'tipoAposentadoria' não pode ser nulo!")
    private Integer tipoAposentadoria;
    
    // This field and tipoAposentadoriaEspecial have no not-null rule, so either one may stay null.
    // Their codes come from the nested enums TipoAposentadoriaVoluntaria and
    // TipoAposentadoriaEspecial.
    @JayValEnum
    private Integer tipoAposentadoriaVoluntaria;
    
    @JayValEnum
    private Integer tipoAposentadoriaEspecial;
    
    @JayValEnum
    @JayValNotNull(message = "O Campo 'reversao' não pode ser nulo!")
    private Integer reversao;
  
    // These reversal keys are optional, unlike numeroAto and tipoAto. They match the @SicapKey on
    // atoReversao.
    @Transient
    public String numeroAtoReversao;
    
    @Transient
    private Integer tipoAtoReversao;
    
    // The idAtoReversao column may stay null because no not-null rule applies. Merging this entity
    // still cascades to the Ato when one is set.
    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idAtoReversao")
    @SicapKey(keys = "numeroAtoReversao, tipoAtoReversao", keysType = {"String", "Integer"})
    private Ato atoReversao;

    // This date has no validation annotation, so it may stay null.
    private Date dataReversao;
    
    @JayValEnum
    @JayValNotNull(message = "O Campo 'revisao' não pode ser nulo!")
    private Integer revisao;
    
    @JayValEnum
    @JayValNotNull(message = "O Campo 'compensacaoPrevidenciaria' não pode ser nulo!")
    private Integer compensacaoPrevidenciaria;

	public Aposentadoria() {
	}
    
	// The id goes through setId, so any logic added to that setter also runs on construction.
	public Aposentadoria(BigInteger id) {
		setId(id);
	}
	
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

    // This getter and getCodigoCargo read the same codigoCargo field. Writing through either
    // setter changes what both getters return.
    public String getCodigoCargoAdmissao() {
        return codigoCargo;
    }

    public void setCodigoCargoAdmissao(String codigoCargo) {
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

    public Date getDataAposentadoria() {
        return dataAposentadoria;
    }

    public void setDataAposentadoria(Date dataAposentadoria) {
        this.dataAposentadoria = dataAposentadoria;
    }

    public Integer getTipoAposentadoria() {
        return tipoAposentadoria;
    }

    public void setTipoAposentadoria(Integer tipoAposentadoria) {
        this.tipoAposentadoria = tipoAposentadoria;
    }

    public Integer getReversao() {
        return reversao;
    }

    public void setReversao(Integer reversao) {
        this.reversao = reversao;
    }

	// This getter and setter work on the same field as getCodigoCargoAdmissao and
	// setCodigoCargoAdmissao.
	public String getCodigoCargo() {
		return codigoCargo;
	}

	public void setCodigoCargo(String codigoCargo) {
		this.codigoCargo = codigoCargo;
	}

	public String getNumeroAtoReversao() {
		return numeroAtoReversao;
	}

	public void setNumeroAtoReversao(String numeroAtoReversao) {
		this.numeroAtoReversao = numeroAtoReversao;
	}

	public Ato getAtoReversao() {
		return atoReversao;
	}

	public void setAtoReversao(Ato atoReversao) {
		this.atoReversao = atoReversao;
	}

	public Integer getTipoAtoReversao() {
		return tipoAtoReversao;
	}

	public void setTipoAtoReversao(Integer tipoAtoReversao) {
		this.tipoAtoReversao = tipoAtoReversao;
	}

	public Date getDataReversao() {
		return dataReversao;
	}

	public void setDataReversao(Date dataReversao) {
		this.dataReversao = dataReversao;
	}

	public Integer getRevisao() {
		return revisao;
	}

	public void setRevisao(Integer revisao) {
		this.revisao = revisao;
	}

	public Integer getCompensacaoPrevidenciaria() {
		return compensacaoPrevidenciaria;
	}

	public void setCompensacaoPrevidenciaria(Integer compensassaoPrevidenciaria) {
		this.compensacaoPrevidenciaria = compensassaoPrevidenciaria;
	}

	public Integer getTipoAposentadoriaVoluntaria() {
		return tipoAposentadoriaVoluntaria;
	}

	public void setTipoAposentadoriaVoluntaria(Integer tipoAposentadoriaVoluntaria) {
		this.tipoAposentadoriaVoluntaria = tipoAposentadoriaVoluntaria;
	}

	public Integer getTipoAposentadoriaEspecial() {
		return tipoAposentadoriaEspecial;
	}

	public void setTipoAposentadoriaEspecial(Integer tipoAposentadoriaEspecial) {
		this.tipoAposentadoriaEspecial = tipoAposentadoriaEspecial;
	}

	// The codes are 1, 2, 4, 6, 7 and 8, so a code does not follow the declaration position. For
	// example, Invalidez has ordinal 2 but code 4, so lookups must go through getValor and not
	// ordinal().
	public static enum TipoAposentadoria implements DefaultEnum<TipoAposentadoria> {
        Compulsoria(1, "1 - Compulsória"),
        Especial(2, "2 - Especial"),
        Invalidez(4, "4 - Invalidez"),
        Reserva(6, "6 - Reserva"),
        Reforma(7, "7 - Reforma"),
        Voluntaria(8, "8 -  Voluntaria");
		
		private final Integer valor;
        private final String label;
        
        private TipoAposentadoria(Integer valorOpcao, String labelOpcao) {
            valor = valorOpcao;
            label = labelOpcao;
        }
		
		@Override
		public Integer getValor() {
			return this.valor;
		}
		

        @Override
        public String getLabel() {
            return label;
        }

		/**
		 * This returns the numeric code, not the constant name. For example, Reforma gives "7" and
		 * Voluntaria gives "8".
		 */
		@Override
		public String toString() {
			return Integer.toString(this.valor);
		}

	}
	
	// Codes are 1 and 2, and each label begins with its code, as in TipoAposentadoria.
	public static enum TipoAposentadoriaVoluntaria implements DefaultEnum<TipoAposentadoriaVoluntaria> {
		TempoContribuicaoEIdade(1, "1 - Tempo de Contribuição e Idade"),
		Professor(2, "2 - Professor");
		
		private final Integer valor;
        private final String label;
        
        private TipoAposentadoriaVoluntaria(Integer valorOpcao, String labelOpcao) {
            valor = valorOpcao;
            label = labelOpcao;
        }
		
        @Override
        public String getLabel() {
            return label;
        }

		@Override
		public Integer getValor() {
			return this.valor;
		}

		@Override
		public String toString() {
			return Integer.toString(this.valor);
		}
	}
	
	// Codes are 1 to 3, but unlike the other enums in this class the labels carry no numeric
	// prefix.
	public static enum TipoAposentadoriaEspecial implements DefaultEnum<TipoAposentadoriaEspecial> {
		PolicialAgentePenalAgenteSocioeducativo(1, "Policial/Agente Penal/Agente Socioeducativo"),
		AtividadeExposicaoAgentesNocivos(2, "Atividade com Exposição a agentes nocivos"),
		ServidorComDeficiencia(3, "Servidor com deficiência");
		
		private final Integer valor;
        private final String label;
        
        private TipoAposentadoriaEspecial(Integer valorOpcao, String labelOpcao) {
            valor = valorOpcao;
            label = labelOpcao;
        }
		
        @Override
        public String getLabel() {
            return label;
        }

		@Override
		public Integer getValor() {
			return this.valor;
		}	
		
		@Override
		public String toString() {
			return Integer.toString(this.valor);
		}
	}

	// Sim is declared first but has code 1, and Nao has code 0. So ordinal() and getValor() give
	// opposite numbers, and only getValor matches the stored Integer.
	public static enum Revisao implements DefaultEnum<Revisao> {
		Sim(1, "1 - Sim"),
		Nao(0, "0 - Não");

		private final Integer valor;
		private final String label;

		private Revisao(Integer valorOpcao, String labelOpcao) {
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

		@Override
		public String toString() {
			return Integer.toString(valor);
		}
	}

	// This uses the same 1/0 coding and declaration order as Revisao, so the same difference
	// between ordinal() and getValor() applies.
	public static enum Reversao implements DefaultEnum<Reversao> {
		Sim(1, "1 - Sim"),
		Nao(0, "0 - Não");

		private final Integer valor;
		private final String label;

		private Reversao(Integer valorOpcao, String labelOpcao) {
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

		@Override
		public String toString() {
			return Integer.toString(valor);
		}
	}

	// Codes are 1 for Sim and 0 for Nao, which is the stored value of compensacaoPrevidenciaria.
	// toString returns "1" or "0".
	public static enum CompensacaoPrevidenciaria implements DefaultEnum<CompensacaoPrevidenciaria> {
		Sim(1, "1 - Sim"),
		Nao(0, "0 - Não");

		private final Integer valor;
		private final String label;

		private CompensacaoPrevidenciaria(Integer valorOpcao, String labelOpcao) {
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

		@Override
		public String toString() {
			return Integer.toString(valor);
		}
	}
}
