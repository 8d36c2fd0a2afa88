package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.model.DefaultEntity;

import java.math.BigInteger;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Record of the QuadroPessoal file. It carries only the id and the infoRemessa inherited from
 * DefaultEntity: no other file links to it and no rule reads its columns, so it declares no
 * @SicapKey and no relations. Without join columns the repository marks it as having no
 * relacionais, and XStream skips any XML element that has no field here.
 */
@Entity
@Table(name = "QuadroPessoal")
public class QuadroPessoal extends DefaultEntity {

	private static final long serialVersionUID = -7329352734136088509L;

	public QuadroPessoal() {
	}

	// Sets only the id.
	public QuadroPessoal(BigInteger id) {
		setId(id);
	}

}
