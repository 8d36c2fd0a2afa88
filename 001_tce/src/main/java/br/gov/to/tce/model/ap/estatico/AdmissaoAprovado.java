/*
 * JPA entity stored in table AdmissaoAprovado, holding one approved-admission record keyed by a
 * database-generated id. The record carries a CPF, an edital number, an inscription number, a
 * position code, a managing-unit id, the exercicio and remessa numbers, and an integer tipo. The
 * class holds no logic beyond accessors, and every field can be set either through the full
 * constructor or through its setter.
 */
package br.gov.to.tce.model.ap.estatico;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "AdmissaoAprovado")
public class AdmissaoAprovado implements Serializable {

	private String cpf;

	private String numeroEdital;
	
	private String numeroInscricao;

	private String codigoCargo;

	private String idUnidadeGestora;

	private Integer exercicio;

	private Integer remessa;

	/**
	 * tipo is a primitive int, so unlike the Integer fields it can never be null and reads as 0
	 * when never set.
	 */
	private int tipo;

	/**
	 * The database identity column assigns the id on insert, so it stays null on a new instance
	 * until that instance is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * JPA needs this no-argument constructor to build instances when it loads rows.
	 */
	public AdmissaoAprovado() {

	}

	/**
	 * Sets every field except id, which is left for the database to generate.
	 */
	public AdmissaoAprovado(String cpf, String numeroEdital, String numeroInscricao, String codigoCargo, String idUnidadeGestora, Integer exercicio, Integer remessa, int tipo) {
		this.cpf = cpf;
		this.numeroEdital = numeroEdital;
		this.numeroInscricao = numeroInscricao;
		this.codigoCargo = codigoCargo;
		this.idUnidadeGestora = idUnidadeGestora;
		this.exercicio = exercicio;
		this.remessa = remessa;
		this.tipo = tipo;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getNumeroEdital() {
		return numeroEdital;
	}

	public void setNumeroEdital(String numeroEdital) {
		this.numeroEdital = numeroEdital;
	}

	public String getNumeroInscricao() {
		return numeroInscricao;
	}

	public void setNumeroInscricao(String numeroInscricao) {
		this.numeroInscricao = numeroInscricao;
	}

	public String getCodigoCargo() {
		return codigoCargo;
	}

	public void setCodigoCargo(String codigoCargo) {
		this.codigoCargo = codigoCargo;
	}

	public String getIdUnidadeGestora() {
		return idUnidadeGestora;
	}

	public void setIdUnidadeGestora(String idUnidadeGestora) {
		this.idUnidadeGestora = idUnidadeGestora;
	}

	public Integer getExercicio() {
		return exercicio;
	}

	public void setExercicio(Integer exercicio) {
		this.exercicio = exercicio;
	}

	public Integer getRemessa() {
		return remessa;
	}

	public void setRemessa(Integer remessa) {
		this.remessa = remessa;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getId() {
		return id;
	}

}
