/*
 * Fixed list of publication channels, each pairing the numeric code given by getValor and toString
 * with the display text from getLabel. The codes run 1 to 6 in declaration order.
 */
package br.gov.to.tce.model.ap.global;

import br.gov.to.tce.model.DefaultEnum;

public enum VeiculoPublicacao implements DefaultEnum<VeiculoPublicacao> {
	DiarioOficial(1, "Diário Oficial"),
	BoletimOficial(2, "Boletim Oficial"),
	SiteOficial(3, "Site Oficial"),
	PortalTransparencia(4, "Portal da Transparencia"),
	JornalGrandeCirculacao(5, "Jornal Grande Circulação"),
	Mural(6, "Mural");
	
	private final Integer valor;
	private final String label;
	
	VeiculoPublicacao(Integer valorOpcao, String labelOpcao) {
		this.valor = valorOpcao;
		this.label = labelOpcao;
	}

	/**
	 * @return the label
	 */
	@Override
	public String getLabel() {
		return this.label;
	}

	/**
	 * @return the valor
	 */
	@Override
	public Integer getValor() {
		return this.valor;
	}
	
	/**
	 * Returns the code, not the constant name: Mural prints as "6", while name() still gives
	 * "Mural".
	 */
	@Override
	public String toString() {
		return Integer.toString(valor);
	}
}
