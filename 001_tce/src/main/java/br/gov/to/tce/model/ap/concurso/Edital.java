package br.gov.to.tce.model.ap.concurso;

import br.gov.to.tce.annotation.JayValEnum;
import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.ap.global.VeiculoPublicacao;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.math.BigInteger;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CNPJ;

/**
 * A contest notice, identified by numeroEdital. EditalHomologacao and EditalVaga link to it by
 * that number, and Admissao refers to it by its own numeroEdital column. For notices published
 * from 01/01/2016 on, EditalValidation requires cnpjEmpresaOrganizadora, the inscription dates,
 * prazoValidade and veiculoPublicacao; they stay optional here because older notices lack them.
 */
@Entity
@Table(name = "Edital")
@SicapKey(keys = "numeroEdital", keysType = { "String" },
		select = "numeroEdital, dbo.dateXML(Edital.dataPublicacao) as dataPublicacao, veiculoPublicacao, numeroDiarioOficial, "
				+ "cnpjEmpresaOrganizadora, dbo.dateXML(Edital.dataInicioInscricoes) as dataInicioInscricoes, "
				+ "dbo.dateXML(Edital.dataFimInscricoes) as dataFimInscricoes, prazoValidade")
public class Edital extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	// Same rule as Admissao.numeroEdital: exactly 10 characters, digits only.
	@Size(min = 10, max = 10, message = "O Campo 'numeroEdital' deve conter 10 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'numeroEdital' deve conter apenas números!")
	@Column(length = 10)
	@JayValNotNull(message = "O Campo 'numeroEdital' não pode ser nulo!")
	private String numeroEdital;

	// EditalValidation compares it with 01/01/2016 before the model checks, which report a missing one.
	@JsonFormat(timezone = "America/Araguaina")
	@JayValNotNull(message = "O Campo 'dataPublicacao' não pode ser nulo!")
	private Date dataPublicacao;

	// Kept as a String but restricted to the values of VeiculoPublicacao.
	@JayValEnum(classEnum = VeiculoPublicacao.class)
	private String veiculoPublicacao;

	// Required by EditalValidation.validaNumeroDiarioOficial when veiculoPublicacao is 1.
	private String numeroDiarioOficial;

	// A plain column, not a link: it may be null for notices published before 2016.
	@Size(min = 14, max = 14, message = "O Campo 'cnpjEmpresaOrganizadora' deve conter 14 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpjEmpresaOrganizadora' deve conter apenas números!")
	@Column(length = 14)
	@CNPJ(message = "Informe um CNPJ válido para o campo 'cnpjEmpresaOrganizadora'!")
	private String cnpjEmpresaOrganizadora;

	@JsonFormat(timezone = "America/Araguaina")
	private Date dataInicioInscricoes;

	@JsonFormat(timezone = "America/Araguaina")
	private Date dataFimInscricoes;

	private Integer prazoValidade;

	public Edital() {
	}

	// Sets only the id; every other field stays null.
	public Edital(BigInteger id) {
		setId(id);
	}

	public String getNumeroEdital() {
		return numeroEdital;
	}

	public void setNumeroEdital(String numeroEdital) {
		this.numeroEdital = numeroEdital;
	}

	public Date getDataPublicacao() {
		return dataPublicacao;
	}

	public void setDataPublicacao(Date dataPublicacao) {
		this.dataPublicacao = dataPublicacao;
	}

	public String getVeiculoPublicacao() {
		return veiculoPublicacao;
	}

	public void setVeiculoPublicacao(String veiculoPublicacao) {
		this.veiculoPublicacao = veiculoPublicacao;
	}

	public String getNumeroDiarioOficial() {
		return numeroDiarioOficial;
	}

	public void setNumeroDiarioOficial(String numeroDiarioOficial) {
		this.numeroDiarioOficial = numeroDiarioOficial;
	}

	public String getCnpjEmpresaOrganizadora() {
		return cnpjEmpresaOrganizadora;
	}

	public void setCnpjEmpresaOrganizadora(String cnpjEmpresaOrganizadora) {
		this.cnpjEmpresaOrganizadora = cnpjEmpresaOrganizadora;
	}

	public Date getDataInicioInscricoes() {
		return dataInicioInscricoes;
	}

	public void setDataInicioInscricoes(Date dataInicioInscricoes) {
		this.dataInicioInscricoes = dataInicioInscricoes;
	}

	public Date getDataFimInscricoes() {
		return dataFimInscricoes;
	}

	public void setDataFimInscricoes(Date dataFimInscricoes) {
		this.dataFimInscricoes = dataFimInscricoes;
	}

	public Integer getPrazoValidade() {
		return prazoValidade;
	}

	public void setPrazoValidade(Integer prazoValidade) {
		this.prazoValidade = prazoValidade;
	}

}
