package br.gov.to.tce.model.adm;

/**
 * Queue entry under which a remessa was received; reprocessamento marks a remessa sent again.
 */
public class AdmFilaRecebimento {

    private boolean reprocessamento;

    public boolean isReprocessamento() {
        return reprocessamento;
    }
}
