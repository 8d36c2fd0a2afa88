/*
 * Holds one Dependente record as a JPA entity on table Dependente, linked to a Servidor, with
 * validation annotations on each field and two nested enums that list the integer codes used by
 * tipoDependente and parentesco. The link to the Servidor is stored only through the servidor
 * association. cpfServidor is transient and appears in the class-level SicapKey, whose keys
 * cpfServidor, tipoDependente and cpfDependente line up by position with the types String, Integer
 * and String. Both enums return the numeric code from toString instead of the constant name.
 */
package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.annotation.JayValEnum;
import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;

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

import org.hibernate.validator.constraints.br.CPF;

/**
 * The select reads cpfServidor from the joined Servidor and not from this table, because the field
 * of that name here is transient and has no column.
 */
@Entity
@Table(name = "Dependente")
@SicapKey(
		  keys = "cpfServidor, tipoDependente, cpfDependente"
          , keysType = "String, Integer, String"
		  , relationship = "Servidor"
		  , select = "Servidor.cpfServidor, tipoDependente, nomeDependente, cpfDependente, dataNascimentoDependente, parentesco")
public class Dependente extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	@Transient
	@Size(min=11, max=11, message="O Campo 'cpfServidor' deve conter 11 caracteres!" )
	@Pattern(regexp="[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cpfServidor' deve conter apenas números!")
	@CPF(message = "Informe um CPF válido para o campo 'cpfServidor'!")
	@JayValNotNull(message = "O Campo 'cpfServidor' não pode ser nulo!")
	private String cpfServidor;
	
	/**
	 * Stored as the foreign key column idServidor. Cascade is MERGE only, so merging a Dependente
	 * also merges the referenced Servidor, but persist and remove do not cascade to it.
	 */
	@ManyToOne(cascade = { CascadeType.MERGE })
	@JoinColumn(name = "idServidor")
	@JayValNotNull(message = "O Campo 'Servidor' não pode ser nulo!")
	private Servidor servidor;

	/**
	 * Integer code whose values are listed by the TipoDependente enum below, 1 to 13.
	 */
	@JayValEnum
	@JayValNotNull(message = "O Campo 'tipoDependente' não pode ser nulo!")
	private Integer tipoDependente;

	/**
	 * The 1 to 100 size limit matches the column length of 100, so any value that passes
	 * validation fits the column.
	 */
	@Size(min=1, max=100, message="O Campo 'nomeDependente' deve conter de 1 a 100 caracteres!" )
	@Column(length = 100)
	@JayValNotNull(message = "O Campo 'nomeDependente' não pode ser nulo!")
	private String nomeDependente;

	/**
	 * Persisted with length 11. Unlike cpfServidor, it carries no digits-only pattern, only the
	 * length and CPF checks.
	 */
	@Size(min=11, max=11, message="O Campo 'cpfDependente' deve conter 11 caracteres!" )
	@Column(length = 11)
	@CPF(message = "Informe um CPF válido para o campo 'cpfDependente'!")
	@JayValNotNull(message = "O Campo 'cpfDependente' não pode ser nulo!")
	private String cpfDependente;

	@JayValNotNull(message = "O Campo 'dataNascimentoDependente' não pode ser nulo!")
	private Date dataNascimentoDependente;

	/**
	 * Integer code whose values are listed by the Parentesco enum below, 1 to 11.
	 */
	@JayValEnum
	@JayValNotNull(message = "O Campo 'parentesco' não pode ser nulo!")
	private Integer parentesco;
	
	public String getCpfServidor() {
		return cpfServidor;
	}

	public void setCpfServidor(String cpfServidor) {
		this.cpfServidor = cpfServidor;
	}
	
	public Servidor getServidor() {
		return servidor;
	}

	public void setServidor(Servidor servidor) {
		this.servidor = servidor;
	}
	
   
	public Integer getTipoDependente() {
		return tipoDependente;
	}

	public void setTipoDependente(
			Integer tipoDependente) {
		this.tipoDependente = tipoDependente;
	}

	public String getNomeDependente() {
		return nomeDependente;
	}

	public void setNomeDependente(String nomeDependente) {
		this.nomeDependente = nomeDependente;
	}

	public String getCpfDependente() {
		return cpfDependente;
	}

	public void setCpfDependente(String cpfDependente) {
		this.cpfDependente = cpfDependente;
	}

	public Date getDataNascimentoDependente() {
		return dataNascimentoDependente;
	}

	public void setDataNascimentoDependente(Date dataNascimentoDependente) {
		this.dataNascimentoDependente = dataNascimentoDependente;
    }

	public Integer getParentesco() {
		return parentesco;
	}

	public void setParentesco(Integer parentesco) {
		this.parentesco = parentesco;
    }

    /**
     * Each constant pairs a code (valor) with a label that begins with the same number, e.g. MAE
     * is 5 with "5 - Mãe".
     */
    public enum Parentesco implements DefaultEnum<Parentesco> {
        FILHO(1, "1 - Filho(A)"),
        NETO(2, "2 - Neto(A)"),
        CONJUGE(3, "3 - Cônjuge"),
        CONJUGEINVALIDO(4, "4 - Filho(A) Inválido"),
        MAE(5, "5 - Mãe"),
        PAI(6, "6 - Pai"),
        VIUVO(7, "7 - Viúvo(A)"),
        COMPANHEIRO(8, "8 - Companheiro (A)"),
        ENTEADO(9, "9 - Enteado(A)"),
        TUTELADOCURATELADO(10, "10 - Tutelado/Curatelado(A)"),
        OUTRASSITUACOES(11, "11 - Outras Situações");

        private final Integer valor;
        private final String label;

        private Parentesco(Integer valorOpcao, String labelOpcao) {
            valor = valorOpcao;
            label = labelOpcao;
        }

        public Integer getValor() {
            return valor;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Returns the code, not the constant name: FILHO.toString() gives "1", so concatenating a
         * constant into a string yields its number.
         */
        public String toString() {
            return Integer.toString(valor);
        }
    	
    }
	
    /**
     * Codes 1 to 13 in declaration order. getValor returns the code and getLabel the numbered
     * text.
     */
    public enum TipoDependente implements DefaultEnum<TipoDependente> {
        PREVIDENCIARIA(1, "1 - Previdenciária"),
        IMPOSTORENDA(2, "2 - Imposto de Renda"),
        PLANOSAUDE(3, "3 - Plano de Saúde"),
        PENSAOALIMENTICIA(4, "4 - Pensão Alimentícia"),
        AUXILIOFUNERAL(5, "5 - Auxílio-Funeral"),
        AUXILIORECLUSAO(6, "6 - Auxílio-Reclusão"),
        AUXILIONATALIDADE(7, "7 - Auxílio-Natalidade"),
        AUXILIOCRECHE(8, "8 - Auxílio-Creche"),
        AUXILIOEDUCACAO(9, "9 - Auxílio-Educação"),
        PROGRAMASOCIAL(10, "10 - Programa Social"),
        BENEFICIOASSISTENCIAL(11, "11 - Benefício Assistencial"),
        SALARIOFAMILIA(12, "12 - Salário-Família"),
        OUTRASFINALIDADESLEGAIS(13, "13 - Outras Finalidades Legais");

        private final Integer valor;
        private final String label;

        private TipoDependente(Integer valorOpcao, String labelOpcao) {
            valor = valorOpcao;
            label = labelOpcao;
        }

        public Integer getValor() {
            return valor;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Same convention as Parentesco: SALARIOFAMILIA.toString() is "12".
         */
        public String toString() {
            return Integer.toString(valor);
        }
    	
    }

}
