/*
 * Mensagem is a stored finding of the analysis: the file it concerns, an ERRO or AVISO kind, and
 * up to 4000 characters of text. A constructor builds the file name from whatever it is given. A
 * static helper merges new findings into a list. SicapRemessa.setErros relies on that helper to
 * add a repository's messages to the remessa's list.
 */
package br.gov.to.tce.model;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One finding of the analysis: the file it refers to, its kind (error or warning) and its text.
 */
@Entity
@Table(name = "Mensagem")
public class Mensagem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each kind pairs a numeric code with a label: AVISO is 1 and ERRO is 2.
     */
    public enum Tipo implements DefaultEnum<Tipo> {
        AVISO(1, "Aviso"),
        ERRO(2, "Erro");

        private final Integer valor;
        private final String label;

        Tipo(Integer valor, String label) {
            this.valor = valor;
            this.label = label;
        }

        @Override
        public Integer getValor() {
            return valor;
        }

        @Override
        public String getLabel() {
            return label;
        }
    }

    public static final Tipo ERRO = Tipo.ERRO;
    public static final Tipo AVISO = Tipo.AVISO;

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    private Integer id;
    private String chave;
    private String arquivo;
    /**
     * The column stores the constant's name, for example "ERRO", not its numeric valor.
     */
    @Enumerated(EnumType.STRING)
    private Tipo tipo;
    /**
     * Texts longer than 4000 characters do not fit the column.
     */
    @Column(length = 4000)
    private String conteudo;

    public Mensagem() {
    }

    /**
     * The file is given as text, or as the record (or class) whose simple name names it.
     */
    public Mensagem(Object arquivo, Tipo tipo, String conteudo) {
        // For example, the text "Edital.xml" is kept as given, Edital.class and an Edital record
        // both give "Edital", and null stays null.
        this.arquivo = arquivo == null || arquivo instanceof String ? (String) arquivo
                : arquivo instanceof Class ? ((Class<?>) arquivo).getSimpleName() : arquivo.getClass().getSimpleName();
        this.tipo = tipo;
        this.conteudo = conteudo;
    }

    /**
     * Adds to the list the messages it does not hold yet.
     */
    public static void reconstruirListaMensagens(List<Mensagem> lista, List<Mensagem> novas) {
        // contains compares with equals, which this class does not override, so only the same
        // instance counts as already held. New messages are appended in the order they come.
        novas.stream().filter(m -> !lista.contains(m)).forEach(lista::add);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getArquivo() {
        return arquivo;
    }

    public Tipo getTipo() {
        return tipo;
    }

    public void setTipo(Tipo tipo) {
        this.tipo = tipo;
    }

    public String getConteudo() {
        return conteudo;
    }

    public void setConteudo(String conteudo) {
        this.conteudo = conteudo;
    }

    @Override
    public String toString() {
        // For example, a message on the file Edital with kind ERRO and the text "campo nulo"
        // prints "Edital; campo nulo; ERRO".
        return arquivo + "; " + conteudo + "; " + tipo;
    }
}
