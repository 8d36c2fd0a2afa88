package br.gov.to.tce.sicapestado.service;

import br.gov.to.tce.sicapestado.application.Session;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.core.Response;

/**
 * Client of the files the analysis of personnel acts takes from the server: the previous remessa
 * of the session's unit and the static tables, each as the base64 payload SicapAp.getRelacional
 * unpacks.
 */
public class RemessaService {

    /**
     * The files of the remessa before the session's one, or null when the server has none.
     */
    public static String getRelacional() {
        return baixar("relacional/" + Session.getAdmAutenticacao().getUnidadeGestora().getId() + "/"
                      + Session.getAdmAutenticacao().getExercicio() + "/" + Session.getAdmAutenticacao().getRemessa());
    }

    /**
     * The static tables (RemessaAP.arquivosEstatico), or null when the server has none.
     */
    public static String getRelacionalEstatico() {
        return baixar("relacional/estatico/" + Session.getAdmAutenticacao().getUnidadeGestora().getId() + "/"
                      + Session.getAdmAutenticacao().getExercicio());
    }

    private static String baixar(String caminho) {
        try {
            Response response = ClientBuilder.newClient().target(Session.getUrl() + caminho).request("text/plain").get();
            if (response.getStatus() == Response.Status.OK.getStatusCode()) {
                return response.readEntity(String.class);
            }
            System.out.println("Arquivos nao encontrados: " + caminho + " (" + response.getStatus() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
