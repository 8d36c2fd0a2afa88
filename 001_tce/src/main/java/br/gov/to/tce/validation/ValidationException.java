package br.gov.to.tce.validation;

import br.gov.to.tce.model.Mensagem;

import java.util.ArrayList;
import java.util.List;

/**
 * A record, or a file, that could not be accepted, with the messages that say why.
 */
public class ValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    private final List<Mensagem> listMessages = new ArrayList<>();

    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(Mensagem mensagem) {
        super(mensagem.getConteudo());
        listMessages.add(mensagem);
    }

    public List<Mensagem> getListMessages() {
        return listMessages;
    }
}
