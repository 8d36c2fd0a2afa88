package br.gov.to.tce.model.ap.relacional;

import br.gov.to.tce.annotation.JayValEnum;
import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.ap.estatico.CargoNome;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A cargo of the unidade gestora, identified by codigoCargo. It links to the Lei that created it
 * (numeroLei, stored in idLei) and to the static reference CargoNome. The XML tag
 * codigoCargoReferenciaTCE is read into the transient idCargoNome (the Repository aliases it), and
 * the CargoNome found by that code is stored in the column idCargoNome, holding CargoNome.id.
 */
@Entity
@Table(name = "Cargo")
@SicapKey(keys = "codigoCargo", keysType = { "String" }, relationship = { "Lei", "CargoNome" },
		select = "codigoCargo, nomeCargo, atribuicaoCargo, Lei.numeroLei, CargoNome.idCargoNome as codigoCargoReferenciaTCE, "
				+ "vinculoCargo, regimeJuridico, natureza, escolaridade, jornadaSemanal, descricaoJornadaSemanal, "
				+ "vencimentoInicial, vencimentoFinal")
public class Cargo extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	@JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
	private String codigoCargo;

	// CargoValidation strips the accents of this value; the model checks report a missing one.
	@JayValNotNull(message = "O Campo 'nomeCargo' não pode ser nulo!")
	private String nomeCargo;

	private String atribuicaoCargo;

	// Not stored; the key of the Lei, as listed on Lei's @SicapKey. For the requisitado cargo
	// (idCargoNome 11937) the Repository fills it before validation.
	@Transient
	@JayValNotNull(message = "O Campo 'numeroLei' não pode ser nulo!")
	private String numeroLei;

	// Only MERGE cascades, so the Lei must already be persisted or managed.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idLei")
	@JayValNotNull(message = "O Campo 'Lei' não pode ser nulo!")
	private Lei lei;

	// Not stored; filled from the XML tag codigoCargoReferenciaTCE and matched with
	// CargoNome.idCargoNome. Null skips the vencimento checks of CargoValidation.
	@Transient
	private String idCargoNome;

	// The column idCargoNome holds CargoNome.id (CargoValidation joins cn.id = c.idCargoNome).
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idCargoNome")
	private CargoNome cargoNome;

	// 1 is the efetivo cargo, which requires vencimentoFinal.
	@JayValNotNull(message = "O Campo 'vinculoCargo' não pode ser nulo!")
	private Integer vinculoCargo;

	// Holds a RegimeJuridico code. AdmissaoValidation compares it with Celetista.
	@JayValNotNull(message = "O Campo 'regimeJuridico' não pode ser nulo!")
	private Integer regimeJuridico;

	// 1 is Superior/Técnico Científico and 3 Professores (CargoValidation.validaRegraC01).
	private Integer natureza;

	// 5 is Superior (CargoValidation.validaRegraC01).
	private Integer escolaridade;

	// Holds a JornadaSemanal code. No not-null rule here: CargoValidation reports the null value
	// itself.
	@JayValEnum
	private Integer jornadaSemanal;

	// Required, and different from "00", when jornadaSemanal is Outros.
	private String descricaoJornadaSemanal;

	@Column(precision = 18, scale = 2)
	private BigDecimal vencimentoInicial;

	@Column(precision = 18, scale = 2)
	private BigDecimal vencimentoFinal;

	public Cargo() {
	}

	// Sets only the id; every other field stays null.
	public Cargo(BigInteger id) {
		this.setId(id);
	}

	public String getCodigoCargo() {
		return codigoCargo;
	}

	public void setCodigoCargo(String codigoCargo) {
		this.codigoCargo = codigoCargo;
	}

	public String getNomeCargo() {
		return nomeCargo;
	}

	public void setNomeCargo(String nomeCargo) {
		this.nomeCargo = nomeCargo;
	}

	public String getAtribuicaoCargo() {
		return atribuicaoCargo;
	}

	public void setAtribuicaoCargo(String atribuicaoCargo) {
		this.atribuicaoCargo = atribuicaoCargo;
	}

	public String getNumeroLei() {
		return numeroLei;
	}

	public void setNumeroLei(String numeroLei) {
		this.numeroLei = numeroLei;
	}

	public Lei getLei() {
		return lei;
	}

	public void setLei(Lei lei) {
		this.lei = lei;
	}

	public String getIdCargoNome() {
		return idCargoNome;
	}

	public void setIdCargoNome(String idCargoNome) {
		this.idCargoNome = idCargoNome;
	}

	public CargoNome getCargoNome() {
		return cargoNome;
	}

	public void setCargoNome(CargoNome cargoNome) {
		this.cargoNome = cargoNome;
	}

	public Integer getVinculoCargo() {
		return vinculoCargo;
	}

	public void setVinculoCargo(Integer vinculoCargo) {
		this.vinculoCargo = vinculoCargo;
	}

	public Integer getRegimeJuridico() {
		return regimeJuridico;
	}

	public void setRegimeJuridico(Integer regimeJuridico) {
		this.regimeJuridico = regimeJuridico;
	}

	public Integer getNatureza() {
		return natureza;
	}

	public void setNatureza(Integer natureza) {
		this.natureza = natureza;
	}

	public Integer getEscolaridade() {
		return escolaridade;
	}

	public void setEscolaridade(Integer escolaridade) {
		this.escolaridade = escolaridade;
	}

	public Integer getJornadaSemanal() {
		return jornadaSemanal;
	}

	public void setJornadaSemanal(Integer jornadaSemanal) {
		this.jornadaSemanal = jornadaSemanal;
	}

	public String getDescricaoJornadaSemanal() {
		return descricaoJornadaSemanal;
	}

	public void setDescricaoJornadaSemanal(String descricaoJornadaSemanal) {
		this.descricaoJornadaSemanal = descricaoJornadaSemanal;
	}

	public BigDecimal getVencimentoInicial() {
		return vencimentoInicial;
	}

	public void setVencimentoInicial(BigDecimal vencimentoInicial) {
		this.vencimentoInicial = vencimentoInicial;
	}

	public BigDecimal getVencimentoFinal() {
		return vencimentoFinal;
	}

	public void setVencimentoFinal(BigDecimal vencimentoFinal) {
		this.vencimentoFinal = vencimentoFinal;
	}

	/**
	 * Regime jurídico do cargo
	 */
	public enum RegimeJuridico implements DefaultEnum<RegimeJuridico> {

		Estatutario(1, "1 - Estatutário"),
		Celetista(2, "2 - Celetista"),
		RegimeEspecial(3, "3 - Regime Jurídico Especial");

		private final Integer valor;
		private final String label;

		private RegimeJuridico(Integer valor, String label) {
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

	/**
	 * Jornada semanal do cargo, with the same codes as FolhaPagamento.JornadaSemanal.
	 */
	public enum JornadaSemanal implements DefaultEnum<JornadaSemanal> {

		/**
		 * The codes are not hours: Outros is code 6 ("88"), and Plantao is 9; 7 and 8 are not
		 * defined.
		 */
		Vinte(1, "1 - 20"),
		Trinta(2, "2 - 30"),
		TrintaECinco(3, "3 - 35"),
		Quarenta(4, "4 - 40"),
		Sessenta(5, "5 - 60"),
		Outros(6, "6 - 88(Outros)"),
		Plantao(9, "9 - 99(Regime de plantão)");

		private final Integer valor;
		private final String label;

		private JornadaSemanal(Integer valor, String label) {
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

}
