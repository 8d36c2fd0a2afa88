/*
 * Maps social security contribution payments to a JPA entity whose fields carry Bean Validation,
 * Hibernate Validator and custom JayVal constraints on length, digits and non-null amounts, while
 * SicapKey names the key columns and the select list, rendering dataPagamento through dbo.dateXML.
 * A class-wide InfoRemessa, set through setInfoRemessaAtual, is shared by every instance: just
 * before an entity is inserted, the PrePersist callback copies it into any entity that has no
 * remessa of its own. Two nested enums give the numeric codes and labels for the regime and the
 * payment flag, and their toString returns the bare code.
 */
package br.gov.to.tce.model.ap.folha;

import br.gov.to.tce.annotation.JayValEnum;
import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.JayValPattern;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.InfoRemessa;

import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CNPJ;

/**
 * Classe que mapeia os recolhimentos previdenciários efetuados pela unidade gestora.
 */
@Entity
@Table(name = "RecolhimentoPrevidenciario")
@SicapKey(keys = "houvePagamento, anoCompetencia, numeroPagamento",
          keysType = { "String", "String", "String" },
          select = "cnpjOrgaoDestino, anoCompetencia, mesCompetencia, "
                  + "dbo.dateXML(RecolhimentoPrevidenciario.dataPagamento) as dataPagamento, "
                  + "numeroPagamento, "
                  + "regimePrevidenciario, "
                  + "servidorPatronal, "
                  + "houvePagamento, "
                  + "servidorSegurado, "
                  + "quantidadeServidores, "
                  + "contribuitesIndividuaisPatronal, "
                  + "contribuitesIndividuaisSegurado, "
                  + "quantidadeContribuintesIndividuais, "
                  + "outrasEntidades, "
                  + "salarioFamilia, "
                  + "salarioMaternidade, "
                  + "deducoes, "
                  + "acrescimos, "
                  + "valorPago")
public class RecolhimentoPrevidenciario extends DefaultEntity {

    private static final long serialVersionUID = -7329352734136088509L;

    // The remessa that records brought in from the server, with no remessa of their own, are
    // stored under.
    private static InfoRemessa infoRemessaAtual;

    // Replaces the single static value used by every later insert of an entity without a remessa,
    // so it must be called before those entities are persisted. The value is shared by all threads
    // and stays until the next call. Passing null leaves such entities without a remessa.
    public static void setInfoRemessaAtual(InfoRemessa infoRemessa) {
        infoRemessaAtual = infoRemessa;
    }

    // The JPA provider invokes this before the insert. Because it only fills a null remessa, a
    // remessa set explicitly on the entity is never overwritten by the static one.
    @PrePersist
    private void vincularRemessaAtual() {
        // If setInfoRemessaAtual was never called, the static field is still null and the entity
        // is persisted with no remessa.
        if (getInfoRemessa() == null) {
            setInfoRemessa(infoRemessaAtual);
        }
    }

    /**
     * Houve pagamento?
     */
    @JayValEnum
    @JayValNotNull(message = "O Campo 'houvePagamento' não pode ser nulo!")
    private String houvePagamento;

    /**
     * CNPJ do órgão ao qual se destina o pagamento.
     */
    @Size(min = 14, max = 14, message = "O Campo 'cnpjOrgaoDestino' deve conter 14 caracteres!")
    @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+",
    message = "O Campo 'cnpjOrgaoDestino' deve conter apenas números!")
    @Column(length = 14)
    @CNPJ(message = "Informe um CNPJ válido para o campo 'cnpjOrgaoDestino'!")
    private String cnpjOrgaoDestino;

    /**
     * Competência anual do pagamento.
     */
    @Size(min = 4, max = 4, message = "O Campo 'anoCompetencia' deve conter 4 caracteres!")
    @Column(length = 4)
    @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+",
    message = "O Campo 'anoCompetencia' deve conter apenas n?meros!")
    private String anoCompetencia;

    /**
     * Competência mensal do pagamento.
     */
    @Size(min = 2, max = 2, message = "O Campo 'mesCompetencia' deve conter 2 caracteres!")
    @Column(length = 2)
    @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+",
    message = "O Campo 'mesCompetencia' deve conter apenas números!")
    private String mesCompetencia;

    /**
     * Data da efetivação do pagamento.
     */
    private Date dataPagamento;

    /**
     * Nº do pagamento.
     */
    @Size(min = 13, max = 17, message = "O Campo 'numeroPagamento' deve conter de 13 a 17 caracteres!")
    @Column(length = 17)
    private String numeroPagamento;
    
    /**
     * OB origem.
     */
    @Size(min = 13, max = 17, message = "O Campo 'obOrigem' deve conter de 13 a 17 caracteres!")
    @Column(length = 17)
    @JayValPattern(
    regex = ".*OB.*", 
    message = "O campo 'obOrigem' deve possuir em sua composição a sigla 'OB', exemplo: '02025OB000237'."
    )
    private String obOrigem;

    /**
     * Regime previdenciário ao qual foi repassada a contribuição.
     */
    @JayValEnum
    private Integer regimePrevidenciario;

    /**
     * Valor relativo ao repasse.
     */
    @JayValNotNull(message = "O campo 'servidorPatronal' não pode ser nulo, deve conter valor maior ou igual a 0!")
    @Column(precision = 18, scale = 2)
    private BigDecimal servidorPatronal;

    /**
     * Valor relativo ao repasse.
     */
    @JayValNotNull(message = "O campo 'servidorSegurado' não pode ser nulo, deve conter valor maior ou igual a 0!")
    @Column(precision = 18, scale = 2)
    private BigDecimal servidorSegurado;

    /**
     * Quantidade de servidores.
     *
     * <p>
     * Informar a quantidade de servidores.
     * </p>
     */
    @Size(min = 1, max = 7, message = "O Campo 'quantidadeServidores' deve conter de 1 a 7 caracteres!")
    @Column(length = 7)
    @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+",
    message = "O Campo 'quantidadeServidores' deve conter apenas números!")
    private String quantidadeServidores;

    /**
     * Valor relativo ao pagamento de contribuinte individual.
     */
    @JayValNotNull(
                   message = "O campo 'contribuitesIndividuaisPatronal' não pode ser nulo, deve conter valor maior ou igual a 0!")
    @DecimalMin(value = "0.00", message = "O campo 'contribuitesIndividuaisPatronal' deve ser maior ou igual a 0!")
    @Column(precision = 18, scale = 2)
    private BigDecimal contribuitesIndividuaisPatronal;

    /**
     * Valor relativo ao pagamento de contribuinte individual.
     */
    @JayValNotNull(
                   message = "O campo 'contribuitesIndividuaisSegurado' não pode ser nulo, deve conter valor maior ou igual a 0!")
    @DecimalMin(value = "0.00", message = "O campo 'contribuitesIndividuaisSegurado' deve ser maior ou igual a 0!")
    @Column(precision = 18, scale = 2)
    private BigDecimal contribuitesIndividuaisSegurado;

    /**
     * Quantidade de contribuintes individuais.
     */
    @Size(min = 1, max = 6,
    message = "O Campo 'quantidadeContribuintesIndividuais' deve conter de 1 a 7 caracteres!")
    @Column(length = 6)
    @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+",
    message = "O Campo 'quantidadeContribuintesIndividuais' deve conter apenas números!")
    private String quantidadeContribuintesIndividuais;

    /**
     * Valor referente a entidades que tenham sido cedidas pela unidade gestora.
     */
    @JayValNotNull(
                   message = "O campo 'outrasEntidades' não pode ser nulo, deve conter valor maior ou igual a 0!")
    @DecimalMin(value = "0.00", message = "O campo 'outrasEntidades' deve ser maior ou igual a 0!")
    @Column(precision = 18, scale = 2)
    private BigDecimal outrasEntidades;

    /**
     * Valor devido a pagamento de salário família.
     */
    @JayValNotNull(message = "O campo 'salarioFamilia' não pode ser nulo, deve conter valor maior ou igual a 0!")
    @DecimalMin(value = "0.00", message = "O campo 'salarioFamilia' deve ser maior ou igual a 0!")
    @Column(precision = 18, scale = 2)
    private BigDecimal salarioFamilia;

    /**
     * Valor devido a pagamento de salário maternidade.
     */
    @JayValNotNull(message = "O campo 'salarioMaternidade' não pode ser nulo, deve conter valor maior ou igual a 0!")
    @DecimalMin(value = "0.00", message = "O campo 'salarioMaternidade' deve ser maior ou igual a 0!")
    @Column(precision = 18, scale = 2)
    private BigDecimal salarioMaternidade;

    /**
     * Valores deduzidos.
     */
    @JayValNotNull(message = "O campo 'deducoes' não pode ser nulo, deve conter valor maior ou igual a 0!")
    @DecimalMin(value = "0.00", message = "O campo 'deducoes' deve ser maior ou igual a 0!")
    @Column(precision = 18, scale = 2)
    private BigDecimal deducoes;

    /**
     * Valores acrescidos.
     */
    @JayValNotNull(message = "O campo 'acrescimos' não pode ser nulo, deve conter valor maior ou igual a 0!")
    @DecimalMin(value = "0.00", message = "O campo 'acrescimos' deve ser maior ou igual a 0!")
    @Column(precision = 18, scale = 2)
    private BigDecimal acrescimos;
    
    /**
     * Valor pagamento realizado.
     */
    @Column(precision = 18, scale = 2)
    private BigDecimal valorPago;

    // Held as a String, although the HouvePagamento enum uses Integer codes; that enum's toString
    // yields "1" or "0", the textual form of those codes. This is the first of the three SicapKey
    // keys and must not be null.
    public String getHouvePagamento() {
        return houvePagamento;
    }

    public void setHouvePagamento(String houvePagamento) {
        this.houvePagamento = houvePagamento;
    }

    // Validation requires exactly 14 characters, digits only, and a CNPJ accepted by Hibernate
    // Validator's check-digit test. Because of the size limit, a formatted value with dots, slash
    // and dash (18 characters) is rejected; only the bare 14 digits pass.
    public String getCnpjOrgaoDestino() {
        return cnpjOrgaoDestino;
    }

    public void setCnpjOrgaoDestino(String cnpjOrgaoDestino) {
        this.cnpjOrgaoDestino = cnpjOrgaoDestino;
    }

    // Must be exactly 4 characters matching the digit pattern, e.g. "2023"; "23" fails the size
    // check. This is the second SicapKey key.
    public String getAnoCompetencia() {
        return anoCompetencia;
    }

    public void setAnoCompetencia(String anoCompetencia) {
        this.anoCompetencia = anoCompetencia;
    }

    // Exactly 2 characters are required, so January must be sent as "01"; "1" fails the size check
    // even though it matches the digit pattern.
    public String getMesCompetencia() {
        return mesCompetencia;
    }

    public void setMesCompetencia(String mesCompetencia) {
        this.mesCompetencia = mesCompetencia;
    }

    // Stored as java.sql.Date with no validation annotations, so it may be null; the SicapKey
    // select returns it through dbo.dateXML rather than as the raw column.
    public Date getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(Date dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    // Third SicapKey key; accepted only when 13 to 17 characters long, matching the column length
    // of 17, with no pattern on its content.
    public String getNumeroPagamento() {
        return numeroPagamento;
    }

    public void setNumeroPagamento(String numeroPagamento) {
        this.numeroPagamento = numeroPagamento;
    }

    // Besides the 13 to 17 character limit, the JayValPattern regex ".*OB.*" requires the letters
    // "OB" somewhere in the value. The sample '02025OB000237' has 13 characters and contains "OB",
    // so it passes both checks. This field is absent from the SicapKey select list.
    public String getObOrigem() {
		return obOrigem;
	}

	public void setObOrigem(String obOrigem) {
		this.obOrigem = obOrigem;
	}

	// The stored Integer is meant to hold a code from the RegimePrevidenciario enum below (1 to
	// 5); the field is not marked non-null.
	public Integer getRegimePrevidenciario() {
        return regimePrevidenciario;
    }

    public void setRegimePrevidenciario(Integer regimePrevidenciario) {
        this.regimePrevidenciario = regimePrevidenciario;
    }

    // Column precision 18 with scale 2 allows up to 16 integer digits and 2 decimals. The
    // JayValNotNull check rejects null; no DecimalMin annotation is placed on this amount.
    public BigDecimal getServidorPatronal() {
        return servidorPatronal;
    }

    public void setServidorPatronal(BigDecimal servidorPatronal) {
        this.servidorPatronal = servidorPatronal;
    }

    // Same storage as servidorPatronal: precision 18, scale 2, with null rejected by JayValNotNull
    // and no DecimalMin annotation.
    public BigDecimal getServidorSegurado() {
        return servidorSegurado;
    }

    public void setServidorSegurado(BigDecimal servidorSegurado) {
        this.servidorSegurado = servidorSegurado;
    }

    // A count kept as text: 1 to 7 digit characters, so at most "9999999"; an empty string fails
    // the size check.
    public String getQuantidadeServidores() {
        return quantidadeServidores;
    }

    public void setQuantidadeServidores(String quantidadeServidores) {
        this.quantidadeServidores = quantidadeServidores;
    }

    // Both JayValNotNull and DecimalMin("0.00") apply: 0.00 is accepted, -0.01 is rejected, and
    // null fails the not-null check.
    public BigDecimal getContribuitesIndividuaisPatronal() {
        return contribuitesIndividuaisPatronal;
    }

    public void setContribuitesIndividuaisPatronal(BigDecimal contribuitesIndividuaisPatronal) {
        this.contribuitesIndividuaisPatronal = contribuitesIndividuaisPatronal;
    }

    public BigDecimal getContribuitesIndividuaisSegurado() {
        return contribuitesIndividuaisSegurado;
    }

    public void setContribuitesIndividuaisSegurado(BigDecimal contribuitesIndividuaisSegurado) {
        this.contribuitesIndividuaisSegurado = contribuitesIndividuaisSegurado;
    }

    // The size and column constraints cap this count at 6 characters, so "999999" is the largest
    // value that fits, and at least one digit is required.
    public String getQuantidadeContribuintesIndividuais() {
        return quantidadeContribuintesIndividuais;
    }

    public void setQuantidadeContribuintesIndividuais(String quantidadeContribuintesIndividuais) {
        this.quantidadeContribuintesIndividuais = quantidadeContribuintesIndividuais;
    }

    // Validated like the other non-negative amounts: null and any value below 0.00 are rejected.
    public BigDecimal getOutrasEntidades() {
        return outrasEntidades;
    }

    public void setOutrasEntidades(BigDecimal outrasEntidades) {
        this.outrasEntidades = outrasEntidades;
    }

    public BigDecimal getSalarioFamilia() {
        return salarioFamilia;
    }

    public void setSalarioFamilia(BigDecimal salarioFamilia) {
        this.salarioFamilia = salarioFamilia;
    }

    public BigDecimal getSalarioMaternidade() {
        return salarioMaternidade;
    }

    public void setSalarioMaternidade(BigDecimal salarioMaternidade) {
        this.salarioMaternidade = salarioMaternidade;
    }

    // Deductions are stored as a non-negative amount, not as a negative value; a deduction of
    // 10.50 is sent as 10.50.
    public BigDecimal getDeducoes() {
        return deducoes;
    }

    public void setDeducoes(BigDecimal deducoes) {
        this.deducoes = deducoes;
    }

    // Additions follow the same non-negative, non-null rule as deductions.
    public BigDecimal getAcrescimos() {
        return acrescimos;
    }

    public void setAcrescimos(BigDecimal acrescimos) {
        this.acrescimos = acrescimos;
    }

    // No validation annotations apply, so a null or negative valorPago passes the constraints
    // shown; only the column precision 18 and scale 2 bound it.
    public BigDecimal getValorPago() {
        return valorPago;
    }

    public void setValorPago(BigDecimal valorPago) {
        this.valorPago = valorPago;
    }

    // Each constant pairs a numeric code with a label that starts with the same code, e.g. RPPS is
    // 2 with label "2 - RPPS".
    public enum RegimePrevidenciario implements DefaultEnum<RegimePrevidenciario> {
        RGPS(1, "1 - RGPS"),
        RPPS(2, "2 - RPPS"),
        RPPSOutrosEntes(3, "3 - RPPS outros Entes"),
        FPSM(4, "4 - Fundo de Proteção Social dos Militares"),
        Complementar(5, "5 - Previdência Complementar");

        private final Integer valor;
        private final String label;

        RegimePrevidenciario(final Integer valorOpcao, final String labelOpcao) {
            this.valor = valorOpcao;
            this.label = labelOpcao;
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
         * Returns the code, not the constant name, so RPPSOutrosEntes.toString() gives "3" while
         * name() gives "RPPSOutrosEntes"; code that builds text from these constants gets the
         * number.
         */
        @Override
        public String toString() {
            return Integer.toString(this.valor);
        }
    }

    // SIM carries code 1 and NAO code 0, so the codes here do not follow declaration order.
    public enum HouvePagamento implements DefaultEnum<HouvePagamento> {
        SIM(1, "1 - Sim"),
        NAO(0, "0 - Não");

        private final Integer valor;
        private final String label;

        HouvePagamento(final Integer valorOpcao, final String labelOpcao) {
            this.valor = valorOpcao;
            this.label = labelOpcao;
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
         * As in RegimePrevidenciario, toString gives the code, so SIM.toString() is "1" and
         * NAO.toString() is "0".
         */
        @Override
        public String toString() {
            return Integer.toString(this.valor);
        }
    }

}
