package br.gov.to.tce.application;

import java.text.SimpleDateFormat;

/**
 * The current moment, as the loaders log it.
 */
public class Date extends java.util.Date {

    private static final long serialVersionUID = 1L;

    public String getDateCompleteText() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(this);
    }
}
