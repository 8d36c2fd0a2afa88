package br.gov.to.tce.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A unit that sends remessas; its id is the unit's CNPJ.
 */
@Entity
@Table(name = "UnidadeGestora")
public class UnidadeGestora implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    private String nome;

    public UnidadeGestora() {
    }

    public UnidadeGestora(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
