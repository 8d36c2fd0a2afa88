/*
 * Mapped base class that gives each stored record a generated id and a many-to-one link to the
 * InfoRemessa header it belongs to.
 */
package br.gov.to.tce.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

/**
 * Base of every record of a remessa: a generated id and the InfoRemessa it belongs to, joined
 * through the chave column.
 */
@MappedSuperclass
public abstract class DefaultEntity implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is drawn from a JPA table generator.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    private BigInteger id;

    /**
     * The join uses InfoRemessa's unique chave column rather than its id, so a record is linked by
     * the remessa key.
     */
    @ManyToOne
    @JoinColumn(name = "chave", referencedColumnName = "chave")
    @JsonIgnore
    private InfoRemessa infoRemessa;

    public BigInteger getId() {
        return id;
    }

    public void setId(BigInteger id) {
        this.id = id;
    }

    public InfoRemessa getInfoRemessa() {
        return infoRemessa;
    }

    public void setInfoRemessa(InfoRemessa infoRemessa) {
        this.infoRemessa = infoRemessa;
    }

    /**
     * Does the same as setInfoRemessa.
     */
    public void setChave(InfoRemessa infoRemessa) {
        this.infoRemessa = infoRemessa;
    }

    /**
     * Object.clone gives a shallow copy, so the copy keeps the same id and the same InfoRemessa
     * instance; JsonIgnore keeps it out of JSON output.
     */
    @JsonIgnore
    public Object getClone() throws CloneNotSupportedException {
        return super.clone();
    }
}
