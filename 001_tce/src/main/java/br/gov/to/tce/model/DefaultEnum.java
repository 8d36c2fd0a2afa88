package br.gov.to.tce.model;

/**
 * An option of a coded field: the code kept in the XML and its label.
 */
public interface DefaultEnum<T extends Enum<T>> {
    Integer getValor();

    String getLabel();
}
