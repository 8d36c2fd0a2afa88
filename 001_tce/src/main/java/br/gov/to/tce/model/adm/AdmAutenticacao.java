package br.gov.to.tce.model.adm;

import br.gov.to.tce.model.UnidadeGestora;

/**
 * What the sign-in gives the session: the system chosen, the unit and the remessa to analyse.
 */
public class AdmAutenticacao {

    private Integer idSistema;
    private int exercicio;
    private int remessa;
    private UnidadeGestora unidadeGestora;

    public AdmAutenticacao(Integer idSistema, int exercicio, UnidadeGestora unidadeGestora, int remessa) {
        this.idSistema = idSistema;
        this.exercicio = exercicio;
        this.unidadeGestora = unidadeGestora;
        this.remessa = remessa;
    }

    public Integer getIdSistema() {
        return idSistema;
    }

    public int getExercicio() {
        return exercicio;
    }

    public int getRemessa() {
        return remessa;
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }
}
