/*
 * Calls two REST endpoints for a remessa identified by unidade gestora id, exercicio and remessa
 * number: one downloads it as plain text, the other returns a JSON boolean. Each call opens its
 * own client and turns every non-200 outcome into a printed message and a default result, null or
 * false.
 */
package br.gov.to.tce.application;

import br.gov.to.tce.service.Services;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

public class RemessaService {

    /**
     * Runs one download with fixed arguments and discards the result, so only the method's own
     * printing is seen.
     */
    public static void main(String[] args) {
        getRemessaBase64("25053083000108", 2019, 1);
    }

    public static String getRemessaBase64(String idUnidadeGestora, int exercicio, int remessa) {
        // Closed in finally, with the response it gave, whatever the status.
        Client client = ClientBuilder.newClient();
        try {

            WebTarget webTarget = client.target(getUrlRemessa());
            // The three values become path segments, e.g. exercicio 2019 and remessa 1 give
            // base/{id}/2019/1.
            webTarget = webTarget
                                 .path(idUnidadeGestora)
                                 .path(Integer.toString(exercicio))
                                 .path(Integer.toString(remessa));

            Invocation.Builder invocationBuilder =
                webTarget.request("text/plain");

            Response response = invocationBuilder.get();

            // Only 200 returns a body; 204, 404 and every other status print a message and fall
            // through to return null, as does any exception.
            if (response.getStatus() == Response.Status.OK.getStatusCode()) {
                return response.readEntity(String.class);
            } else if (response.getStatus() == Response.Status.NO_CONTENT.getStatusCode()) {
                System.out.println("Remessa nao encontrada.");
            } else if (response.getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
                System.out.println("Recurso nao disponivel ou nao encontrado");
            } else {
                System.out.println("Erro nao mapeado");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.close();
        }
        return null;
    }

    public static boolean existeRemessa(String idUnidadeGestora, int exercicio, int remessa) {
        // Closed in finally, with the response it gave, whatever the status.
        Client client = ClientBuilder.newClient();
        try {

            WebTarget webTarget = client.target(getUrlRemessaReanalise());
            webTarget = webTarget
                                 .path(idUnidadeGestora)
                                 .path(Integer.toString(exercicio))
                                 .path(Integer.toString(remessa));

            Invocation.Builder invocationBuilder =
                webTarget.request("application/json");

            Response response = invocationBuilder.get();

            // The body is read as a Boolean. Any other status, or an exception, gives false, so
            // false cannot tell a missing remessa from a failed call.
            if (response.getStatus() == Response.Status.OK.getStatusCode()) {
                return response.readEntity(Boolean.class);
            } else if (response.getStatus() == Response.Status.NO_CONTENT.getStatusCode()) {
                System.out.println("Remessa não encontrada.");
            } else if (response.getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
                System.out.println("Recurso nao disponivel ou nao encontrado");
            } else {
                System.out.println("Erro nao mapeado");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.close();
        }
        return false;
    }

    /**
     * Each base URL is passed through Services.url before use, and the two methods use different
     * endpoints.
     */
    private static String getUrlRemessa() {
        return Services.url("https://remessas.example/sicaprest/api/download/remessa");
    }

    private static String getUrlRemessaReanalise() {
        return Services.url("https://remessas.example/sicaprest/api/autenticacao2/remessa");
    }

}
