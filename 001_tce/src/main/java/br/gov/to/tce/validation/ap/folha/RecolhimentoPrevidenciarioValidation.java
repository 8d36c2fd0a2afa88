/*
 * Checks previdentiary payment records (RecolhimentoPrevidenciario) of a submission, first one
 * record at a time in validate and then as whole sets through SQL run by
 * RecolhimentoPrevidenciarioRepository. Each set rule runs one query, takes at most 20 offending
 * rows into a message, passes it through ValidaRemessaValidation.mensagemCompletarTamanho and adds
 * the result to the RemessaAP error list instead of throwing. validaObOrigem drives the rules on
 * payment numbers containing 'GD' and their 'obOrigem' link. For one fixed unit it first fetches
 * matching origin records from a remote service and saves them, so the later OB-minus-GD sums can
 * see them.
 */
package br.gov.to.tce.validation.ap.folha;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.folha.RecolhimentoPrevidenciario;
import br.gov.to.tce.repository.UnidadeGestoraRepository;
import br.gov.to.tce.repository.ap.folha.RecolhimentoPrevidenciarioRepository;
import br.gov.to.tce.service.Services;
import br.gov.to.tce.util.Util;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;
import br.gov.to.tce.validation.ap.ValidaRemessaValidation;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Per-record rules use the inherited message list and model, while the set rules only touch the
 * RemessaAP passed in and the database.
 */
public class RecolhimentoPrevidenciarioValidation extends Validation<RecolhimentoPrevidenciario> {

    /**
     * Adds missing-field errors to the inherited message list and then lets the superclass
     * validate the model, so both kinds of errors end up together.
     */
    @Override
    public void validate(RecolhimentoPrevidenciario objeto) throws ValidationException {
        
        // A global switch on RemessaAP: when data validation is off, no message is added and
        // validateModel is not called at all.
        if(RemessaAP.validarDados == false) {
            return;
        }
        
        // The model must be set before validateModel runs at the end, since that call reads it
        // from the superclass.
        setModel(objeto);

        // Field requirements apply only when houvePagamento equals the SIM constant's string; a
        // null or any other value skips straight to validateModel.
        if (objeto.getHouvePagamento() != null) {
            if (RecolhimentoPrevidenciario.HouvePagamento.SIM.toString().equals(objeto.getHouvePagamento())) {
                // One combined message is added even if several of the five fields are null, so
                // the count of errors does not grow with the number of missing fields.
                if (objeto.getAnoCompetencia() == null || objeto.getMesCompetencia() == null || 
                        objeto.getDataPagamento() == null || objeto.getNumeroPagamento() == null ||
                                objeto.getRegimePrevidenciario() == null) {
                    super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName()+".xml", Mensagem.ERRO, "Os campos 'anoCompetencia', 'mesCompetencia', "
                            + "'dataPagamento', 'numeroPagamento' e 'regimePrevidenciario'  não podem ser nulos"));
                }
                // A null valorPago is accepted only for the exact numeroPagamento literal compared
                // here; any other number with a null value gets the error.
                if(objeto.getValorPago()==null && !"9999999999999".equals(objeto.getNumeroPagamento())){
                    super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName()+".xml", Mensagem.ERRO, "O campo 'valorPago' não pode ser nulo."));
                }
                
            }
        }
        
        super.validateModel();
    }
    
    /**
     * Verifica se o 'cnpjOrgaoDestino' dos recolhimentos com pagamento corresponde a uma unidade gestora cadastrada.
     * @param objeto
     * @throws ApplicationException 
     */
    public void RegraRecPrev1_v1(RemessaAP objeto) throws ApplicationException {
        
        // Publishes the current step name through ValidaRemessaValidation so progress can be
        // followed while the rules run.
        ValidaRemessaValidation.setAndamento("Verificando RegraRecPrev1_v1");
        
        Object ug = null;

        // Any exception in either query, including a count that does not parse as an integer, is
        // caught below and turned into a generic error message, so the caller never sees it.
        try {
            // A first cheap count over the whole table; when it is null or zero there is nothing
            // to check and the method returns without adding anything.
            ug = new UnidadeGestoraRepository().findNative("Select count(1) From  RecolhimentoPrevidenciario ");
            
            if(ug==null || Integer.parseInt(ug.toString())==0) {
                return;
            }
            
            // Counts paid records of this unit and submission number whose cnpjOrgaoDestino has no
            // matching UnidadeGestora row: the left join leaves u.id null exactly for those
            // records.
            ug = new UnidadeGestoraRepository().getSingleObject("Select count(1) From "
                    + "RecolhimentoPrevidenciario r left join UnidadeGestora u on r.cnpjOrgaoDestino = u.id "
                    + "join    inforemessa i on i.chave = r.chave where r.houvePagamento = " + 
                    RecolhimentoPrevidenciario.HouvePagamento.SIM.getValor() + " and    "
                    + "i.idUnidadeGestora = '" + RemessaAP.idUnidadeGestora + "' and    i.remessa =   " + objeto.getRemessa().getRemessa() + " and u.id is null");
            // A single error is added no matter how many records fail; the count is only tested
            // for being above zero.
            if (Integer.parseInt(ug.toString()) > 0) {
                objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario.xml", Mensagem.ERRO, "Informe uma unidade gestora válida para o campo 'cnpjOrgaoDestino'."));
            }
        } catch (Exception e) {
            // The stack trace is printed and a user-facing message replaces the exception; the
            // method then ends normally.
            e.printStackTrace();
            objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario.xml", Mensagem.ERRO, "Erro ao validar o campo 'cnpjOrgaoDestino'. Por favor entre em contato com o Sicap."));
        }

    }
    
    /**
     * Applies only to regime 1 records of this submission's chave and reports groups whose paid
     * value differs from the sum of the components by more than 1 in either direction.
     */
    public void RegraRecPrev01_v1(RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando RegraRecPrev01_v1");
        
        // Groups by chave, cnpjOrgaoDestino and valorPago so several records with the same
        // destination and paid value are summed together. Example: valorPago 100 against 60 + 30 +
        // 5 = 95 fails because 100 > 96, while 100.50 against 100 passes. A null valorPago makes
        // both having comparisons unknown, so such groups are not reported, even though the third
        // column shows it as 0.
        String query = "select rp.chave,\n" +
        "       rp.cnpjOrgaoDestino,\n" +
        "       ifnull(rp.valorPago,0),\n" +
        "       sum(ifnull(rp.servidorSegurado,0)+ifnull(rp.servidorPatronal,0)+ifnull(rp.contribuitesIndividuaisSegurado,0)+\n" +
        "           ifnull(rp.contribuitesIndividuaisPatronal,0) + ifnull(rp.outrasEntidades,0) + ifnull(rp.acrescimos,0)-\n" +
        "           ifnull(rp.salarioFamilia,0)- ifnull(rp.salarioMaternidade,0)-ifnull(rp.deducoes,0)) soma \n" +
        "from RecolhimentoPrevidenciario rp where rp.regimePrevidenciario = 1 and rp.chave ='"+objeto.getRemessa().getChave()+"' \n" +
        "group by rp.chave, rp.cnpjOrgaoDestino, rp.valorPago\n" +
        "having rp.valorPago > sum(ifnull(rp.servidorSegurado,0)+ifnull(rp.servidorPatronal,0)+ifnull(rp.contribuitesIndividuaisSegurado,0)+\n" +
        "           ifnull(rp.contribuitesIndividuaisPatronal,0) + ifnull(rp.outrasEntidades,0) + ifnull(rp.acrescimos,0)-\n" +
        "           ifnull(rp.salarioFamilia,0)- ifnull(rp.salarioMaternidade,0)-ifnull(rp.deducoes,0))+1 or " +
        "        rp.valorPago < sum(ifnull(rp.servidorSegurado,0)+ifnull(rp.servidorPatronal,0)+ifnull(rp.contribuitesIndividuaisSegurado,0)+\n" +
        "           ifnull(rp.contribuitesIndividuaisPatronal,0) + ifnull(rp.outrasEntidades,0) + ifnull(rp.acrescimos,0)-\n" +
        "           ifnull(rp.salarioFamilia,0)- ifnull(rp.salarioMaternidade,0)-ifnull(rp.deducoes,0))-1";
        
        // Each returned row holds chave, cnpjOrgaoDestino, paid value and the computed sum, in
        // that order, which the message loop below reads by index.
        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject(query);

        if (resultado != null && !resultado.isEmpty()) {
            String erro = "";

            if (resultado.size() > 0) {
                erro += "RecPrev01_v1 - O valor pago do RGPS é resultado das seguintes operações: patronal + segurado + contribuintes individuais + outras entidades + acrescimos - salário família - salário Maternidade - deduções. \n "
                        + "Valores encontrados: \n";
                // Only the first 20 rows are written out; the whole list is still handed to
                // mensagemCompletarTamanho afterwards.
                for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                    erro += "CNPJ do órgão destino: " + object[1] + "; Valor Pago: " + object[2] + "; Valores somados: " + object[3] + "\n";
                }
                
                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
                
                // Error is tagged with the RemessaAP's own mensagem value as its type instead of a
                // fixed constant.
                objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario", objeto.mensagem, erro));
            }
        }
    }
    
    /**
     * Regime 2 records must match patronal + segurado + acrescimos - deducoes exactly once the sum
     * is rounded to two decimals, with no tolerance.
     */
    public void RegraRecPrev02_v1(RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando RegraRecPrev02_v1");
        
        // Example: valorPago 100.00 against 60 + 40.004 = 100.004, which rounds to 100.00 and
        // passes; 100.01 against the same parts is reported. Null components count as 0 through
        // ifnull.
        String query = "select rp.chave,\n" +
        "       rp.cnpjOrgaoDestino,\n" +
        "       rp.valorPago,\n" +
        "       (ifnull(rp.servidorSegurado,0)+ifnull(rp.servidorPatronal,0)+ ifnull(rp.acrescimos,0)-ifnull(rp.deducoes,0) ) soma\n" +
        " from RecolhimentoPrevidenciario rp\n" +
        " where rp.regimePrevidenciario = 2 and rp.chave ='"+objeto.getRemessa().getChave()+"' and\n" +
        " rp.valorPago != ROUND((ifnull(rp.servidorSegurado,0)+ifnull(rp.servidorPatronal,0)+ifnull(rp.acrescimos,0) -ifnull(rp.deducoes,0)), 2) ";
        
        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject(query);

        if (resultado != null && !resultado.isEmpty()) {
            String erro = "";

            if (resultado.size() > 0) {
                erro += "RecPrev02_v1 - O valor pago do RPPS é resultado das seguintes operações:  patronal + segurado + acrescimos - deduções \n "
                        + "Valores encontrados: \n";
                for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                    erro += "CNPJ do órgão destino: " + object[1] + "; Valor Pago: " + object[2] + "; Valores somados: " + object[3] + "\n";
                }
                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
                objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario", objeto.mensagem, erro));
            }
        }
    }
    
    /**
     * Regime 3 uses the same formula as regime 2 but allows a difference of up to 1 in absolute
     * value, so 100 against 99.20 passes and 100 against 98.50 is reported.
     */
    public void RegraRecPrev03_v1(RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando RegraRecPrev03_v1");

        String query = "select rp.chave,\n" +
        "       rp.cnpjOrgaoDestino,\n" +
        "       rp.valorPago,\n" +
        "       (ifnull(rp.servidorSegurado,0)+ifnull(rp.servidorPatronal,0)+ ifnull(rp.acrescimos,0)-ifnull(rp.deducoes,0) ) soma\n" +
        "from RecolhimentoPrevidenciario rp \n" +
        " where rp.regimePrevidenciario = 3 and rp.chave ='"+objeto.getRemessa().getChave()+"'  and\n " +
        " ABS(rp.valorPago - (ifnull(rp.servidorSegurado,0)+ifnull(rp.servidorPatronal,0)+ ifnull(rp.acrescimos,0) -ifnull(rp.deducoes,0)))>1 ";
        
        // Rows are read by index below: cnpjOrgaoDestino at 1, paid value at 2, computed sum at 3.
        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject(query);

        if (resultado != null && !resultado.isEmpty()) {
            String erro = "";

            if (resultado.size() > 0) {
                erro += "RecPrev03_v1 - O valor pago do RPPS outros Entes é resultado das seguintes operações:  patronal+segurado+ acrescimos - deduções \n "
                        + "Valores encontrados: \n";
                for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                    erro += "CNPJ do órgão destino: " + object[1] + "; Valor Pago: " + object[2] + "; Valores somados: " + object[3] + "\n";
                }
                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
                objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario", objeto.mensagem, erro));
            }
        }
    }
    
    /**
     * The three negative-value checks and the obOrigem-without-GD check always run. The GD branch
     * runs only when no unauthorized GD record was found and this submission's unit equals the
     * fixed id. Inside it buscarObOrigem must come first, because it saves fetched origin records
     * that validaObOrigemExiste and the three OB-minus-GD sums read from the same table.
     */
    public void validaObOrigem(RemessaAP objeto) throws ApplicationException, ValidationException, IOException, InterruptedException {
       
        validaValorPagoNegativo(objeto);
        validaServidorPatronalNegativo(objeto);
        validaServidorSeguradoNegativo(objeto);
        validaObOrigemSemPagamentoGd(objeto);
        
         // validaPagamentoGdSemAutorizacao both adds its own error and returns false when it finds
         // GD records for other units, which also keeps the GD branch from running.
         if (validaPagamentoGdSemAutorizacao(objeto) == true && objeto.getRemessa().getIdUnidadeGestora().equals("26894022000136")) {
             
            // Can throw IOException or InterruptedException from the HTTP call, which leave this
            // method without running the remaining GD checks.
            buscarObOrigem(objeto);
            
            validaValorPagoPositivo(objeto);
            validaServidorPatronalPositivo(objeto);
            validaServidorSeguradoPositivo(objeto);
            validaObOrigemExiste(objeto);
            validaObrigatoriedadeObOrigem(objeto);
            validaValorPagoObMenosGDMenorZero(objeto);
            validaServidorPatronalObMenosGDMenorZero(objeto);
            validaServidorSeguradoObMenosGDMenorZero(objeto);
            
        } else {
            return;
        }

    }
    
    /**
     * Reports records of this chave that have a non-empty obOrigem while numeroPagamento lacks
     * 'GD'; the origin link is meaningful only on GD records.
     */
    public void validaObOrigemSemPagamentoGd(RemessaAP objeto) throws ApplicationException {

        ValidaRemessaValidation.setAndamento("Verificando validaObOrigemSemPagamentoGd");
        
        // Both null and empty-string obOrigem count as not filled, so only real values are
        // flagged.
        String query = "select rp.houvePagamento, rp.anoCompetencia, rp.numeroPagamento \n" +
                "from RecolhimentoPrevidenciario rp \n" +
                " where rp.chave ='" + objeto.getRemessa().getChave() + "' and obOrigem is not null and obOrigem <> '' and numeroPagamento not like '%GD%' ";
                

        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject(query);

        if (resultado != null && !resultado.isEmpty()) {
            String erro = "";

            if (resultado.size() > 0) {
                erro += "O campo 'obOrigem' somente deve ser preenchido quando o campo 'numeroPagamento' contiver a sigla 'GD' em sua composição!  \n "
                        + "Valores encontrados: \n";
                for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                    erro += "houvePagamento: " + object[0] + "; anoCompetencia: " + object[1] + "; numeroPagamento: " + object[2] + "\n";
                }
                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
                objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario", objeto.mensagem, erro));
            }
        }
    }
    
    /**
     * Returns true when this chave has no GD record belonging to a unit other than the fixed id,
     * and false after adding an error when it does; validaObOrigem uses that result as a gate.
     */
    public boolean validaPagamentoGdSemAutorizacao(RemessaAP objeto) throws ApplicationException {

        ValidaRemessaValidation.setAndamento("Verificando validaPagamentoGdSemAutorizacao");
        
        // The join to inforemessa supplies the unit id of the record's submission, which is what
        // the GD authorization depends on.
        String query = "select rp.houvePagamento, rp.anoCompetencia, rp.numeroPagamento \n" +
                "from RecolhimentoPrevidenciario rp inner join inforemessa ir on ir.chave = rp.chave \n" +
                " where rp.chave ='" + objeto.getRemessa().getChave() + "' " 
                + "and numeroPagamento like '%GD%' and ir.idunidadeGestora <> '26894022000136'";
                

        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject(query);

        if (resultado != null && !resultado.isEmpty()) {
            String erro = "";

            if (resultado.size() > 0) {
                erro += "Para o campo 'numeroPagamento' não está autorizada sigla 'GD' em sua composição, para esta unidade! "
                        + "\n Valores encontrados: \n";
                for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                    erro += "houvePagamento: " + object[0] + "; anoCompetencia: " + object[1] + "; numeroPagamento: " + object[2] + "\n";
                }
                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
                objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario", objeto.mensagem, erro));
            } else {
             // Unreachable in practice, since the list was already checked for being non-empty;
             // true here has the same meaning as the outer branch.
             return true;
            }
        } else {
         return true; 
        }
        
        // Reached only after the error was added, so false always comes with a message in the
        // error list.
        return false;
    }
    
    /**
     * Runs inside the GD branch: every GD record of this chave needs a non-empty obOrigem, the
     * reverse of validaObOrigemSemPagamentoGd.
     */
    public void validaObrigatoriedadeObOrigem(RemessaAP objeto) throws ApplicationException {

        ValidaRemessaValidation.setAndamento("Verificando validaObrigatoriedadeObOrigem");
        
        String query = "select rp.houvePagamento, rp.anoCompetencia, rp.numeroPagamento \n" +
                "from RecolhimentoPrevidenciario rp \n" +
                " where rp.chave ='" + objeto.getRemessa().getChave() + "' and (obOrigem is null OR obOrigem = '') and numeroPagamento like '%GD%' ";
                

        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject(query);

        if (resultado != null && !resultado.isEmpty()) {
            String erro = "";

            if (resultado.size() > 0) {
                erro += "O campo 'obOrigem' é obrigatório quando o campo 'numeroPagamento' contiver a sigla 'GD' em sua composição! \n "
                        + "Valores encontrados: \n";
                for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                    erro += "houvePagamento: " + object[0] + "; anoCompetencia: " + object[1] + "; numeroPagamento: " + object[2] + "\n";
                }
                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
                objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario", objeto.mensagem, erro));
            }
        }
    }
    
    /**
     * Non-GD records must have a strictly positive valorPago: 0 is reported as well as negatives.
     * GD records are skipped here because they carry negative values.
     */
    public void validaValorPagoNegativo(RemessaAP objeto) throws ApplicationException {

        ValidaRemessaValidation.setAndamento("Verificando validaValorNegativo");

        // The inner join to inforemessa drops records whose chave has no inforemessa row, so those
        // are never reported.
        String query = "select rp.houvePagamento, rp.anoCompetencia, rp.numeroPagamento \n"
                + "from RecolhimentoPrevidenciario rp inner join inforemessa ir on ir.chave = rp.chave \n"
                + " where rp.chave ='" + objeto.getRemessa().getChave() + "' and rp.valorPago <= 0 and numeroPagamento not like '%GD%'";

        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject(query);

        if (resultado != null && !resultado.isEmpty()) {
            String erro = "";

            if (resultado.size() > 0) {
                erro += "O campo 'valorPago' deve ser maior do que 0! \n "
                        + "Valores encontrados: \n";
                for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                    erro += "houvePagamento: " + object[0] + "; anoCompetencia: " + object[1] + "; numeroPagamento: " + object[2] + "\n";
                }
                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
                objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario", objeto.mensagem, erro));
            }
        }
    }

    /**
     * Non-GD records may have servidorPatronal equal to 0; only negative values are reported. A
     * null value fails the comparison and is not reported.
     */
    public void validaServidorPatronalNegativo(RemessaAP objeto) throws ApplicationException {

        ValidaRemessaValidation.setAndamento("Verificando validaValorNegativo");

        String query = "select rp.houvePagamento, rp.anoCompetencia, rp.numeroPagamento \n"
                + "from RecolhimentoPrevidenciario rp inner join inforemessa ir on ir.chave = rp.chave \n"
                + " where rp.chave ='" + objeto.getRemessa().getChave() + "' and rp.servidorPatronal < 0 and numeroPagamento not like '%GD%'";

        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject(query);

        if (resultado != null && !resultado.isEmpty()) {
            String erro = "";

            if (resultado.size() > 0) {
                erro += "O campo 'servidorPatronal' deve ser maior ou igual a 0! \n "
                        + "Valores encontrados: \n";
                for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                    erro += "houvePagamento: " + object[0] + "; anoCompetencia: " + object[1] + "; numeroPagamento: " + object[2] + "\n";
                }
                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
                objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario", objeto.mensagem, erro));
            }
        }
    }

    /**
     * Same rule as the patronal check, applied to servidorSegurado: negatives on non-GD records
     * are reported, zero and null are not.
     */
    public void validaServidorSeguradoNegativo(RemessaAP objeto) throws ApplicationException {

        ValidaRemessaValidation.setAndamento("Verificando validaValorNegativo");

        String query = "select rp.houvePagamento, rp.anoCompetencia, rp.numeroPagamento \n"
                + "from RecolhimentoPrevidenciario rp inner join inforemessa ir on ir.chave = rp.chave \n"
                + " where rp.chave ='" + objeto.getRemessa().getChave() + "' and rp.servidorSegurado < 0 and numeroPagamento not like '%GD%'";

        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject(query);

        if (resultado != null && !resultado.isEmpty()) {
            String erro = "";

            if (resultado.size() > 0) {
                erro += "O campo 'servidorSegurado' deve ser maior ou igual a 0! \n "
                        + "Valores encontrados: \n";
                for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                    erro += "houvePagamento: " + object[0] + "; anoCompetencia: " + object[1] + "; numeroPagamento: " + object[2] + "\n";
                }
                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
                objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario", objeto.mensagem, erro));
            }
        }
    }
    
    /**
     * GD records of the fixed unit must carry a negative valorPago, so 0 and any positive value
     * are reported. This keeps the later OB plus GD sums working as subtractions.
     */
    public void validaValorPagoPositivo(RemessaAP objeto) throws ApplicationException {

        ValidaRemessaValidation.setAndamento("Verificando validaValorPositivo");

        String query = "select rp.houvePagamento, rp.anoCompetencia, rp.numeroPagamento \n"
                + "from RecolhimentoPrevidenciario rp inner join inforemessa ir on ir.chave = rp.chave \n"
                + " where rp.chave ='" + objeto.getRemessa().getChave() + "' and rp.valorPago >= 0 and ir.idunidadeGestora = '26894022000136' and numeroPagamento like '%GD%'";

        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject(query);

        if (resultado != null && !resultado.isEmpty()) {
            String erro = "";

            if (resultado.size() > 0) {
                erro += "O campo 'valorPago' deve ser menor do que 0! \n "
                        + "Valores encontrados: \n";
                for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                    erro += "houvePagamento: " + object[0] + "; anoCompetencia: " + object[1] + "; numeroPagamento: " + object[2] + "\n";
                }
                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
                objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario", objeto.mensagem, erro));
            }
        }
    }
    
    /**
     * GD records of the fixed unit may have servidorPatronal of 0 or below; only positive values
     * are reported.
     */
    public void validaServidorPatronalPositivo(RemessaAP objeto) throws ApplicationException {

        ValidaRemessaValidation.setAndamento("Verificando validaServidorPatronal");

        String query = "select rp.houvePagamento, rp.anoCompetencia, rp.numeroPagamento \n"
                + "from RecolhimentoPrevidenciario rp inner join inforemessa ir on ir.chave = rp.chave \n"
                + " where rp.chave ='" + objeto.getRemessa().getChave() + "' and rp.servidorPatronal > 0 and ir.idunidadeGestora = '26894022000136' and numeroPagamento like '%GD%'";

        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject(query);

        if (resultado != null && !resultado.isEmpty()) {
            String erro = "";

            if (resultado.size() > 0) {
                erro += "O campo 'servidorPatronal' deve ser menor ou igual a 0! \n "
                        + "Valores encontrados: \n";
                for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                    erro += "houvePagamento: " + object[0] + "; anoCompetencia: " + object[1] + "; numeroPagamento: " + object[2] + "\n";
                }
                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
                objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario", objeto.mensagem, erro));
            }
        }
    }
    
    /**
     * Mirror of the patronal rule for servidorSegurado on GD records of the fixed unit: values
     * above 0 are reported.
     */
    public void validaServidorSeguradoPositivo(RemessaAP objeto) throws ApplicationException {

        ValidaRemessaValidation.setAndamento("Verificando validaservidorSegurado");

        String query = "select rp.houvePagamento, rp.anoCompetencia, rp.numeroPagamento \n"
                + "from RecolhimentoPrevidenciario rp inner join inforemessa ir on ir.chave = rp.chave \n"
                + " where rp.chave ='" + objeto.getRemessa().getChave() + "' and rp.servidorSegurado > 0 and ir.idunidadeGestora = '26894022000136' and numeroPagamento like '%GD%'";

        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject(query);

        if (resultado != null && !resultado.isEmpty()) {
            String erro = "";

            if (resultado.size() > 0) {
                erro += "O campo 'servidorSegurado' deve ser menor ou igual a 0! \n "
                        + "Valores encontrados: \n";
                for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                    erro += "houvePagamento: " + object[0] + "; anoCompetencia: " + object[1] + "; numeroPagamento: " + object[2] + "\n";
                }
                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
                objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario", objeto.mensagem, erro));
            }
        }
    }

    /**
     * Checks that, for each origin OB, its paid total plus the (negative) totals of the GDs
     * pointing at it does not drop below zero. Unlike the earlier rules, the query reads every row
     * of the table and is not filtered by this submission's chave.
     */
    public void validaValorPagoObMenosGDMenorZero(RemessaAP objeto) throws ApplicationException {

        ValidaRemessaValidation.setAndamento("Verificando validaGuiaDevolucao");
        
        // gd sums GD values per number, obOrigem, competence, regime and destination. ob sums the
        // records whose numeroPagamento equals a gd.obOrigem with the same competence, regime and
        // destination. calculoFinal stacks both under the OB number and the final select keeps
        // negative totals. Example: OB 1000 and one GD of -1200 give -200, which is reported; with
        // a GD of -800 the total is 200 and nothing is reported.
        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject("with gd as (select numeroPagamento,\n"
                + "                   obOrigem,\n"
                + "                   mesCompetencia,\n"
                + "                   anoCompetencia,\n"
                + "                   regimePrevidenciario,\n"
                + "                   cnpjOrgaoDestino,\n"
                + "                   sum(valorPago)  as valorDevolucaoTotal\n"
                + "            from RecolhimentoPrevidenciario\n"
                + "            where numeroPagamento like '%GD%'\n"
                + "            group by numeroPagamento, obOrigem, mesCompetencia, anoCompetencia, regimePrevidenciario,\n"
                + "                     cnpjOrgaoDestino),\n"
                + "     ob as (select rp.numeroPagamento,\n"
                + "                   rp.mesCompetencia,\n"
                + "                   rp.anoCompetencia,\n"
                + "                   rp.regimePrevidenciario,\n"
                + "                   rp.cnpjOrgaoDestino,\n"
                + "                   sum(rp.valorPago) as valorPagoTotal\n"
                + "            from RecolhimentoPrevidenciario rp\n"
                + "                     join gd on rp.numeroPagamento = gd.obOrigem\n"
                + "                and rp.mesCompetencia = gd.mesCompetencia\n"
                + "                and rp.anoCompetencia = gd.anoCompetencia\n"
                + "                and rp.regimePrevidenciario = gd.regimePrevidenciario\n"
                + "                and rp.cnpjOrgaoDestino = gd.cnpjOrgaoDestino\n"
                + "            group by rp.numeroPagamento, rp.mesCompetencia, rp.anoCompetencia, rp.regimePrevidenciario,\n"
                + "                     rp.cnpjOrgaoDestino),\n"
                + "     calculoFinal as (select ob.numeroPagamento,\n"
                + "                             ob.mesCompetencia,\n"
                + "                             ob.anoCompetencia,\n"
                + "                             ob.regimePrevidenciario,\n"
                + "                             ob.cnpjOrgaoDestino,\n"
                + "                             sum(valorPagoTotal) as valor\n"
                + "                      from ob\n"
                + "                      group by ob.numeroPagamento, ob.numeroPagamento, ob.mesCompetencia, ob.anoCompetencia,\n"
                + "                               ob.regimePrevidenciario,\n"
                + "                               ob.cnpjOrgaoDestino\n"
                + "                      union all\n"
                + "\n"
                + "                      select gd.obOrigem,\n"
                + "                             gd.mesCompetencia,\n"
                + "                             gd.anoCompetencia,\n"
                + "                             gd.regimePrevidenciario,\n"
                + "                             gd.cnpjOrgaoDestino,\n"
                + "                             sum(valorDevolucaoTotal) as valor\n"
                + "                      from gd\n"
                + "                      group by gd.obOrigem, gd.mesCompetencia, gd.anoCompetencia, gd.regimePrevidenciario,\n"
                + "                               gd.cnpjOrgaoDestino)\n"
                + "select numeroPagamento, mesCompetencia, anoCompetencia, regimePrevidenciario, cnpjOrgaoDestino, sum(valor)\n"
                + "from calculoFinal\n"
                + "group by numeroPagamento, mesCompetencia, anoCompetencia, regimePrevidenciario, cnpjOrgaoDestino\n"
                + "having sum(valor) < 0 ");

        if (resultado != null && !resultado.isEmpty()) {
            String erro = "";

            if (resultado.size() > 0) {
                erro += "O somatório do 'valorPago' de todas as Ordens Bancariás (OB) menos o somatório das Guias de Devolução (GD), não podem ser menor que R$0,00  \n"
                        + "    Valores encontrados (OB - GD < 0,00): \n";
                for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                    // Columns are number, month, year, regime, destination and sum; regime at
                    // index 3 is not shown. The sum goes through BigDecimal for money formatting,
                    // so a null sum would fail here, although the having clause keeps only rows
                    // whose sum is below zero.
                    erro += "     ObOrigem: " + object[0] + "; mesCompetencia: " + object[1] + "; anoCompetencia: " + object[2] + "; cnpjOrgaoDestino: " + object[4]
                            + "; valor(OB-GD): " + Util.maskMoneyBigDecimal(new BigDecimal(object[5].toString())) + ";\n";
                }
                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
                objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario", objeto.mensagem, erro));
            }
        }
    }
    
    /**
     * Same OB-plus-GD balance as the valorPago version but summing servidorPatronal, so each
     * component is checked on its own.
     */
    public void validaServidorPatronalObMenosGDMenorZero(RemessaAP objeto) throws ApplicationException {
        
            ValidaRemessaValidation.setAndamento("Verificando validaGuiaDevolucao");

        // Only the summed column differs from the valorPago query. A null servidorPatronal is
        // ignored by sum, and a group whose values are all null sums to null and drops out of the
        // having test.
        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject("with gd as (select numeroPagamento,\n"
                + "                   obOrigem,\n"
                + "                   mesCompetencia,\n"
                + "                   anoCompetencia,\n"
                + "                   regimePrevidenciario,\n"
                + "                   cnpjOrgaoDestino,\n"
                + "                   sum(servidorPatronal)  as valorDevolucaoTotal\n"
                + "            from RecolhimentoPrevidenciario\n"
                + "            where numeroPagamento like '%GD%'\n"
                + "            group by numeroPagamento, obOrigem, mesCompetencia, anoCompetencia, regimePrevidenciario,\n"
                + "                     cnpjOrgaoDestino),\n"
                + "     ob as (select rp.numeroPagamento,\n"
                + "                   rp.mesCompetencia,\n"
                + "                   rp.anoCompetencia,\n"
                + "                   rp.regimePrevidenciario,\n"
                + "                   rp.cnpjOrgaoDestino,\n"
                + "                   sum(rp.servidorPatronal) as servidorPatronalTotal\n"
                + "            from RecolhimentoPrevidenciario rp\n"
                + "                     join gd on rp.numeroPagamento = gd.obOrigem\n"
                + "                and rp.mesCompetencia = gd.mesCompetencia\n"
                + "                and rp.anoCompetencia = gd.anoCompetencia\n"
                + "                and rp.regimePrevidenciario = gd.regimePrevidenciario\n"
                + "                and rp.cnpjOrgaoDestino = gd.cnpjOrgaoDestino\n"
                + "            group by rp.numeroPagamento, rp.mesCompetencia, rp.anoCompetencia, rp.regimePrevidenciario,\n"
                + "                     rp.cnpjOrgaoDestino),\n"
                + "     calculoFinal as (select ob.numeroPagamento,\n"
                + "                             ob.mesCompetencia,\n"
                + "                             ob.anoCompetencia,\n"
                + "                             ob.regimePrevidenciario,\n"
                + "                             ob.cnpjOrgaoDestino,\n"
                + "                             sum(servidorPatronalTotal) as valor\n"
                + "                      from ob\n"
                + "                      group by ob.numeroPagamento, ob.numeroPagamento, ob.mesCompetencia, ob.anoCompetencia,\n"
                + "                               ob.regimePrevidenciario,\n"
                + "                               ob.cnpjOrgaoDestino\n"
                + "                      union all\n"
                + "\n"
                + "                      select gd.obOrigem,\n"
                + "                             gd.mesCompetencia,\n"
                + "                             gd.anoCompetencia,\n"
                + "                             gd.regimePrevidenciario,\n"
                + "                             gd.cnpjOrgaoDestino,\n"
                + "                             sum(valorDevolucaoTotal) as valor\n"
                + "                      from gd\n"
                + "                      group by gd.obOrigem, gd.mesCompetencia, gd.anoCompetencia, gd.regimePrevidenciario,\n"
                + "                               gd.cnpjOrgaoDestino)\n"
                + "select numeroPagamento, mesCompetencia, anoCompetencia, regimePrevidenciario, cnpjOrgaoDestino, sum(valor)\n"
                + "from calculoFinal\n"
                + "group by numeroPagamento, mesCompetencia, anoCompetencia, regimePrevidenciario, cnpjOrgaoDestino\n"
                + "having sum(valor) < 0 ");

        if (resultado != null && !resultado.isEmpty()) {
            String erro = "";

            if (resultado.size() > 0) {
                erro += "O somatório do 'servidorPatronal' de todas as Ordens Bancariás (OB) menos o somatório das Guias de Devolução (GD), não podem ser menor que R$0,00  \n"
                        + "    Valores encontrados (OB - GD < 0,00): \n";
                for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                    erro += "     ObOrigem: " + object[0] + "; mesCompetencia: " + object[1] + "; anoCompetencia: " + object[2] + "; cnpjOrgaoDestino: " + object[4]
                            + "; valor(OB-GD): " + Util.maskMoneyBigDecimal(new BigDecimal(object[5].toString())) + ";\n";
                }
                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
                objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario", objeto.mensagem, erro));
            }
        }
    }
    
    /**
     * Same OB-plus-GD balance, this time on servidorSegurado; a negative total for any OB key is
     * reported.
     */
    public void validaServidorSeguradoObMenosGDMenorZero(RemessaAP objeto) throws ApplicationException {

        ValidaRemessaValidation.setAndamento("Verificando validaGuiaDevolucao");

        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject("with gd as (select numeroPagamento,\n"
                + "                   obOrigem,\n"
                + "                   mesCompetencia,\n"
                + "                   anoCompetencia,\n"
                + "                   regimePrevidenciario,\n"
                + "                   cnpjOrgaoDestino,\n"
                + "                   sum(servidorSegurado)  as valorDevolucaoTotal\n"
                + "            from RecolhimentoPrevidenciario\n"
                + "            where numeroPagamento like '%GD%'\n"
                + "            group by numeroPagamento, obOrigem, mesCompetencia, anoCompetencia, regimePrevidenciario,\n"
                + "                     cnpjOrgaoDestino),\n"
                + "     ob as (select rp.numeroPagamento,\n"
                + "                   rp.mesCompetencia,\n"
                + "                   rp.anoCompetencia,\n"
                + "                   rp.regimePrevidenciario,\n"
                + "                   rp.cnpjOrgaoDestino,\n"
                + "                   sum(rp.servidorSegurado) as servidorSeguradoTotal\n"
                + "            from RecolhimentoPrevidenciario rp\n"
                + "                     join gd on rp.numeroPagamento = gd.obOrigem\n"
                + "                and rp.mesCompetencia = gd.mesCompetencia\n"
                + "                and rp.anoCompetencia = gd.anoCompetencia\n"
                + "                and rp.regimePrevidenciario = gd.regimePrevidenciario\n"
                + "                and rp.cnpjOrgaoDestino = gd.cnpjOrgaoDestino\n"
                + "            group by rp.numeroPagamento, rp.mesCompetencia, rp.anoCompetencia, rp.regimePrevidenciario,\n"
                + "                     rp.cnpjOrgaoDestino),\n"
                + "     calculoFinal as (select ob.numeroPagamento,\n"
                + "                             ob.mesCompetencia,\n"
                + "                             ob.anoCompetencia,\n"
                + "                             ob.regimePrevidenciario,\n"
                + "                             ob.cnpjOrgaoDestino,\n"
                + "                             sum(servidorSeguradoTotal) as valor\n"
                + "                      from ob\n"
                + "                      group by ob.numeroPagamento, ob.numeroPagamento, ob.mesCompetencia, ob.anoCompetencia,\n"
                + "                               ob.regimePrevidenciario,\n"
                + "                               ob.cnpjOrgaoDestino\n"
                + "                      union all\n"
                + "\n"
                + "                      select gd.obOrigem,\n"
                + "                             gd.mesCompetencia,\n"
                + "                             gd.anoCompetencia,\n"
                + "                             gd.regimePrevidenciario,\n"
                + "                             gd.cnpjOrgaoDestino,\n"
                + "                             sum(valorDevolucaoTotal) as valor\n"
                + "                      from gd\n"
                + "                      group by gd.obOrigem, gd.mesCompetencia, gd.anoCompetencia, gd.regimePrevidenciario,\n"
                + "                               gd.cnpjOrgaoDestino)\n"
                + "select numeroPagamento, mesCompetencia, anoCompetencia, regimePrevidenciario, cnpjOrgaoDestino, sum(valor)\n"
                + "from calculoFinal\n"
                + "group by numeroPagamento, mesCompetencia, anoCompetencia, regimePrevidenciario, cnpjOrgaoDestino\n"
                + "having sum(valor) < 0 ");

        if (resultado != null && !resultado.isEmpty()) {
            String erro = "";

            if (resultado.size() > 0) {
                erro += "O somatório do 'servidorSegurado' de todas as Ordens Bancariás (OB) menos o somatório das Guias de Devolução (GD), não podem ser menor que R$0,00  \n"
                        + "    Valores encontrados (OB - GD < 0,00): \n";
                for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                    // Row layout matches the other balance checks: OB number at 0, competence at 1
                    // and 2, destination at 4, signed total at 5 formatted as money.
                    erro += "     ObOrigem: " + object[0] + "; mesCompetencia: " + object[1] + "; anoCompetencia: " + object[2] + "; cnpjOrgaoDestino: " + object[4]
                            + "; valor(OB-GD): " + Util.maskMoneyBigDecimal(new BigDecimal(object[5].toString())) + ";\n";
                }
                erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
                objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario", objeto.mensagem, erro));
            }
        }
    }
    
    /**
     * Collects the distinct obOrigem values of this unit's GD records, asks a remote service for
     * the matching origin records and saves each one returned as a new row. This is how origin OBs
     * sent in earlier submissions become visible to the checks that run after it.
     */
    public void buscarObOrigem(RemessaAP objeto) throws ApplicationException, IOException, InterruptedException, ValidationException {

            RecolhimentoPrevidenciarioRepository repository = new RecolhimentoPrevidenciarioRepository();

            // Each value is wrapped in single quotes by the SQL concatenation, so the list holds
            // quoted strings ready to be joined into a filter. The unit filter goes through
            // InfoRemessa, so GD records from every submission of this unit are included, not only
            // the current chave.
            List obOrigemList = repository.findSQL("Select '''' || rp.obOrigem || '''' AS obOrigem from RecolhimentoPrevidenciario rp inner join InfoRemessa ir on ir.chave = rp.chave where idUnidadeGestora = '" + objeto.getRemessa().getIdUnidadeGestora() + "' and rp.numeroPagamento like '%GD%'"
                    + "group by rp.obOrigem");

            // With no GD records nothing is requested and nothing is saved.
            if (obOrigemList != null && !obOrigemList.isEmpty()) {

                // List.toString gives "['123', '456']"; removing the brackets leaves "'123',
                // '456'", which is sent as the filter string.
                String obOrigemFiltro = obOrigemList.toString().replace("[", "").replace("]", "");

                Map<String, String> parms = new HashMap<>();

                parms.put("filtro", obOrigemFiltro);
                parms.put("idUnidadeGestora", objeto.getRemessa().getIdUnidadeGestora());

                ObjectMapper mapper = new ObjectMapper();
                // Request body is a JSON object with two string fields, filtro and
                // idUnidadeGestora.
                String jsonInput = mapper.writeValueAsString(parms);

                HttpClient client = HttpClient.newHttpClient();
                // Endpoint is resolved through Services.url, and the client sends the request
                // synchronously, so this thread waits for the reply.
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(URI.create(Services.url("https://backend.org-ex.example/backend/folhaDePagamento/recolhimentoPrevidenciario/buscarObOrimComGd")))
                        .header("Content-Type", "application/json")
                        .POST(HttpRequest.BodyPublishers.ofString(jsonInput))
                        .build();

                HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
                System.out.println("Status: " + response.statusCode());

                // Any status other than 200, including other 2xx codes, becomes a user-facing
                // error carrying the status, and the method ends without saving.
                if (response.statusCode() != 200) {
                    objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario", objeto.mensagem, "Falha ao buscar OB de Origem, entre em contado com o suporte do Sicap Ap! Erro: " + response.statusCode()));
                } else {

                    // A body of exactly "[]" or an empty body means no origin was found; anything
                    // else is parsed as a JSON array of RecolhimentoPrevidenciario.
                    if (!response.body().equals("[]") && !response.body().isEmpty()) {

                        List<RecolhimentoPrevidenciario> lista = mapper.readValue(response.body(), new TypeReference<List<RecolhimentoPrevidenciario>>() {
                        });

                        for (RecolhimentoPrevidenciario obj : lista) {
                            // The class-level current submission is set to this RemessaAP before
                            // every save.
                            RecolhimentoPrevidenciario.setInfoRemessaAtual(objeto.getRemessa());
                            // The id is cleared so each returned record is saved as a new row
                            // instead of being matched with an id from the remote data.
                            obj.setId(null);
                            new RecolhimentoPrevidenciarioRepository().save(obj);
                        }
                    }
                }
            }
        }
    
    /**
     * Reports GD groups whose obOrigem matches no record with that numeroPagamento and the same
     * competence, regime and destination. It runs after buscarObOrigem, so records fetched from
     * the service count as existing. Like the balance checks, it reads the whole table without a
     * chave filter.
     */
    public void validaObOrigemExiste(RemessaAP objeto) throws ApplicationException {

        // ob here groups every record, GD ones included, and the left join keeps gd rows with no
        // partner; the where clause then retains only those. A null obOrigem never equals
        // anything, so such GD groups are always reported here.
        String query = "with gd as (select numeroPagamento,\n"
                + "                   obOrigem,\n"
                + "                   mesCompetencia,\n"
                + "                   anoCompetencia,\n"
                + "                   regimePrevidenciario,\n"
                + "                   cnpjOrgaoDestino,\n"
                + "                   sum(valorPago)  as valorDevolucaoTotal\n"
                + "            from RecolhimentoPrevidenciario\n"
                + "            where numeroPagamento like '%GD%'\n"
                + "            group by numeroPagamento, obOrigem, mesCompetencia, anoCompetencia, regimePrevidenciario,\n"
                + "                     cnpjOrgaoDestino),\n"
                + "     ob as (select rp.numeroPagamento,\n"
                + "                   rp.mesCompetencia,\n"
                + "                   rp.anoCompetencia,\n"
                + "                   rp.regimePrevidenciario,\n"
                + "                   rp.cnpjOrgaoDestino,\n"
                + "                   sum(rp.valorPago) as valorPagoTotal\n"
                + "            from RecolhimentoPrevidenciario rp\n"
                + "            group by rp.numeroPagamento, rp.mesCompetencia, rp.anoCompetencia, rp.regimePrevidenciario,\n"
                + "                     rp.cnpjOrgaoDestino) "
                + "select gd.numeroPagamento, gd.obOrigem, gd.mesCompetencia, gd.anoCompetencia, gd.regimePrevidenciario, gd.cnpjOrgaoDestino, gd.valorDevolucaoTotal  "
                + "from gd "
                + "   left join ob on gd.obOrigem = ob.numeroPagamento\n"
                + "    and gd.mesCompetencia = ob.mesCompetencia\n"
                + "    and gd.anoCompetencia = ob.anoCompetencia\n"
                + "    and gd.regimePrevidenciario = ob.regimePrevidenciario\n"
                + "    and gd.cnpjOrgaoDestino = ob.cnpjOrgaoDestino \n"
                + "where ob.numeroPagamento is null";

        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject(query);

        // Unlike the other rules there is no inner size check; a non-empty result always produces
        // one error.
        if (resultado != null && !resultado.isEmpty()) {
            String erro = "";

            erro += "Ordem Bancária não encontrada. O número preechido no campo 'obOrigem' deve existir na base de dados do ORG-EX ou no arquivo RecolhimentoPrevidenciario.xml   \n"
                    + "    Valores encontrados: \n";

            for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                // Row layout: numeroPagamento 0, obOrigem 1, month 2, year 3, regime 4,
                // destination 5, summed GD value 6. A null sum at index 6 would fail the
                // BigDecimal conversion.
                erro += "     ObOrigem: " + object[1] + "; numeroPagamento: " + object[0] + "; mesCompetencia: " + object[2] + "; anoCompetencia: " + object[3]
                        + "; regimePrevidenciario: " + object[4] + "; cnpjOrgaoDestino: " + object[5] + "; valoPago: " + Util.maskMoneyBigDecimal(new BigDecimal(object[6].toString())) + ";\n";
            }
            erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
            objeto.getErros().add(new Mensagem("RecolhimentoPrevidenciario", objeto.mensagem, erro));
        }
    }
}
