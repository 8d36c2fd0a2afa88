/*
 * Runs one analysis from the command line. The arguments become the session's authentication and
 * reanalysis flag, and idSistema picks which remessa type and executor to use. The collected
 * messages are printed before the process exits.
 */
package br.gov.to.tce.sicapestado.application;

import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.ProgressBarService;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.application.SicapRemessa;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.model.UnidadeGestora;
import br.gov.to.tce.model.adm.AdmAutenticacao;

/**
 * Command-line start: analyses the remessa in xml/<exercicio>/<cnpj>/<remessa>/ under the working
 * directory and prints its messages as "arquivo; conteudo; tipo".
 * <p>
 * Arguments: idSistema exercicio cnpjUnidadeGestora remessa [reanalise]. idSistema 29 is the
 * personnel-acts analysis; any other, the state-accounting one.
 */
public class Analisador {

    public static void main(String[] args) {
        // Fewer than four arguments print the usage and end with status 2. A non-numeric
        // idSistema, exercicio or remessa makes Integer.parseInt throw.
        if (args.length < 4) {
            System.out.println("Uso: idSistema exercicio cnpjUnidadeGestora remessa [reanalise]");
            System.exit(2);
        }
        int idSistema = Integer.parseInt(args[0]);
        Session.setAdmAutenticacao(new AdmAutenticacao(idSistema, Integer.parseInt(args[1]),
                new UnidadeGestora(args[2]), Integer.parseInt(args[3])));
        // Reanalysis is on only when a fifth argument is given and parseBoolean accepts it, which
        // means "true" in any letter case.
        Session.setReanalise(args.length > 4 && Boolean.parseBoolean(args[4]));

        SicapRemessa remessa = idSistema == 29 ? new RemessaAP() : new RemessaContabil();
        ProgressBarService progressBarService = new ProgressBarService();
        ProgressBarService progressBarServiceDetalhado = new ProgressBarService();
        if (remessa instanceof RemessaAP) {
            SicapAp.executar((RemessaAP) remessa, null, new JProgressBar(), progressBarService, progressBarServiceDetalhado);
        } else {
            SicapContabilEstado.executar((RemessaContabil) remessa, null, new JProgressBar(), progressBarService,
                                         progressBarServiceDetalhado);
        }
        remessa.getErros().forEach(o -> System.out.println(o.getArquivo() + "; " + o.getConteudo() + "; " + o.getTipo().name()));
        // Status 0 is returned even when messages were printed, so callers must read the output to
        // see failures.
        System.exit(0);
    }
}
