/*
 * AdmRegra is a rule descriptor set up once through its constructor. It names the class and method
 * that run the rule. Three pairs of exercício and remessa values, plus remessaInicialFim, bound
 * where the rule applies and where it becomes blocking. There are no setters, so its values can't
 * change after construction.
 */
package br.gov.to.tce.model.adm;

import java.math.BigInteger;

/**
 * A rule of the catalogue: the class and method that run it, the window of exercício/remessa
 * in which it applies, and the point from which its findings are errors instead of warnings.
 */
public class AdmRegra {

    private BigInteger id;
    private String classe;
    private String metodo;
    private String descricao;
    /**
     * The bounds are boxed Integers, so any of them may be null.
     */
    private Integer exercicioInicial;
    private Integer remessaInicial;
    private Integer remessaInicialFim;
    private Integer exercicioImpeditiva;
    private Integer remessaImpeditiva;
    private Integer exercicioFinal;
    private Integer remessaFinal;

    /**
     * Arguments are assigned to the fields in the same order as they are declared.
     */
    public AdmRegra(BigInteger id, String classe, String metodo, String descricao, Integer exercicioInicial,
                    Integer remessaInicial, Integer remessaInicialFim, Integer exercicioImpeditiva,
                    Integer remessaImpeditiva, Integer exercicioFinal, Integer remessaFinal) {
        this.id = id;
        this.classe = classe;
        this.metodo = metodo;
        this.descricao = descricao;
        this.exercicioInicial = exercicioInicial;
        this.remessaInicial = remessaInicial;
        this.remessaInicialFim = remessaInicialFim;
        this.exercicioImpeditiva = exercicioImpeditiva;
        this.remessaImpeditiva = remessaImpeditiva;
        this.exercicioFinal = exercicioFinal;
        this.remessaFinal = remessaFinal;
    }

    public String getClasse() {
        return classe;
    }

    public String getMetodo() {
        return metodo;
    }

    public Integer getExercicioInicial() {
        return exercicioInicial;
    }

    public Integer getRemessaInicial() {
        return remessaInicial;
    }

    public Integer getRemessaInicialFim() {
        return remessaInicialFim;
    }

    public Integer getExercicioImpeditiva() {
        return exercicioImpeditiva;
    }

    public Integer getRemessaImpeditiva() {
        return remessaImpeditiva;
    }

    public Integer getExercicioFinal() {
        return exercicioFinal;
    }

    public Integer getRemessaFinal() {
        return remessaFinal;
    }
}
