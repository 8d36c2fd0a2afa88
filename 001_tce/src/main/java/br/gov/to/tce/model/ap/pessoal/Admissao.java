/*
 * JPA entity for an admission record that links a servidor to its Ato, Cargo and Lotacao, and
 * holds the contract and assignment details as plain columns. Coded choices are kept as raw
 * Integer fields, and each nested enum pairs such a code with a label in the same way. Each
 * reference comes in two forms: a persisted relation (ato, cargo, lotacao, servidor) and a
 * transient code field (numeroAto, tipoAto, codigoCargo, codigoLotacao, cpfServidor). This class
 * never copies one form into the other. The five one-to-one links are the inverse side, owned
 * through an admissao property on the other entity.
 */
package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.annotation.JayValEnum;
import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.ap.relacional.Ato;
import br.gov.to.tce.model.ap.relacional.Cargo;
import br.gov.to.tce.model.ap.relacional.Lotacao;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@Entity
@Table(name = "Admissao")
@SicapKey(keys = "matriculaServidor, ato.numeroAto, ato.tipoAto, cargo.codigoCargo", keysType = {"String",
		"String", "Integer", "String"}, relationship = {"Ato", "Cargo", "Lotacao", "Servidor"}, keysJson =
				"'matriculaServidor', matriculaServidor", select = "matriculaServidor, Ato.numeroAto, Ato.tipoAto, "
						+ "Cargo.codigoCargo, Lotacao.codigoLotacao, Servidor.cpfServidor, tipoAdmissao, numeroEdital, "
						+ "prorrogacaoContrato, contratoSuspenso, dbo.dateXML(Admissao.dataPosse) as dataPosse, dbo.dateXML(Admissao.dataExercicio) as dataExercicio, "
						+ "dbo.dateXML(Admissao.dataInicio) as dataInicio,  dbo.dateXML(Admissao.dataFim) as dataFim,  "
						+ "  contratoValor, contratoMotivo, cnpjOrgaoOrigemCedido, cessaoCnpjOrgaoRemuneracao, "
						+ "efetivoEmpregoPublico, formaEmpregoPublico, previdenciaRequisitado, cnpjRppsRequisitado, observacao")
public class Admissao extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;
	
	/**
	 *  Identificador da admissão na folha.
	 */
	private String idAdmissaoFolha;
	
	public String getIdAdmissaoFolha() {
		return this.idAdmissaoFolha;
	}
	public void setIdAdmissaoFolha(String idAdmissaoFolha) {
		this.idAdmissaoFolha = idAdmissaoFolha;
	}
	
	// ------------------------------- ATRIBUTOS BASE SICAP-PESSOAL  ----------------------------------- //
	
	public Admissao() {super();}
	// Builds a reference that carries only the id, leaving every other field null.
	public Admissao(BigInteger id) {super(); setId(id);}
	// Fills only the scalar columns. matriculaServidor, the relations ato, cargo, lotacao and
	// servidor, and the inverse one-to-one links stay null and have to be set afterwards. The
	// parameter order matches the column order after Servidor.cpfServidor in the class-level
	// select.
	public Admissao(
			Integer tipoAdmissao,
			String numeroEdital,
			Integer prorrogacaoContrato,
			Integer contratoSuspenso,
			Date dataPosse,
			Date dataExercicio,
			Date dataInicio,
			Date dataFim,
			BigDecimal contratoValor,
			String contratoMotivo,
			String cnpjOrgaoOrigemCedido,
			String cessaoCnpjOrgaoRemuneracao,
			Integer efetivoEmpregoPublico,
			Integer formaEmpregoPublico,
			Integer previdenciaRequisitado,
			String cnpjRppsRequisitado,
			String observacao) {
		
		super();
		
		this.tipoAdmissao = tipoAdmissao;
		this.numeroEdital = numeroEdital;
		this.prorrogacaoContrato = prorrogacaoContrato;
		this.contratoSuspenso = contratoSuspenso;
		this.dataPosse = dataPosse;
		this.dataExercicio = dataExercicio;
		this.dataInicio = dataInicio;
		this.dataFim = dataFim;
		this.contratoValor = contratoValor;
		this.contratoMotivo = contratoMotivo;
		this.cnpjOrgaoOrigemCedido = cnpjOrgaoOrigemCedido;
		this.cessaoCnpjOrgaoRemuneracao = cessaoCnpjOrgaoRemuneracao;
		this.efetivoEmpregoPublico = efetivoEmpregoPublico;
		this.formaEmpregoPublico = formaEmpregoPublico;
		this.previdenciaRequisitado = previdenciaRequisitado;
		this.cnpjRppsRequisitado = cnpjRppsRequisitado;
		this.observacao = observacao;
	}
	
	
	/* Chaves Primárias Concatenadas */
	@Size(min = 1, max = 15, message = "O Campo 'matriculaServidor' deve conter entre 1 e 15 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'matriculaServidor' deve conter apenas números!")
	@JayValNotNull(message = "O Campo 'matriculaServidor' não pode ser nulo!")
	private String matriculaServidor;
	
	/**
	 * @return the matriculaServidor
	 */
	public String getMatriculaServidor() {
		// The field's Pattern reduces to optional leading whitespace followed by one or more
		// digits, because every [0-9]* before the final [0-9]+ may match nothing. With Size 1 to
		// 15, "0012345" and " 42" pass, while "42 " and "12a" fail. Size and Pattern both accept
		// null.
		return this.matriculaServidor;
	}

	/**
	 * @param matriculaServidor the matriculaServidor to set
	 */
	public void setMatriculaServidor(String matriculaServidor) {
		// Stored as given; the leading whitespace that the pattern allows is not trimmed here.
		this.matriculaServidor = matriculaServidor;
	}
	
	
	/* Informações Adicionais da Admissão */
	
	@OneToOne(mappedBy = "admissao", fetch = FetchType.LAZY, cascade = { CascadeType.MERGE,
    		CascadeType.PERSIST })
	@JsonIgnore
	private Aposentadoria aposentadoria;
	
	/**
	 * @return the aposentadoria
	 */
	public Aposentadoria getAposentadoria() {
		// Inverse side of the link: the column is mapped by Aposentadoria's admissao property, so
		// setting this field alone writes no link to the database, and the Aposentadoria must also
		// point back here. Persist and merge of this Admissao cascade to it but removal does not,
		// and @JsonIgnore keeps it out of Jackson output.
		return this.aposentadoria;
	}

	/**
	 * @param aposentadoria the aposentadoria to set
	 */
	public void setAposentadoria(Aposentadoria aposentadoria) {
		this.aposentadoria = aposentadoria;
	}
	

	// Same inverse mapping, cascades and JSON exclusion as aposentadoria, here owned by
	// Reintegracao.
	@OneToOne(mappedBy = "admissao", fetch = FetchType.LAZY, cascade = { CascadeType.MERGE,
        			 CascadeType.PERSIST })
	@JsonIgnore
	private Reintegracao reintegracao;

	/**
	 * @return the reintegracao
	 */
	public Reintegracao getReintegracao() {
		return this.reintegracao;
	}

	/**
	 * @param reintegracao the reintegracao to set
	 */
	public void setReintegracao(Reintegracao reintegracao) {
		this.reintegracao = reintegracao;
	}
	
	
	// Mapped like the other one-to-one links: owned by the admissao property of Readaptacao,
	// lazily fetched, cascading persist and merge only, and hidden from JSON.
	@OneToOne(mappedBy = "admissao", fetch = FetchType.LAZY, cascade = { CascadeType.MERGE,
			 CascadeType.PERSIST })
	@JsonIgnore
	private Readaptacao readaptacao;
	
	/**
	 * @return the readaptacao
	 */
	public Readaptacao getReadaptacao() {
		return this.readaptacao;
	}

	/**
	 * @param readaptacao the readaptacao to set
	 */
	public void setReadaptacao(Readaptacao readaptacao) {
		this.readaptacao = readaptacao;
	}


	// Same pattern again; the link is written only through the admissao property of Reconducao.
	@OneToOne(mappedBy = "admissao", fetch = FetchType.LAZY, cascade = { CascadeType.MERGE,
			 CascadeType.PERSIST })
	@JsonIgnore
	private Reconducao reconducao;

	/**
	 * @return the reconducao
	 */
	public Reconducao getReconducao() {
		return this.reconducao;
	}

	/**
	 * @param reconducao the reconducao to set
	 */
	public void setReconducao(Reconducao reconducao) {
		this.reconducao = reconducao;
	}
	
	
	// Same pattern again; the link is written only through the admissao property of Pensionista.
	@OneToOne(mappedBy = "admissao", fetch = FetchType.LAZY, cascade = { CascadeType.MERGE,
			 CascadeType.PERSIST })
	@JsonIgnore
	private Pensionista pensionista;

	/**
	 * @return the pensionista
	 */
	public Pensionista getPensionista() {
		return this.pensionista;
	}

	/**
	 * @param pensionista the pensionista to set
	 */
	public void setPensionista(Pensionista pensionista) {
		this.pensionista = pensionista;
	}
	
	
	// Not persisted; holds the lotação code as received, alongside the lotacao relation below.
	// Nothing here resolves one from the other, so lotacao stays unset until setLotacao is called.
	// Being public, the field can also be written without the setter.
	@Transient
	public String codigoLotacao;
	
	/**
	 * @return the codigoLotacao
	 */
	public String getCodigoLotacao() {
		return this.codigoLotacao;
	}

	/**
	 * @param codigoLotacao the codigoLotacao to set
	 */
	public void setCodigoLotacao(String codigoLotacao) {
		this.codigoLotacao = codigoLotacao;
	}
	
	// Stored as foreign key idLotacao. Only merge cascades, so merging this Admissao also merges
	// the attached Lotacao's state, while persisting it does not reach the Lotacao.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idLotacao")
	@JayValNotNull(message = "O Campo 'Lotacao' não pode ser nulo!")
	private Lotacao lotacao;
	
	/**
	 * @return the lotacao
	 */
	public Lotacao getLotacao() {
		return this.lotacao;
	}

	/**
	 * @param lotacao the lotacao to set
	 */
	public void setLotacao(Lotacao lotacao) {
		this.lotacao = lotacao;
	}


	// Transient copy of the act number. Together with tipoAto it mirrors the two Ato parts of the
	// class key, but the persisted link is the ato relation.
	@Transient
	public String numeroAto;
	
	/**
	 * @return the numeroAto
	 */
	public String getNumeroAto() {
		return this.numeroAto;
	}

	/**
	 * @param numeroAto the numeroAto to set
	 */
	public void setNumeroAto(String numeroAto) {
		this.numeroAto = numeroAto;
	}
	
	// Unlike the other transient code fields this one is private, so it is reached only through
	// its getter and setter.
	@Transient
	private Integer tipoAto;
	
	/**
	 * @return the tipoAto
	 */
	public Integer getTipoAto() {
		return this.tipoAto;
	}

	/**
	 * @param tipoAto the tipoAto to set
	 */
	public void setTipoAto(Integer tipoAto) {
		this.tipoAto = tipoAto;
	}

	// Foreign key idAto. The field-level SicapKey names numeroAto and tipoAto, typed String and
	// Integer by position. These are the same two parts the class key reaches through
	// ato.numeroAto and ato.tipoAto.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idAto")
	@SicapKey(keys = "numeroAto, tipoAto", keysType = {"String", "Integer"})
	@JayValNotNull(message = "O Campo 'Ato' não pode ser nulo!")
	private Ato ato;
	
	/**
	 * @return the ato
	 */
	public Ato getAto() {
		return this.ato;
	}

	/**
	 * @param ato the ato to set
	 */
	public void setAto(Ato ato) {
		this.ato = ato;
	}

	
	// Transient; corresponds to Servidor.cpfServidor in the class-level select, but the persisted
	// link is the servidor relation below.
	@Transient
	public String cpfServidor;
	
	/**
	 * @return the cpfServidor
	 */
	public String getCpfServidor() {
		return this.cpfServidor;
	}

	/**
	 * @param cpfServidor the cpfServidor to set
	 */
	public void setCpfServidor(String cpfServidor) {
		this.cpfServidor = cpfServidor;
	}
	
	// Foreign key idServidor, with the same merge-only cascade as lotacao and ato.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idServidor")
	@JayValNotNull(message = "O Campo 'Servidor' não pode ser nulo!")
	private Servidor servidor;

	/**
	 * @return the servidor
	 */
	public Servidor getServidor() {
		return this.servidor;
	}

	/**
	 * @param servidor the servidor to set
	 */
	public void setServidor(Servidor servidor) {
		this.servidor = servidor;
	}
	
	
	/* ATRIBUTOS */
	
	/**
	 * Tipo de admissão
	 */
	public enum TipoAdmissao implements DefaultEnum<TipoAdmissao> {

		/**
		 * Codes run 1 to 9, and each label starts with the same number getValor returns.
		 */
		Efetivo(1, "1 - Efetivo"),
		Comissionado(2, "2 - Comissionado"),
		ContratadoTemporario(3, "3 - Contratado Temporário"),
		ContratadoProcessoSeletivo(4, "4 - Contratado Por Processo Seletivo"),
		Eletivo(5, "5 - Eletivo"),
		Estagiario(6, "6 - Estagiário"),
		Estabilizado(7, "7 - Estabilizado"),
		Requisitado(8, "8 - Requisitado"),
		Bolsista(9, "9 - Bolsista");

		private final Integer valor;
		private final String label;

		private TipoAdmissao(Integer valor, String label) {
			this.valor = valor;
			this.label = label;
		}

		@Override
		public Integer getValor() {
			return this.valor;
		}

		@Override
		public String getLabel() {
			return this.label;
		}
		
		/**
		 * Prints the code, so Bolsista becomes "9"; the other nested enums below do the same.
		 */
		@Override
		public String toString() {
			return Integer.toString(valor);
		}
	}
	
	// Held as the raw Integer code rather than the enum, so the setter accepts any number; the
	// codes TipoAdmissao defines are 1 to 9.
	@JayValEnum
	@JayValNotNull(message = "O Campo 'tipoAdmissao' não pode ser nulo!")
	private Integer tipoAdmissao;
	
	/**
	 * @return the tipoAdmissao
	 */
	public Integer getTipoAdmissao() {
		return this.tipoAdmissao;
	}

	/**
	 * @param tipoAdmissao the tipoAdmissao to set
	 */
	public void setTipoAdmissao(Integer tipoAdmissao) {
		this.tipoAdmissao = tipoAdmissao;
	}
	
	
	// Exactly 10 characters, which under the same pattern as matriculaServidor are optional
	// leading whitespace followed by digits. "0000012345" and "   1234567" (3 spaces, 7 digits)
	// both pass, while "12345" fails the size. Null passes both checks.
	@Size(min = 10, max = 10, message = "O Campo 'numeroEdital' deve conter 10 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'numeroEdital' deve conter apenas números!")
	@Column(length = 10)
	private String numeroEdital;

	/**
	 * @return the numeroEdital
	 */
	public String getNumeroEdital() {
		return this.numeroEdital;
	}

	/**
	 * @param numeroEdital the numeroEdital to set
	 */
	public void setNumeroEdital(String numeroEdital) {
		this.numeroEdital = numeroEdital;
	}
	
	
	// Transient cargo code; the class key reads cargo.codigoCargo through the relation, not this
	// field.
	@Transient
	public String codigoCargo;
		
	/**
	 * @return the codigoCargo
	 */
	public String getCodigoCargo() {
		return this.codigoCargo;
	}

	/**
	 * @param codigoCargo the codigoCargo to set
	 */
	public void setCodigoCargo(String codigoCargo) {
		this.codigoCargo = codigoCargo;
	}
	

	// Foreign key idCargo, merge-only cascade.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idCargo")
	@JayValNotNull(message = "O Campo 'Cargo' não pode ser nulo!")
	private Cargo cargo;
	
	/**
	 * @return the cargo
	 */
	public Cargo getCargo() {
		return this.cargo;
	}

	/**
	 * @param cargo the cargo to set
	 */
	public void setCargo(Cargo cargo) {
		this.cargo = cargo;
	}

	
	/**
	 * Se contrato foi prorrogado
	 */
	public enum ProrrogacaoContrato implements DefaultEnum<ProrrogacaoContrato> {

		/**
		 * 0 means Não and is a real code, distinct from a null prorrogacaoContrato.
		 */
		Sim(1, "1 - Sim"), Nao(0, "0 - Não");

		private final Integer valor;
		private final String label;

		private ProrrogacaoContrato(Integer valor, String label) {
			this.valor = valor;
			this.label = label;
		}

		@Override
		public Integer getValor() {
			return this.valor;
		}

		@Override
		public String getLabel() {
			return this.label;
		}
		
		@Override
		public String toString() {
			return Integer.toString(valor);
		}
	}
	
	// No not-null annotation, so a missing answer stays null rather than becoming 0.
	@JayValEnum
	private Integer prorrogacaoContrato;
	
	/**
	 * @return the prorrogacaoContrato
	 */
	public Integer getProrrogacaoContrato() {
		return this.prorrogacaoContrato;
	}

	/**
	 * @param prorrogacaoContrato the prorrogacaoContrato to set
	 */
	public void setProrrogacaoContrato(Integer prorrogacaoContrato) {
		this.prorrogacaoContrato = prorrogacaoContrato;
	}
	
	
	/**
	 * Se o contrato do servidor foi suspenso
	 */
	public enum ContratoSuspenso implements DefaultEnum<ContratoSuspenso> {

		/**
		 * Same 1/0 coding as ProrrogacaoContrato.
		 */
		Sim(1, "1 - Sim"), Nao(0, "0 - Não");

		private final Integer valor;
		private final String label;

		private ContratoSuspenso(Integer valor, String label) {
			this.valor = valor;
			this.label = label;
		}

		@Override
		public Integer getValor() {
			return this.valor;
		}

		@Override
		public String getLabel() {
			return this.label;
		}
		
		@Override
		public String toString() {
			return Integer.toString(valor);
		}
	}
	
	@JayValEnum
	private Integer contratoSuspenso;
	
	/**
	 * @return the contratoSuspenso
	 */
	public Integer getContratoSuspenso() {
		return this.contratoSuspenso;
	}

	/**
	 * @param contratoSuspenso the contratoSuspenso to set
	 */
	public void setContratoSuspenso(Integer contratoSuspenso) {
		this.contratoSuspenso = contratoSuspenso;
	}

	
	// java.sql.Date keeps only the day; the class select formats this value through dbo.dateXML.
	@JayValNotNull(message = "O Campo 'dataPosse' não pode ser nulo!")
	private Date dataPosse;
	
	/**
	 * @return the dataPosse
	 */
	public Date getDataPosse() {
		return this.dataPosse;
	}

	/**
	 * @param dataPosse the dataPosse to set
	 */
	public void setDataPosse(Date dataPosse) {
		this.dataPosse = dataPosse;
	}

	
	@JayValNotNull(message = "O Campo 'dataExercicio' não pode ser nulo!")
	private Date dataExercicio;	
	
	/**
	 * @return the dataExercicio
	 */
	public Date getDataExercicio() {
		return this.dataExercicio;
	}

	/**
	 * @param dataExercicio the dataExercicio to set
	 */
	public void setDataExercicio(Date dataExercicio) {
		this.dataExercicio = dataExercicio;
	}

	
	@JayValNotNull(message = "O Campo 'dataInicio' não pode ser nulo!")
	private Date dataInicio;
	
	/**
	 * @return the dataInicio
	 */
	public Date getDataInicio() {
		return this.dataInicio;
	}

	/**
	 * @param dataInicio the dataInicio to set
	 */
	public void setDataInicio(Date dataInicio) {
		this.dataInicio = dataInicio;
	}


	// The only date without a not-null annotation; nothing here checks that it falls after
	// dataInicio.
	private Date dataFim;

	/**
	 * @return the dataFim
	 */
	public Date getDataFim() {
		return this.dataFim;
	}

	/**
	 * @param dataFim the dataFim to set
	 */
	public void setDataFim(Date dataFim) {
		this.dataFim = dataFim;
	}
	
	
	// DecimalMin 0.01 is inclusive: 0.01 passes, 0.00 and negatives fail, and null passes.
	// Precision 18 with scale 2 leaves 16 digits before the decimal point, so a value such as
	// 1500.50 fits.
	@DecimalMin(value = "0.01", message = "O campo 'contratoValor' deve ser maior do que 0!")
	@Column(precision=18, scale=2)
	private BigDecimal contratoValor;
	
	/**
	 * @return the contratoValor
	 */
	public BigDecimal getContratoValor() {
		return this.contratoValor;
	}

	/**
	 * @param contratoValor the contratoValor to set
	 */
	public void setContratoValor(BigDecimal contratoValor) {
		this.contratoValor = contratoValor;
	}


	// The column length and Size both cap the value at 60, so text over 60 characters fails
	// validation before it reaches the column.
	@Column(length = 60)
	@Size(max = 60, message = "O Campo 'contratoMotivo' deve conter no máximo 60 caracteres!")
	private String contratoMotivo;

	/**
	 * @return the contratoMotivo
	 */
	public String getContratoMotivo() {
		return this.contratoMotivo;
	}

	/**
	 * @param contratoMotivo the contratoMotivo to set
	 */
	public void setContratoMotivo(String contratoMotivo) {
		this.contratoMotivo = contratoMotivo;
	}


	// Exactly 14 characters, and the pattern again means optional leading whitespace then digits.
	// "12345678000199" passes, while formatted text such as "12.345.678/0001-99" fails both size
	// and pattern.
	@Size(min = 14, max = 14, message = "O Campo 'cnpjOrgaoOrigemCedido' deve conter 14 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpjOrgaoOrigemCedido' deve conter apenas números!")
	@Column(length = 14)
	private String cnpjOrgaoOrigemCedido;
	
	/**
	 * @return the cnpjOrgaoOrigemCedido
	 */
	public String getCnpjOrgaoOrigemCedido() {
		return this.cnpjOrgaoOrigemCedido;
	}

	/**
	 * @param cnpjOrgaoOrigemCedido the cnpjOrgaoOrigemCedido to set
	 */
	public void setCnpjOrgaoOrigemCedido(String cnpjOrgaoOrigemCedido) {
		this.cnpjOrgaoOrigemCedido = cnpjOrgaoOrigemCedido;
	}
	
	
	// Same 14-character digit rule as cnpjOrgaoOrigemCedido.
	@Size(min = 14, max = 14, message = "O Campo 'cessaoCnpjOrgaoRemuneracao' deve conter 14 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cessaoCnpjOrgaoRemuneracao' deve conter apenas números!")
	@Column(length = 14)
	private String cessaoCnpjOrgaoRemuneracao;
	
	/**
	 * @return the cessaoCnpjOrgaoRemuneracao
	 */
	public String getCessaoCnpjOrgaoRemuneracao() {
		return this.cessaoCnpjOrgaoRemuneracao;
	}

	/**
	 * @param cessaoCnpjOrgaoRemuneracao the cessaoCnpjOrgaoRemuneracao to set
	 */
	public void setCessaoCnpjOrgaoRemuneracao(String cessaoCnpjOrgaoRemuneracao) {
		this.cessaoCnpjOrgaoRemuneracao = cessaoCnpjOrgaoRemuneracao;
	}
	
	
	/**
	 * Se trata de servidor efetivo que acumula outro cargo
	 */
	public enum EfetivoEmpregoPublico implements DefaultEnum<EfetivoEmpregoPublico> {

		/**
		 * 1 is Sim and 0 is Não, like the other yes/no enums here.
		 */
		Sim(1, "1 - Sim"), Nao(0, "0 - Não");

		private final Integer valor;
		private final String label;

		private EfetivoEmpregoPublico(Integer valor, String label) {
			this.valor = valor;
			this.label = label;
		}

		@Override
		public Integer getValor() {
			return this.valor;
		}

		@Override
		public String getLabel() {
			return this.label;
		}
		
		@Override
		public String toString() {
			return Integer.toString(valor);
		}
	}
	
	@JayValEnum
	private Integer efetivoEmpregoPublico;
	
	/**
	 * @return the efetivoEmpregoPublico
	 */
	public Integer getEfetivoEmpregoPublico() {
		return this.efetivoEmpregoPublico;
	}

	/**
	 * @param efetivoEmpregoPublico the efetivoEmpregoPublico to set
	 */
	public void setEfetivoEmpregoPublico(Integer efetivoEmpregoPublico) {
		this.efetivoEmpregoPublico = efetivoEmpregoPublico;
	}
	
	
	/**
	 * Forma que o servidor efetivo acumula outro cargo
	 */
	public enum FormaEmpregoPublico implements DefaultEnum<FormaEmpregoPublico> {

		/**
		 * Codes 1 to 6 alternate between afastamento (odd) and acumulação (even) for the federal,
		 * estadual and municipal levels.
		 */
		EfetivoFederalComAfastamento(1, "1 - Servidor efetivo Federal com afastamento do cargo"),
		EfetivoFederalComAcumulacao(2, "2 - Servidor efetivo Federal com acumulação de cargo"),
		EfetivoEstadualComAfastamento(3, "3 - Servidor efetivo Estadual com afastamento do cargo"),
		EfetivoEstadualComAcumulacao(4, "4 - Servidor efetivo Estadual com acumulação de cargo"),
		EfetivoMunicipalComAfastamento(5, "5 - Servidor efetivo Municipal com afastamento do cargo"),
		EfetivoMunicipalComAcumulacao(6, "6 - Servidor efetivo Municipal com acumulação de cargo");

		private final Integer valor;
		private final String label;

		private FormaEmpregoPublico(Integer valor, String label) {
			this.valor = valor;
			this.label = label;
		}

		@Override
		public Integer getValor() {
			return this.valor;
		}

		@Override
		public String getLabel() {
			return this.label;
		}
		
		@Override
		public String toString() {
			return Integer.toString(valor);
		}
	}
	
	// Held as the raw code; nothing in this class ties it to efetivoEmpregoPublico being 1.
	@JayValEnum
	private Integer formaEmpregoPublico;
	
	/**
	 * @return the formaEmpregoPublico
	 */
	public Integer getFormaEmpregoPublico() {
		return this.formaEmpregoPublico;
	}

	/**
	 * @param formaEmpregoPublico the formaEmpregoPublico to set
	 */
	public void setFormaEmpregoPublico(Integer formaEmpregoPublico) {
		this.formaEmpregoPublico = formaEmpregoPublico;
	}
	
	/**
	 * Se for um servidor requisitado, tipo de previdência a qual está vinculado
	 */
	public enum PrevidenciaRequisitado implements DefaultEnum<PrevidenciaRequisitado> {

		/**
		 * RPPS is 1 and RGPS is 2; unlike the yes/no enums, there is no 0 code here.
		 */
		RPPS(1, "1 - Requisitado Vinculado a RPPS outro ente"),
		RGPS(2, "2 - Requisitado Vinculado a RGPS");

		private final Integer valor;
		private final String label;

		private PrevidenciaRequisitado(Integer valor, String label) {
			this.valor = valor;
			this.label = label;
		}

		@Override
		public Integer getValor() {
			return this.valor;
		}

		@Override
		public String getLabel() {
			return this.label;
		}
		
		@Override
		public String toString() {
			return Integer.toString(valor);
		}
	}
	
	// Each field is checked on its own; nothing in this class requires cnpjRppsRequisitado when
	// previdenciaRequisitado is 1.
	@JayValEnum
	private Integer previdenciaRequisitado;
	
	/**
	 * @return the previdenciaRequisitado
	 */
	public Integer getPrevidenciaRequisitado() {
		return this.previdenciaRequisitado;
	}

	/**
	 * @param previdenciaRequisitado the previdenciaRequisitado to set
	 */
	public void setPrevidenciaRequisitado(Integer previdenciaRequisitado) {
		this.previdenciaRequisitado = previdenciaRequisitado;
	}
	
	
	// Same 14-digit rule as the other CNPJ fields; null passes.
	@Size(min = 14, max = 14, message = "O Campo 'cnpjRppsRequisitado' deve conter 14 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpjRppsRequisitado' deve conter apenas números!")
	@Column(length = 14)
	private String cnpjRppsRequisitado;
	
	/**
	 * @return the cnpjRppsRequisitado
	 */
	public String getCnpjRppsRequisitado() {
		return this.cnpjRppsRequisitado;
	}

	/**
	 * @param cnpjRppsRequisitado the cnpjRppsRequisitado to set
	 */
	public void setCnpjRppsRequisitado(String cnpjRppsRequisitado) {
		this.cnpjRppsRequisitado = cnpjRppsRequisitado;
	}
	
	
	// Length is bounded only by the 200-character column; unlike contratoMotivo, there is no Size
	// check.
	@Column(length = 200)
	private String observacao;
	
	/**
	 * @return the observacao
	 */
	public String getObservacao() {
		return this.observacao;
	}

	/**
	 * @param observacao the observacao to set
	 */
	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

}
