/*
 * Checks a whole remessa at once: every FolhaItem stored under the remessa's chave must be linked
 * to an eSocial classification. When some are not, it adds a single error to the remessa that
 * lists them.
 */
package br.gov.to.tce.validation.ap.relacional;

import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.relacional.FolhaItem;
import br.gov.to.tce.repository.ap.relacional.FolhaItemRepository;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ap.ValidaRemessaValidation;

import java.util.List;
import java.util.stream.Collectors;

public class FolhaItemValidation extends Validation<FolhaItem> {

    /**
     * IFP01 - every item of the folha sent in the remessa must be classified by a code of the
     * eSocial table (FolhaItemESocial).
     */
    public void RegraIFP01_v1(RemessaAP objeto) {
        ValidaRemessaValidation.setAndamento("Verificando RegraIFP01_v1");
        // The left join keeps every FolhaItem of this chave, and fe.id is null then picks those
        // whose idFolhaItemESocial is empty or points to no FolhaItemESocial row. Each row comes
        // back as [codigoFolhaItem, descricao].
        List<Object[]> resultado = new FolhaItemRepository().getEntityManager().createNativeQuery(
                "select fi.codigoFolhaItem, fi.descricao from FolhaItem fi "
                + "left join FolhaItemESocial fe on fe.id = fi.idFolhaItemESocial "
                + "where fi.chave = ?1 and fe.id is null")
                .setParameter(1, objeto.getRemessa().getChave()).getResultList();
        if (resultado.isEmpty()) {
            return;
        }
        String erro = "IFP01 - Os itens de folha devem ser classificados por um código da tabela de rubricas do eSocial (codigoFolhaItemESocial). \n Itens sem classificação: \n  ";
        // Only the first 30 items are written into the text, so 45 unclassified items give 30
        // lines here. The full result list is still handed to mensagemCompletarTamanho next.
        for (Object[] item : resultado.stream().limit(30).collect(Collectors.toList())) {
            erro += " codigoFolhaItem: " + item[0] + ";  descricao: " + item[1] + "; \n ";
        }
        erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
        // One Mensagem per remessa, filed under FolhaItem, however many items failed.
        objeto.getErros().add(new Mensagem("FolhaItem", objeto.mensagem, erro));
    }
}
