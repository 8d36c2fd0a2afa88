package br.gov.to.tce.application;

/**
 * A failure of the application's own work (a query, a file), carried with a readable message.
 */
public class ApplicationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ApplicationException(String message) {
        super(message);
    }
}
