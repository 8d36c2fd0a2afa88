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
 * Same natural key as Pensao: the admission's matriculaServidor plus the number and type of this
 * record's act. When the repository loads a Pensionista it builds the Admissao itself from
 * matriculaServidor, codigoCargo, numeroAtoAdmissao, tipoAtoAdmissao and cpfServidor (see
 * Repository.criarDadosSicapAP), so all five must be read from the XML.
 */
@Entity
@Table(name = "Pensionista")
@SicapKey(keys = "admissao.matriculaServidor, ato.numeroAto, ato.tipoAto", keysType = { "String", "String", "Integer" },
		  relationship = { "Ato", "Admissao", "Admissao.Ato", "Admissao.Cargo" },
		  keysJson = "'cpfPensionista', cpfPensionista",
		  select = "Admissao.matriculaServidor, atoAdmissao.numeroAto as numeroAtoAdmissao, atoAdmissao.tipoAto as tipoAtoAdmissao, cargoAdmissao.codigoCargo, Ato.numeroAto, Ato.tipoAto, cpfServidor, cnpjUnidadeGestoraOrigem, cpfPensionista, tipoBeneficio, dbo.dateXML(Pensionista.fimBeneficio) as fimBeneficio, responsavelBeneficio, cpfResponsavel")
public class Pensionista extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	// The key is shared with the admission. @MapsId on admissao fills this from the Admissao's id,
	// so each admission has at most one Pensionista (Admissao.pensionista is the inverse side).
	@Id
	private BigInteger id;

	// The transient fields below are never stored. They carry the natural key that the @SicapKey
	// on admissao lists, used to find or build the Admissao row.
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

	// The key names and keysType entries pair by position.
	@OneToOne
	@JoinColumn(name = "id")
	@MapsId("id")
	@SicapKey(keys = "matriculaServidor, numeroAtoAdmissao, tipoAtoAdmissao, codigoCargo", keysType = { "String", "String", "Integer", "String" })
	private Admissao admissao;

	// CPF of the server who instituted the pension. Stored, as in Pensao; the repository also uses
	// it to find the Servidor of the admission it builds.
	@Size(min = 11, max = 11, message = "O Campo 'cpfServidor' deve conter 11 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cpfServidor' deve conter apenas números!")
	@Column(length = 11)
	@CPF(message = "Informe um CPF válido para o campo 'cpfServidor'!")
	@JayValNotNull(message = "O Campo 'cpfServidor' não pode ser nulo!")
	private String cpfServidor;

	// CNPJ of the unit the pension comes from; RegraPE01 checks it against the known units. Only
	// length and digits are checked here, and it may be null.
	@Size(min = 14, max = 14, message = "O Campo 'cnpjUnidadeGestoraOrigem' deve conter 14 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpjUnidadeGestoraOrigem' deve conter apenas números!")
	@Column(length = 14)
	private String cnpjUnidadeGestoraOrigem;

	// This key is transient and resolves ato through the @SicapKey on that field.
	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAto;

	@Transient
	@JayValNotNull(message = "O Campo 'tipoAto' não pode ser nulo!")
	private Integer tipoAto;

	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idAto")
	@SicapKey(keys = "numeroAto, tipoAto", keysType = { "String", "Integer" })
	@JayValNotNull(message = "O Campo 'Ato' não pode ser nulo!")
	private Ato ato;

	// FolhaPagamento.cpfPensionista must match one of these.
	@Size(min = 11, max = 11, message = "O Campo 'cpfPensionista' deve conter 11 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cpfPensionista' deve conter apenas números!")
	@Column(length = 11)
	@CPF(message = "Informe um CPF válido para o campo 'cpfPensionista'!")
	@JayValNotNull(message = "O Campo 'cpfPensionista' não pode ser nulo!")
	private String cpfPensionista;

	// Holds a TipoBeneficio code. For 2 (Temporario) fimBeneficio is required, which
	// PensionistaValidation.validaFimBeneficio checks in SQL.
	@JayValEnum
	@JayValNotNull(message = "O Campo 'tipoBeneficio' não pode ser nulo!")
	private Integer tipoBeneficio;

	// Optional here; required only for a temporary benefit.
	private Date fimBeneficio;

	// 1 for Sim, 0 for Nao. For 0 cpfResponsavel is required, which
	// PensionistaValidation.validaCpfResponsavel checks in SQL.
	@JayValEnum
	@JayValNotNull(message = "O Campo 'responsavelBeneficio' não pode ser nulo!")
	private Integer responsavelBeneficio;

	// Optional: a null skips these checks.
	@Size(min = 11, max = 11, message = "O Campo 'cpfResponsavel' deve conter 11 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cpfResponsavel' deve conter apenas números!")
	@Column(length = 11)
	@CPF(message = "Informe um CPF válido para o campo 'cpfResponsavel'!")
	private String cpfResponsavel;

	// JPA needs a no-argument constructor to build instances.
	public Pensionista() {
	}

	// Sets only the id; every other field starts null.
	public Pensionista(BigInteger id) {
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

	public String getCpfPensionista() {
		return cpfPensionista;
	}

	public void setCpfPensionista(String cpfPensionista) {
		this.cpfPensionista = cpfPensionista;
	}

	public Integer getTipoBeneficio() {
		return tipoBeneficio;
	}

	public void setTipoBeneficio(Integer tipoBeneficio) {
		this.tipoBeneficio = tipoBeneficio;
	}

	public Date getFimBeneficio() {
		return fimBeneficio;
	}

	public void setFimBeneficio(Date fimBeneficio) {
		this.fimBeneficio = fimBeneficio;
	}

	public Integer getResponsavelBeneficio() {
		return responsavelBeneficio;
	}

	public void setResponsavelBeneficio(Integer responsavelBeneficio) {
		this.responsavelBeneficio = responsavelBeneficio;
	}

	public String getCpfResponsavel() {
		return cpfResponsavel;
	}

	public void setCpfResponsavel(String cpfResponsavel) {
		this.cpfResponsavel = cpfResponsavel;
	}

	// Values are stored as the numeric valor, not the ordinal.
	public static enum TipoBeneficio implements DefaultEnum<TipoBeneficio> {
		Vitalicio(1, "1 - Vitalício"),
		Temporario(2, "2 - Temporário");

		private final Integer valor;
		private final String label;

		private TipoBeneficio(Integer valorOpcao, String labelOpcao) {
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

	// Sim is declared first, so its ordinal is 0 while its valor is 1. Always map through
	// getValor, never ordinal().
	public static enum ResponsavelBeneficio implements DefaultEnum<ResponsavelBeneficio> {
		Sim(1, "1 - Sim"),
		Nao(0, "0 - Não");

		private final Integer valor;
		private final String label;

		private ResponsavelBeneficio(Integer valorOpcao, String labelOpcao) {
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
