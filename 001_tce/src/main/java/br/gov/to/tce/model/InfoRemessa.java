package br.gov.to.tce.model;

import br.gov.to.tce.model.adm.AdmFilaRecebimento;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Header of a remessa: the unit, the exercise and the number. Every record of the remessa points to
 * it through chave, a key given when the remessa is stored.
 */
@Entity
@Table(name = "InfoRemessa")
public class InfoRemessa implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    private BigInteger id;
    @Column(unique = true)
    private String chave;
    private String idUnidadeGestora;
    private String nomeUnidade;
    private int exercicio;
    private int remessa;

    @Transient
    @JsonIgnore
    private AdmFilaRecebimento admFilaRecebimento;

    public InfoRemessa() {
    }

    public BigInteger getId() {
        return id;
    }

    public void setId(BigInteger id) {
        this.id = id;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getIdUnidadeGestora() {
        return idUnidadeGestora;
    }

    public void setIdUnidadeGestora(String idUnidadeGestora) {
        this.idUnidadeGestora = idUnidadeGestora;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    public void setNomeUnidade(String nomeUnidade) {
        this.nomeUnidade = nomeUnidade;
    }

    public int getExercicio() {
        return exercicio;
    }

    public void setExercicio(int exercicio) {
        this.exercicio = exercicio;
    }

    public int getRemessa() {
        return remessa;
    }

    public void setRemessa(int remessa) {
        this.remessa = remessa;
    }

    public AdmFilaRecebimento getAdmFilaRecebimento() {
        return admFilaRecebimento;
    }

    /**
     * True when this remessa is the given one or comes after it.
     */
    public boolean isRemessaMaiorIgualQue(Integer exercicio, Integer remessa) {
        return this.exercicio > exercicio || (this.exercicio == exercicio && this.remessa >= remessa);
    }

    /**
     * True when this remessa is the given one or comes before it.
     */
    public boolean isRemessaMenorIgualQue(Integer exercicio, Integer remessa) {
        return this.exercicio < exercicio || (this.exercicio == exercicio && this.remessa <= remessa);
    }

    @JsonIgnore
    public Object getClone() throws CloneNotSupportedException {
        return super.clone();
    }
}
