package br.gov.to.tce.application;

/**
 * Measures the time between start and stop; toString gives it in seconds.
 */
public class Cronometro {

    private long inicio;
    private long fim;

    public void start() {
        inicio = System.currentTimeMillis();
    }

    public void stop() {
        fim = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return ((fim - inicio) / 1000.0) + "s";
    }
}
