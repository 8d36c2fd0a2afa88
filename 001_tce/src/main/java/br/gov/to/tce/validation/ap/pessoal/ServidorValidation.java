/*
 * Checks Servidor data in two ways: validate checks one record in memory and adds its messages to
 * the inherited message list, while the three rule methods query the stored Servidor data for the
 * remessa and add one summary Mensagem per rule to the RemessaAP error list. Only validate looks
 * at RemessaAP.validarDados. Each rule method sets a progress label first and returns without
 * adding anything when its look-up finds no rows. SER2 also asks a remote service which CPFs
 * belong to retired servers.
 */
package br.gov.to.tce.validation.ap.pessoal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.pessoal.Servidor;
import br.gov.to.tce.repository.ap.pessoal.ServidorRepository;
import br.gov.to.tce.service.Services;
import br.gov.to.tce.util.Cpf;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public class ServidorValidation extends Validation<Servidor> {

    @Override
    public void validate(Servidor objetoAP) throws ValidationException {
        // With the flag off nothing is checked at all, not even the generic model validation at
        // the end.
        if (!RemessaAP.validarDados) {
            return;
        }
        // The model is set before the custom checks so that validateModel at the end works on this
        // record, and all messages land in the same list.
        setModel(objetoAP);
        // Absent CPFs are skipped here; only a value that is present must pass Cpf.isCPF.
        if (objetoAP.getCpfConjuge() != null) {
            if (!Cpf.isCPF(objetoAP.getCpfConjuge())) {
                super.getListMessages().add(new Mensagem(objetoAP.getClass().getSimpleName() + ".xml",
                        Mensagem.ERRO, "Informe um CPF válido para o campo 'cpfConjuge'! (cpfServidor: " + objetoAP.getCpfServidor() + ")"));
            }
        }
        if (objetoAP.getCpfMae() != null) {
            if (!Cpf.isCPF(objetoAP.getCpfMae())) {
                super.getListMessages().add(new Mensagem(objetoAP.getClass().getSimpleName() + ".xml",
                        Mensagem.ERRO, "Informe um CPF válido para o campo 'cpfMae'!"));
            }
        }
        // Only Brazilian servers, with the country code matched case-insensitively, need a place
        // of birth and voter registration data.
        if (objetoAP.getSiglaPais() != null && "BR".equalsIgnoreCase(objetoAP.getSiglaPais())) {
            // Either field is enough; the message is added only when both are missing.
            if (objetoAP.getCodigoMunicipio() == null && objetoAP.getDistrito() == null) {
                super.getListMessages().add(new Mensagem(objetoAP.getClass().getSimpleName() + ".xml"
                        , Mensagem.ERRO
                        , "Caso o campo 'codigoMunicipio' não seja cadastrado, é necessário o preeenchimento do campo 'distrito'! CPF: " + objetoAP.getCpfServidor()));
            }
            // If any one of the five fields is missing, one message is added that shows all five
            // values, so the sender sees every gap at once.
            if (objetoAP.getSiglaEstado() == null || objetoAP.getTituloEleitorUf() == null || objetoAP.getTituloEleitorSecao() == null || objetoAP.getTituloEleitorZona() == null || objetoAP.getTituloEleitor() == null) {
                super.getListMessages().add(new Mensagem(objetoAP.getClass().getSimpleName() + ".xml"
                        , Mensagem.ERRO
                        , "Para servidores brasileiros, todos os campos a seguir devem existir e conter valores: \n"
                        + " (siglaEstado = '" + objetoAP.getSiglaEstado()
                        + "', tituloEleitorUf = '" + objetoAP.getTituloEleitorUf()
                        + "', tituloEleitorSecao = '" + objetoAP.getTituloEleitorSecao()
                        + "', tituloEleitorZona = '" + objetoAP.getTituloEleitorZona()
                        + "', tituloEleitor = '" + objetoAP.getTituloEleitor() + "') CPF: " + objetoAP.getCpfServidor()));
            }
        }
        // Going by the message text, 3 means married, and then cpfConjuge must be given.
        if (objetoAP.getEstadoCivil().equals(3) && objetoAP.getCpfConjuge() == null) {
            super.getListMessages().add(new Mensagem(objetoAP.getClass().getSimpleName() + ".xml"
                    , Mensagem.ERRO
                    , "O campo 'cpfConjuge' é obrigatório caso estadoCivil seja 3 – Casado: \n (estadoCivil = '" + objetoAP.getEstadoCivil()
                    + "', cpfConjuge = '" + objetoAP.getCpfConjuge()
                    + "') CPF: " + objetoAP.getCpfServidor()));
        }
        // Runs after the custom checks, so their messages come before the generic ones.
        super.validateModel();
    }

    /**
     * Lists Brazilian servers that have no distrito and whose codigoMunicipio matches no Municipio
     * by IBGE code.
     */
    public void RegraSER1_v1(RemessaAP aps) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando RegraSER1_v1");
        // The left join keeps every server; b.id is null picks those whose code found no matching
        // Municipio.
        String query = "select distinct cpfServidor, a.nome, codigoMunicipio, distrito from Servidor a left join "
                + "   Municipio b on cast(a.codigoMunicipio as bigint) = b.ibge "
                + " where b.id is null and a.distrito is null and siglaPais = 'BR'";
        List<Object[]> resultado = new ServidorRepository().listObject(query);

        if (resultado == null || resultado.isEmpty()) {
            return;
        }

        String erro = "";
        if (resultado.size() > 0) {
            erro += "SER1 - O campo 'codigoMunicipio' do arquivo 'Servidor' deve conter um código do IBGE válido ou o campo distrito deve ser preenchido. \n Valores encontrados: \n  ";
            // Only the first 20 rows go into the text; the full result list is passed to
            // mensagemCompletarTamanho below.
            for (Object[] obj : resultado.stream().limit(20).collect(Collectors.toList())) {
                erro += " cpfServidor: " + obj[0] + ";  nome: " + obj[1] + ";  codigoMunicipio: " + obj[2] + "; \n ";
            }
            erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
            aps.getErros().add(new Mensagem("Servidor", aps.mensagem, erro));
        }
    }

    /**
     * Sends the CPFs from regraRppsAntigos to the verificarAposentados service and reports every
     * CPF the service returns.
     */
    public void RegraSER2_v1(RemessaAP aps) throws ApplicationException {
        try {
            ValidaRemessaValidation.setAndamento("Verificando RegraSER2_v1");
            List<Object[]> resultadoCpfs = new ServidorRepository().regraRppsAntigos(aps);
            if (resultadoCpfs == null || resultadoCpfs.isEmpty()) {
                return;
            }
            String cpfs = "";
            Integer i = 0;
            // Builds a comma-separated list with no trailing comma: the first element goes in bare
            // and each later one is prefixed by a comma, so three entries give "a,b,c".
            while (i < resultadoCpfs.size()) {
                if (i == 0) {
                    cpfs += String.valueOf(resultadoCpfs.get(i));
                } else {
                    cpfs += "," + String.valueOf(resultadoCpfs.get(i));
                }
                i++;
            }
            Client client = ClientBuilder.newClient();
            WebTarget webTarget = client.target(Services.getUrl() + "sicapap/verificarAposentados");
            // The unit id and the CPF list are added as two path segments after
            // verificarAposentados.
            webTarget = webTarget.path(aps.getRemessa().getIdUnidadeGestora()).path(cpfs);
            Invocation.Builder invocationBuilder = webTarget.request(MediaType.TEXT_PLAIN);
            Response response = invocationBuilder.get();
            String resultado = response.readEntity(String.class);
            // The body has already been read into resultado, so closing the client here does not
            // lose it.
            client.close();
            // An error status is a failed look-up, reported by the catch below, not a list of CPFs.
            if (response.getStatusInfo().getFamily() != Response.Status.Family.SUCCESSFUL) {
                throw new ApplicationException("verificarAposentados: HTTP " + response.getStatus());
            }
            // A reply of five characters or fewer is taken as no matches.
            if (resultado != null && resultado.length() > 5) {
                String erro = "SER2 - Servidores desligados devem ter sido enviados pelas unidades gestora de origem para que seja possível o envio por um RPPS: "
                        + "\n Valores encontrados: \n  ";
                // Strips the brackets and splits on comma-space, so "[1, 2]" gives the entries "1"
                // and "2".
                String[] cpfsEncontrados = resultado.replace("[", "").replace("]", "").split(", ");
                for (String s : cpfsEncontrados) {
                    erro += "cpfServidor: " + s + "; \n ";
                }
                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultadoCpfs, erro);
                aps.getErros().add(new Mensagem("Servidor", aps.mensagem, erro));
                System.out.println(erro);
            }
        } catch (Exception e) {
            // Any failure, including the HTTP call, adds an error, so the remessa cannot pass SER2
            // unchecked.
            aps.getErros().add(new Mensagem("Servidor", Mensagem.ERRO, "Erro na análise da regra 'RegraSER2_v1'. Por favor, entre em contato com o suporte do Sicap."));
            e.printStackTrace();
        }

    }

    /**
     * Lists servers that have no Admissao row and whose CPF does not appear on any server whose
     * admission is linked to inforemessa by chave.
     */
    public void RegraSER3_v1(RemessaAP aps) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando RegraSER3_v1");
        // The cpfs CTE lets a CPF pass when another Servidor row with the same CPF has an
        // admission in inforemessa.
        String query = "with cpfs as (select distinct cpfServidor from Servidor sa join Admissao ada on sa.id = ada.idServidor join inforemessa i on i.chave = ada.chave "
                + ")"
                + "select distinct s.cpfServidor, s.nome from Servidor s "
                + "    left join Admissao ad on s.id = ad.idServidor "
                + "    where ad.id is null and not exists (select 1 from cpfs sa where sa.cpfServidor = s.cpfServidor) ";
        List<Object[]> resultado = new ServidorRepository().listObject(query);
        if (resultado == null || resultado.isEmpty()) {
            return;
        }
        String erro = "";
        if (resultado.size() > 0) {
            erro += "\nSER3 - Os servidores cadastrados devem ter pelo menos uma admissão. \n Servidores sem admissão: \n  ";
            for (Object[] obj : resultado.stream().limit(20).collect(Collectors.toList())) {
                erro += " cpfServidor: " + obj[0] + ";  nome: " + obj[1] + ";  \n ";
            }
            erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
            aps.getErros().add(new Mensagem("Servidor", aps.mensagem, erro));
        }
    }

}
