package br.gov.to.tce.application;

/**
 * The progress bar the loaders are handed; without a screen it only keeps whether it is shown.
 */
public class JProgressBar {

    private boolean visible;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
