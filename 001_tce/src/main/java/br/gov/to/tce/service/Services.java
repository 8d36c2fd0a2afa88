package br.gov.to.tce.service;

/**
 * Addresses of the server. The system property sicap.servidor (e.g. http://127.0.0.1:8089), when
 * set, takes the place of the scheme and host of every address the code writes.
 */
public class Services {

    public static String getUrl() {
        return url("https://sicap.example/sicaprest/api/");
    }

    /**
     * The address with its scheme and host replaced by sicap.servidor, when that is set.
     */
    public static String url(String endereco) {
        String servidor = System.getProperty("sicap.servidor");
        return servidor == null || servidor.isEmpty() ? endereco : endereco.replaceFirst("^https?://[^/]+", servidor);
    }
}
