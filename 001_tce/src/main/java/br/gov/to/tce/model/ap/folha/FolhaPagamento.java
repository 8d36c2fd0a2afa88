/*
 * Persistent record of one payroll entry: the amount of a single payroll item paid to one admitted
 * servant in one competence month, with its tax and pension bases, working hours and bond type. It
 * links to Admissao, FolhaItem and Lotacao through many-to-one associations that cascade MERGE.
 * Transient fields such as matriculaServidor, numeroAto, tipoAto, codigoCargo and codigoLotacao
 * carry the natural codes of those related rows. Coded attributes are kept as raw Integer values,
 * and the nested enums pair each code with its display label. Field rules are declared through the
 * JayVal, Bean Validation and CPF annotations, while the accessors only get and set.
 */
package br.gov.to.tce.model.ap.folha;

import br.gov.to.tce.annotation.JayValDecimalMin;
import br.gov.to.tce.annotation.JayValEnum;
import br.gov.to.tce.annotation.JayValMaxSize;
import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.JayValPattern;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.ap.pessoal.Admissao;
import br.gov.to.tce.model.ap.relacional.FolhaItem;
import br.gov.to.tce.model.ap.relacional.Lotacao;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CPF;

/**
 * The record's key is the triple matriculaServidor, codigoFolhaItem, competencia, and keysType
 * gives its types in the same order as String, String, Date. The select joins the admission's act
 * and cargo and passes competencia through dbo.dateXML. keysJson pairs the hyphen-joined admission
 * label with idAdmissaoFolha and the item label with codigoFolhaItem.
 */
@Entity
@Table(name = "FolhaPagamento")
@SicapKey(keysType = {"String","String","Date"},
		relationship = {"Admissao","Admissao.Ato","Admissao.Cargo","FolhaItem","Lotacao"},
		keysJson = "'matriculaServidor-numeroAto-tipoAto-codigoCargo', idAdmissaoFolha, 'codigoFolhaItem', codigoFolhaItem ",
		keys = "matriculaServidor, codigoFolhaItem, competencia",
		select = "Admissao.matriculaServidor, atoAdmissao.numeroAto, atoAdmissao.tipoAto, cargoAdmissao.codigoCargo, FolhaItem.codigoFolhaItem, tipoFolha,Lotacao.codigoLotacao, dbo.dateXML(FolhaPagamento.competencia) as competencia, "
		+ "valor, complemento, aliquotaDesconto, aliquotaDescontoPrevidenciario, baseDescontoPrevidenciario, baseDescontoIr, regimePrevidenciario, referenciaSalarial, observacao, jornadaSemanal, jornadaSemanalAlternativa")
public class FolhaPagamento extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	// Plain field with no mapping annotation; the class-level keysJson names it as the value for
	// the four-part admission label matriculaServidor-numeroAto-tipoAto-codigoCargo.
	private String idAdmissaoFolha;
	
	public String getIdAdmissaoFolha() {
		return idAdmissaoFolha;
	}

	public void setIdAdmissaoFolha(String idAdmissaoFolha) {
		this.idAdmissaoFolha = idAdmissaoFolha;
	}

	// No-argument constructor, which JPA requires to instantiate the entity when it loads rows.
	public FolhaPagamento() {

	}

	// Builds an instance that carries only the inherited id, as a reference to an existing row
	// without filling the other fields.
	public FolhaPagamento(BigInteger id) {
		setId(id);
	}

	/**
	 * Matrícula do Servidor.
	 */
	@Transient
	@JayValNotNull(message = "O Campo 'matriculaServidor' não pode ser nulo!")
	private String matriculaServidor;
	/**
	 * Número do Ato.
	 */
	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAto;
	/**
	 * Tipo do Ato.
	 */
	@Transient
	@JayValNotNull(message = "O Campo 'tipoAto' não pode ser nulo!")
	private Integer tipoAto;
	/**
	 * Código do Cargo.
	 */
	@Transient
	@JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
	public String codigoCargo;
	/**
	 * Admissão.
	 */
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idAdmissao")
	@SicapKey(keysType = {"String","String","Integer","String"}, keys = "matriculaServidor, numeroAto, tipoAto, codigoCargo")
	private Admissao admissao;

	/**
	 * Código do Item de Folha.
	 */
	@JayValNotNull(message = "O Campo 'codigoFolhaItem' não pode ser nulo!")
	public String codigoFolhaItem;
	/**
	 * Item de Folha.
	 */
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idFolhaItem")
	private FolhaItem folhaItem;
	// Payroll type codes run from 1 to 14 with no gaps. The entity stores the code in tipoFolha as
	// an Integer, so converting back means finding the constant whose getValor equals it.
	public enum TipoFolha implements DefaultEnum<TipoFolha> {

		VencimentoPrincipal(1, "1 - Vencimento principal"), Ferias(2, "2 - Férias"), FeriasIndenizatorias(3, "3 - Férias indenizatórias"),
		DeciomoTerceiroSalario(4, "4 - 13° Salário"), AuxilioAlimentacao(5, "5 - Auxílio Alimentação"), AuxilioCreche(6, "6 - Auxílio creche"),
		AuxilioMoradia(7, "7 - Auxílio Moradia"), Indenizatorias(8, "8 - Indenizatórias"), Instrutoria(9, "9 - Instrutoria"), DecisaoJudicial(10,
				"10 - Decisão Judicial"), PAE(11, "11 - PAE - Programa de aposentadoria"), FolhaComplementar(12, "12 - Folha complementar - Outros"), 
				Rescisao(13,"13 - Rescisão"),FolhaConcessorios(14,"14 - Folha de Concessórios");

		private final Integer valor;
		private final String label;

		private TipoFolha(Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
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
			// Returns the numeric code, not the constant name, so Ferias prints as 2 and string
			// concatenation yields codes.
			return Integer.toString(valor);
		}

	};

	/**
	 * Tipo de Folha.
	 */
	@JayValEnum
	@JayValNotNull(message = "O Campo 'tipoFolha' não pode ser nulo!")
	private Integer tipoFolha;

	/**
	 * Competência.
	 */
	@JayValNotNull(message = "O Campo 'competencia' não pode ser nulo!")
	private Date competencia;
	/**
	 * Valor.
	 */
	@JayValNotNull(message = "O campo 'valor' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal valor;
	/**
	 * Complemento.
	 */
	@JayValMaxSize(message = "O Campo 'complemento' deve conter de 1 a 150 caracteres!", minValue = 1, maxValue = 150)
	@Column(length = 150)
	private String complemento;
	/**
	 * Alíquota Desconto.
	 */
	@JayValDecimalMin(message = "O campo 'aliquotaDesconto' deve ser maior do que 0!")
	@Column(precision = 18, scale = 2)
	private BigDecimal aliquotaDesconto;
	/**
	 * Alíquota Desconto Previdenciário.
	 */
	@JayValDecimalMin(message = "O campo 'aliquotaDescontoPrevidenciario' deve ser maior do que 0!")
	@Column(precision = 18, scale = 2)
	private BigDecimal aliquotaDescontoPrevidenciario;
	/**
	 * Base desconto previdenciário
	 */
	@Column(precision = 18, scale = 2)
	private BigDecimal baseDescontoPrevidenciario;
	/**
	 * Base de desconto do IR.
	 */
	@Column(precision = 18, scale = 2)
	private BigDecimal baseDescontoIr;

	/**
	 * Regime Previdenciário.
	 */
	public static enum RegimePrevidenciario implements DefaultEnum<RegimePrevidenciario> {
		/**
		 * Pension regime codes run from 1 to 4; the regimePrevidenciario field stores the code as
		 * an Integer, such as 2 for RPPS.
		 */
		RGPS(1, "1 - Regime Geral de Previdência"), RPPS(2, "2 - Regime Próprio de Previdência"), RPPSOutros(3, "3 - RPPS outros Entes"), FPSM(4, "4 - Fundo de Proteção Social dos Militares");
		private final Integer valor;
		private final String label;

		private RegimePrevidenciario(Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}

		public Integer getValor() {
			return this.valor;
		}

		public String getLabel() {
			return this.label;
		}

		public String toString() {
			return Integer.toString(this.valor);
		}
	}

	@JayValEnum
	@JayValNotNull(message = "O Campo 'regimePrevidenciario' não pode ser nulo!")
	private Integer regimePrevidenciario;

	/**
	 * Referência Salarial.
	 */
	@Column(length=30)	
	private String referenciaSalarial;
	/**
	 * Observacao.
	 */
	@JayValMaxSize(message = "O Campo 'observacao' deve conter de 1 a 200 caracteres!", minValue = 1, maxValue = 200)
	@Column(length = 200)
	private String observacao;

	/**
	 * Jornada Semanal.
	 */
	public static enum JornadaSemanal implements DefaultEnum<JornadaSemanal> {
		/**
		 * The code is not the number of hours: a 40-hour week is stored as 4 and a 30-hour week as
		 * 2. Codes 7 and 8 are unused, Outros is 6 with label 88, and Plantao jumps to 9 with
		 * label 99. A lookup must therefore match by getValor rather than by position in values().
		 */
		Vinte(1, "1 - 20"), Trinta(2, "2 - 30"), TrintaECinco(3, "3 - 35"), Quarenta(4, "4 - 40"), Sessenta(5, "5 - 60"), Outros(6, "6 - 88(Outros)"), Plantao(9, "9 - 99(Regime de plantão)");
		private final Integer valor;

		private final String label;

		private JornadaSemanal(Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}

		public Integer getValor() {
			return this.valor;
		}

		public String getLabel() {
			return this.label;
		}

		public String toString() {
			return Integer.toString(this.valor);
		}
	}

	/**
	 * Jornada Semanal.
	 */
	@JayValEnum
	@JayValNotNull(message = "O Campo 'jornadaSemanal' não pode ser nulo!")
	private Integer jornadaSemanal;

	/**
	 * Jornada Semanal Alternativa.
	 */
	@JayValMaxSize(message = "O Campo 'JornadaSemanalAlternativa' deve conter 2 caracteres!", minValue = 2, maxValue = 2)
	@JayValPattern(regex = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'jornadaSemanalAlternativa' deve conter apenas números!")
	@Column(length = 2)
	private String jornadaSemanalAlternativa;
	
	/**
	 * Tipo de Vínculo da Folha de Pagamento.
	 */
	public static enum TipoVinculoFolhaPagamento implements DefaultEnum<TipoVinculoFolhaPagamento> {
		/**
		 * Unlike the other enums, these labels have no code prefix; Ativo is 1, Aposentado 2 and
		 * Pensionista 3, and toString still returns the code.
		 */
		Ativo(1, "Ativo"), Aposentado(2, "Aposentado"), Pensionista(3, "Pensionista");
		private final Integer valor;
		private final String label;

		private TipoVinculoFolhaPagamento(Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}

		public String getLabel() {
			return label;
		}

		public Integer getValor() {
			return valor;
		}

		public String toString() {
			return Integer.toString(this.valor);
		}
	}

	/**
	 * Tipo de Vínculo da Folha de Pagamento.
	 */
	@JayValEnum
	@JayValNotNull(message = "O Campo 'tipoVinculoFolhaPagamento' não pode ser nulo!")
	private Integer tipoVinculoFolhaPagamento;
	
	// Must be exactly 11 characters and pass CPF check-digit validation, so a punctuated form like
	// ddd.ddd.ddd-dd (14 characters) fails the size rule and only digits fit. Bean Validation
	// treats null as valid for both constraints, so the field may be left null.
	@Size(min=11,max=11)
	@Column(length = 11)
	@CPF(message = "Informe um CPF válido o campo 'cpfPensionista'!")
	private String cpfPensionista;
	
	/**
	 * Código da Lotação.
	 */
	@Transient
	private String codigoLotacao;
	
	/**
	 * Lotação
	 */
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idLotacao")
	@JayValNotNull(message = "O campo 'Lotacao' não pode ser nulo!")
	private Lotacao lotacao;
		
	// These four codes are @Transient, so they are not persisted and come back null when the
	// entity is loaded from the database. The SicapKey on admissao names them as the keys that
	// identify the Admissao, and JayValNotNull requires each one.
	public String getMatriculaServidor() {
		return matriculaServidor;
	}

	public void setMatriculaServidor(String matriculaServidor) {
		this.matriculaServidor = matriculaServidor;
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

	// Part of the class key alongside matriculaServidor and competencia, and keysJson pairs it
	// with the item label; the folhaItem association is set separately.
	public String getCodigoFolhaItem() {
		return codigoFolhaItem;
	}

	public void setCodigoFolhaItem(String codigoFolhaItem) {
		this.codigoFolhaItem = codigoFolhaItem;
	}

	public FolhaItem getFolhaItem() {
		return folhaItem;
	}

	public void setFolhaItem(FolhaItem folhaItem) {
		this.folhaItem = folhaItem;
	}

	public Integer getTipoFolha() {
		return tipoFolha;
	}

	public void setTipoFolha(Integer tipoFolha) {
		this.tipoFolha = tipoFolha;
	}

	// A java.sql.Date holding the competence month. As the third key part, its type matches the
	// Date entry in keysType, and the class select reads it through dbo.dateXML.
	public Date getCompetencia() {
		return competencia;
	}

	public void setCompetencia(Date competencia) {
		this.competencia = competencia;
	}

	// Precision 18 and scale 2 allow up to 16 integer digits plus two decimals, for example
	// 1234.56.
	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	// Its validation message requires a value above zero; scale 2 keeps two decimals, so a rate of
	// 11.5 is stored as 11.50.
	public BigDecimal getAliquotaDesconto() {
		return aliquotaDesconto;
	}

	public void setAliquotaDesconto(BigDecimal aliquotaDesconto) {
		this.aliquotaDesconto = aliquotaDesconto;
	}

	public BigDecimal getAliquotaDescontoPrevidenciario() {
		return aliquotaDescontoPrevidenciario;
	}

	public void setAliquotaDescontoPrevidenciario(
			BigDecimal aliquotaDescontoPrevidenciario) {
		this.aliquotaDescontoPrevidenciario = aliquotaDescontoPrevidenciario;
	}

	public BigDecimal getBaseDescontoPrevidenciario() {
		return baseDescontoPrevidenciario;
	}

	public void setBaseDescontoPrevidenciario(
			BigDecimal baseDescontoPrevidenciario) {
		this.baseDescontoPrevidenciario = baseDescontoPrevidenciario;
	}

	// Income tax base; unlike the two rates, it has no minimum rule and no null rule.
	public BigDecimal getBaseDescontoIr() {
		return baseDescontoIr;
	}

	public void setBaseDescontoIr(BigDecimal baseDescontoIr) {
		this.baseDescontoIr = baseDescontoIr;
	}

	public Integer getRegimePrevidenciario() {
		return regimePrevidenciario;
	}

	public void setRegimePrevidenciario(Integer regimePrevidenciario) {
		this.regimePrevidenciario = regimePrevidenciario;
	}

	public String getReferenciaSalarial() {
		return referenciaSalarial;
	}

	public void setReferenciaSalarial(String referenciaSalarial) {
		this.referenciaSalarial = referenciaSalarial;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public Integer getJornadaSemanal() {
		return jornadaSemanal;
	}

	public void setJornadaSemanal(Integer jornadaSemanal) {
		this.jornadaSemanal = jornadaSemanal;
	}

	// Two characters at most, and the pattern accepts only optional leading whitespace followed by
	// digits, so 36 or " 6" pass while 3a fails.
	public String getJornadaSemanalAlternativa() {
		return jornadaSemanalAlternativa;
	}

	public void setJornadaSemanalAlternativa(String jornadaSemanalAlternativa) {
		this.jornadaSemanalAlternativa = jornadaSemanalAlternativa;
	}

	public Integer getTipoVinculoFolhaPagamento() {
		return tipoVinculoFolhaPagamento;
	}

	public void setTipoVinculoFolhaPagamento(Integer tipoVinculoFolhaPagamento) {
		this.tipoVinculoFolhaPagamento = tipoVinculoFolhaPagamento;
	}

	public String getCpfPensionista() {
		return cpfPensionista;
	}

	public void setCpfPensionista(String cpfPensionista) {
		this.cpfPensionista = cpfPensionista;
	}

	// Transient code paired with the required lotacao association; the class select reads the code
	// from the joined Lotacao, and this field is not stored.
	public String getCodigoLotacao() {
		return codigoLotacao;
	}

	public void setCodigoLotacao(String codigoLotacao) {
		this.codigoLotacao = codigoLotacao;
	}

	public Lotacao getLotacao() {
		return lotacao;
	}

	public void setLotacao(Lotacao lotacao) {
		this.lotacao = lotacao;
	}

}
