/*
 * Loads one accounting submission from a folder of XML files into repositories, and can delete it
 * again. salvarRemessa wraps salvarRemessaContabil with progress text and, in warning mode, turns
 * the resulting errors into warnings. salvarRemessaContabil reads InfoRemessa first to learn which
 * submission it is and registers itself with Repository. It then loads relational files on the
 * first and last submissions, then the monthly or budget files, and finally validates. Each file
 * goes through salvar, which builds a repository by reflection from currentPkg, so currentPkg must
 * be set before each save. zerarDados runs the same file lists through dropSchema, keyed by the
 * submission's chave.
 */
package br.gov.to.tce.application.contestado;

import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.ProgressBarService;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.SicapRemessa;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.contestado.mensal.Empenho;
import br.gov.to.tce.repository.InfoRemessaRepository;
import br.gov.to.tce.repository.MensagemRepository;
import br.gov.to.tce.repository.Repository;
import br.gov.to.tce.repository.contestado.relacional.PublicacaoRepository;
import br.gov.to.tce.util.Envio;
import br.gov.to.tce.util.JayReflection;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.Label;

public class RemessaContabil  extends SicapRemessa {


    public static final List<String> arquivosObrigatorios = Arrays.asList();

    public static List<String> getArquivoObrigatorio(){
        return arquivosObrigatorios;
    }
    /**
     * Static and mutable, so one list is shared by every instance.
     */
    public static List<Empenho> listaEmpenhoAnulados = new ArrayList<>();

    public void salvarRemessa(String caminho,int exercicio,int remessa, JProgressBar progressBar,JProgressBar progressBarDetalhado,ProgressBarService progressBarService,ProgressBarService progressBarServiceDetalhado) throws Exception {
        if(progressBarService != null) {
            // The bar runs from 0 to remessaAtual+2, and its position is the number of the
            // submission now being inserted.
            progressBarService.setMaxValue(remessaAtual+2);
            progressBarService.setCurrentValue(remessa);
            if(remessa != remessaAtual)
                progressBarService.setText("Inserindo "+remessa+"º remessa...");
            else {
                progressBarService.setText("Analisando remessa corrente...");
                // Pauses one second so the "analysing" text can be seen before the work starts.
                Thread.sleep(1000);
            }
        }

        // A fresh Label is passed as the validation controller only when a main progress bar
        // exists; otherwise the controller is null.
        salvarRemessaContabil(caminho,exercicio,remessa,progressBar == null? null : new Label(),progressBar,progressBarDetalhado,progressBarService,progressBarServiceDetalhado);

        // In warning mode, errors found while validating an earlier submission are kept as AVISO
        // messages and do not block anything.
        if(validarDados && SicapRemessa.aviso && getErros() != null && getErros().size() > 0)//se em modo aviso
        {
            getErros().forEach(o->{
                o.setTipo(Mensagem.Tipo.AVISO);
                // A null content becomes an empty string rather than getting the suffix.
                o.setConteudo((o.getConteudo() != null ? o.getConteudo() +" - Validação de Remessa Anterior. ": ""));
            });
        }

    }
    public void salvarRemessaContabil(String caminho,int exercicio,int remessa, Object validation,JProgressBar progressBar,JProgressBar progressBarDetalhado,ProgressBarService progressBarService,ProgressBarService progressBarServiceDetalhado) throws Exception {
        // Stored for salvar, which passes it to every repository's lerXML.
        validationController = validation;

        // The bars and services are kept only when a detailed bar is given, and salvar injects
        // them into repositories only when the detailed service is non-null.
        if (progressBarDetalhado != null) {
            progressBarDetalhado.setVisible(true);
            this.progressBarDetalhado = progressBarDetalhado;
            this.progressBar = progressBar;
            this.progressBarService = progressBarService;
            this.progressBarServiceDetalhado = progressBarServiceDetalhado;
        }

        currentPkg = "br.gov.to.tce.model";
        SicapRemessa.filePath = caminho;
         insertRelacional = false;

        SicapFactory.ModoTransaction modo = SicapFactory.getModoTransaction();

        // Outside reinsertion mode, InfoRemessa is read first with per-record transactions, and
        // the caller's mode is put back afterwards on both paths. An empty result (including the
        // early exit in salvar after error -24) ends the whole load.
        if(SicapFactory.isModoReInsercao() == false){
            SicapRemessa.arquivoAtual = "InfoRemessa";
            if(!modo.equals(SicapFactory.ModoTransaction.PORREGISTRO)) {
                SicapFactory.setModoTransaction(SicapFactory.ModoTransaction.PORREGISTRO);
            }

            List<Object> infoRemessa = salvar(caminho, arquivoAtual);
            if (infoRemessa == null || infoRemessa.size() == 0) {
                SicapFactory.setModoTransaction(modo);
                return;
            }
            this.remessa = (InfoRemessa) infoRemessa.get(0);
            idUnidadeGestora = this.remessa.getIdUnidadeGestora();

        }
        SicapFactory.setModoTransaction(modo);
        // Published in static state and to Repository so other code can reach the submission being
        // processed.
        SicapRemessa.infoRemessa = this.remessa;

        Repository.setRemessaContabil(this);

        if (SicapFactory.isModoImport()) {

            currentPkg = "br.gov.to.tce.model.contestado.relacional";
            // Submissions up to 13 (exercise 2024 or earlier) or up to 12 (later) use the full
            // relational list; later ones only register ContaContabil and FonteRecurso.
            List<String> relacionais =  remessa<=(this.getRemessa().getExercicio()<=2024?13:12) ? getArquivosRelacionais(exercicio, remessa, true) : new ArrayList<>( Arrays.asList("ContaContabil", "FonteRecurso"));
            relacionais.forEach(arquivo -> addRelacional(arquivo));
        }

        this.caminho = caminho;
        // Relational files are inserted only on the first submission (1 up to 2024, 0 after) or
        // the closing one (15 up to 2024, 14 after).
        if (remessa == (this.getRemessa().getExercicio() <= 2024 ? 1 : 0) || remessa == (this.getRemessa().getExercicio() <= 2024 ? 15 : 14)) {
            inserirRelacionais( exercicio,remessa);
        }



        // The first submission index holds budget files (orcamentario); any later one holds
        // monthly files (mensal).
        currentPkg = remessa > (this.getRemessa().getExercicio() <= 2024?1:0) ? "br.gov.to.tce.model.contestado.mensal" : "br.gov.to.tce.model.contestado.orcamentario";
        // Files that must be loaded even for an earlier submission: the long list while
        // remessaAtual is within the regular range, else only BalanceteVerificacao and
        // ContaCorrente.
        List<String> bimestraisNecessarios = remessaAtual <=(this.getRemessa().getExercicio() <= 2024 ? 13 : 12)? new ArrayList<>(Arrays.asList("ContaCorrente", "Empenho", "EmpenhoResto", "EmpenhoMovimento", "EmpenhoTransferencia", "Liquidacao","LiquidacaoResto", "LiquidacaoComprovante",  "Pagamento", "PagamentoFinanceiro", "PagamentoOficio", "ContaDisponibilidade", "DecretoAlteracaoOrcamentaria", "BalanceteVerificacao", "BalanceteReceita")): new ArrayList<>(Arrays.asList("BalanceteVerificacao", "ContaCorrente"));

        bimestraisNecessarios = bimestraisNecessarios.stream().distinct().collect(Collectors.toList());

        for (String clazz : getArquivosMensal(remessa>(this.getRemessa().getExercicio() <= 2024?1:0), exercicio, remessa)) {
            arquivoAtual = clazz;

            // Leftover-payables files are saved through the Empenho and Liquidacao repositories.
            // For example, "EmpenhoResto" becomes "Empenho", and its arquivoAtual still shows the
            // original name.
            if(remessa > (this.getRemessa().getExercicio() <= 2024?1:0)) {
                if (clazz.toLowerCase().contains("empenhoresto"))
                    clazz = "Empenho";
                if (clazz.toLowerCase().contains("liquidacaoresto"))
                    clazz = "Liquidacao";//restos a pagar são tratados como empenhos e liquidações da remessa em analise
            }

            boolean executa = false;

                if (clazz.contains("Liquidacao") && remessa == 5) {
                }
            // All files are loaded in import mode, on the first submission, when the loaded
            // InfoRemessa is the current submission (except submission 1), or on reprocessing.
            // Otherwise only the names in bimestraisNecessarios are loaded, compared without
            // regard to case.
            if(SicapFactory.isModoImport() || remessa == (this.getRemessa().getExercicio() <= 2024 ? 1 : 0) || (remessa != 1 && (this.remessa != null && this.remessa.getRemessa() == remessaAtual)) || (this.remessa.getAdmFilaRecebimento() != null && this.remessa.getAdmFilaRecebimento().isReprocessamento())) executa = true; //se for processando normalmente ou for uma reinserção, importa tudo
                else{//se não, importa apenas os arquivos necessarios

                    String finalClazz = clazz;
                if (bimestraisNecessarios.stream().anyMatch(o -> o.equalsIgnoreCase(finalClazz.toLowerCase()))) {
                    executa = true;
                }

            }
            if (clazz.equalsIgnoreCase("Empenho") && remessa == 12) {
            }

            // Set again before each save so the repository is looked up in the mensal or
            // orcamentario package, whatever currentPkg held after the previous save.
            currentPkg = remessa > (this.getRemessa().getExercicio() <= 2024?1:0) ? "br.gov.to.tce.model.contestado.mensal" : "br.gov.to.tce.model.contestado.orcamentario";
            if(executa)
                salvar(caminho, clazz);
        }

        validar();

        if (progressBarDetalhado != null)
            progressBarServiceDetalhado.setText("Analise finalizada!");
    }

    public void inserirRelacionais(int exercicio,int remessa) throws Exception {
        inserirRelacionais(exercicio, remessa, null);
    }


    /**
     * With arquivo null, it loads every relational file for the submission; with a name, it loads
     * just that file. Each file is saved and then registered with addRelacional.
     */
    public void inserirRelacionais(int exercicio, int remessa, String arquivo)throws Exception{
        currentPkg = "br.gov.to.tce.model.contestado.relacional";
        // This list is used here only to test whether Credor is among the relational files.
        List<String> relacionais =  remessa<=(this.getRemessa().getExercicio()<=2024?13:12) ? getArquivosRelacionais(exercicio, remessa, true) : new ArrayList<>( Arrays.asList("ContaContabil", "FonteRecurso"));
        for (String clazz : arquivo == null ? getArquivosRelacionais(exercicio, remessa, true) : Arrays.asList(arquivo)) {

            arquivoAtual = clazz;

            // Files listed in naoDelete are neither loaded nor registered here.
            if(!naoDelete.contains(clazz)){

                // On an ordinary middle submission, relational files are skipped. That applies
                // past the second (or first) index, with no Credor, not the First pass, not the
                // closing submission, not reprocessing, and when the loaded InfoRemessa is not the
                // current one.
                if (remessa > (this.getRemessa().getExercicio() <= 2024?2:1) && !relacionais.contains("Credor") &&
                        !SicapRemessa.First && remessa != (this.getRemessa().getExercicio() <= 2024?15:14) && (this.remessa.getAdmFilaRecebimento() == null || !this.remessa.getAdmFilaRecebimento().isReprocessamento())&& (this.remessa == null || this.remessa.getRemessa() != remessaAtual))
                    continue;
                String caminho = this.caminho;
                // The path is pointed at the requested submission's folder. For example, with unit
                // 123 loaded as submission 5 and remessa 3, "…/123/5" becomes "…/123/3".
                if(arquivo != null && !caminho.endsWith(Envio.barra+remessa)){//ajusta o caminho para a pasta da remessa informada
                    caminho = caminho.replace(this.remessa.getIdUnidadeGestora()+Envio.barra+this.remessa.getRemessa(),this.remessa.getIdUnidadeGestora()+Envio.barra+remessa);
                }
                salvar(caminho, clazz);
                addRelacional(clazz);
            }
        }
    }


    private List<String> getArquivosMensal(boolean mensal,int exercicio, int remessa){
        // In reinsertion mode, a non-empty preset list of monthly files takes the place of the
        // lists from Validation.
        if(SicapFactory.isModoReInsercao() && SicapRemessa.arquivosMensais != null && SicapRemessa.arquivosMensais.size() > 0)
            return SicapRemessa.arquivosMensais;
            else return mensal ?  Validation.getDemaisArquivos(exercicio,remessa) : Validation.getOrcamento(exercicio,remessa);
    }

    private List<String> getArquivosRelacionais(int exercicio,int remessa , boolean insert){
        // The preset relational list is used only when both the relational and monthly preset
        // lists are non-empty.
        if(SicapFactory.isModoReInsercao() && SicapRemessa.arquivosRelacionais != null && SicapRemessa.arquivosRelacionais.size() > 0 && SicapRemessa.arquivosMensais != null && SicapRemessa.arquivosMensais.size() > 0)
            return SicapRemessa.arquivosRelacionais;
        else return Validation.getRelacionais(exercicio,remessa,insert);
    }

    public void validar(){
        if (SicapRemessa.validarDados) {
            ValidaRemessaValidation.validate(this,progressBarService);
        }
    }
    private List<Object> salvar(String caminho, String clazz) throws Exception {
        // The repository class name comes from the package. For example,
        // "br.gov.to.tce.model.contestado.mensal" with "Empenho" gives
        // "br.gov.to.tce.repository.contestado.mensal.EmpenhoRepository".
        Object object = JayReflection.newInstance(currentPkg.replace("model","repository") + "."+ clazz +"Repository");
        if (progressBarServiceDetalhado != null) {
            JayReflection.setObject(object, "jProgressBar", progressBarDetalhado);
            JayReflection.setObject(object, "progressBarService", progressBarService);
            JayReflection.setObject(object, "progressBarServiceDetalhado", progressBarServiceDetalhado);
        }
        // On the current submission, once an error with id -24 is present, validation is switched
        // off and every later file returns an empty list without being read.
        if(remessaAtual == remessa.getRemessa() && getErros().stream().anyMatch(mensagem -> mensagem.getId() != null && mensagem.getId() == -24)){//não valida e salva demais arquivos pois já possui erro,assim não tem necessidade de continuar a validação

            validarDados = false;

            return new ArrayList<>();
        }


        // lerXML is called with the path, the InfoRemessa, the map of relational data and the
        // validation controller, and it returns the records it read.
        List<Object> li = (List<Object>) JayReflection.executeMethod(object, "lerXML", Arrays.asList(String.class, remessa.getClass(), HashMap.class,Object.class), caminho, remessa, relacionais,validationController);

        String arquivoAual = SicapRemessa.arquivoAtual;
        // The record count is appended to arquivoAtual only while the repository's error list is
        // collected, and the name is restored before returning.
        SicapRemessa.arquivoAtual += "("+li.size()+" registros)";

        setErros((List<Mensagem>) JayReflection.getObject(object, "listaErros"));
        SicapRemessa.arquivoAtual = arquivoAual;
        return li;
    }

    /**
     * Null submissions and blank keys are only logged to logFila and stdout; nothing is deleted.
     */
    public void zerarDados(InfoRemessa remessa,int numeroLock) {
        if (remessa == null) {
            Envio.salvarLogFila("logFila"," Remessa ja esta limpa ou não existe ao tentar usar ZerarDados");System.out.println("Remessa ja esta limpa ou não existe ao tentar usar ZerarDados:");
        }else if(remessa.getChave() == null || remessa.getChave().isEmpty()){Envio.salvarLogFila("logFila"," Chave invalida para limpar dados da remessa.");System.out.println("Chave invalida para limpar dados da remessa.");}
        else
            limpar(remessa,numeroLock);
    }

    private void limpar(InfoRemessa remessa,int numeroLock) {
        // Holds the count from the most recent dropSchema, so each "Limpando" line logs the
        // previous file's count.
        Object total = 0;
        Envio.salvarLogFila("logFila",String.valueOf(numeroLock)," Dados da Remessa--->" + remessa.getExercicio() + "/" + remessa.getRemessa());
        try {
            if (remessa != null) {
                // The files to delete are chosen the same way as when loading: budget files on the
                // first submission index, monthly files otherwise.
                for (String arquivo : getArquivosMensal(!(remessa.getRemessa() == (remessa.getExercicio() <= 2024?1:0)),remessa.getExercicio(),remessa.getRemessa())) {
                    // Leftover files share their origin file's storage. For example,
                    // "LiquidacaoResto" becomes "Liquidacao", so that table may be dropped twice.
                    if(arquivo.toLowerCase().endsWith("resto"))//restos são salvos junto com a classe de origem
                       arquivo = arquivo.replace("Resto","");
                    if(naoDelete.contains(arquivo))continue;
                   Envio.salvarLogFila("logFila",String.valueOf(numeroLock)," Limpando--->" + arquivo + "-> qtd:" + total);
                    total = JayReflection.executeMethod("br.gov.to.tce.repository.contestado." + (remessa.getRemessa() != (remessa.getExercicio() <= 2024?1:0) ? "mensal" : "orcamentario") + "."+  arquivo+"Repository", "dropSchema", Arrays.asList(String.class), remessa.getChave());

                    Envio.salvarLogFila("logFila",String.valueOf(numeroLock)," Deletados--->" + arquivo + "-> qtd:" + total);
                }

                List<String> relacionais =  getArquivosRelacionais(remessa.getExercicio(),remessa.getRemessa(),false);
                if(relacionais != null && relacionais.size() > 0){
                    // InfoRemessa is excluded here and handled last, after the messages.
                    for (String arquivo : relacionais.stream().filter(o->!o.equalsIgnoreCase("inforemessa")).collect(Collectors.toList())) {//o inforemessa é limpado no final do metodo
                        if (naoDelete.contains(arquivo)) continue;
                        Envio.salvarLogFila("logFila",String.valueOf(numeroLock)," Limpando--->" + arquivo + "-> qtd:" + total);
                        total = JayReflection.executeMethod("br.gov.to.tce.repository.contestado.relacional."+ arquivo+"Repository","dropSchema",Arrays.asList(String.class),remessa.getChave());
                       Envio.salvarLogFila("logFila",String.valueOf(numeroLock)," Deletados--->" + arquivo + "-> qtd:" + total);
                    }
                }

                 total = new MensagemRepository().dropSchema(remessa.getChave());

                Envio.salvarLogFila("logFila",String.valueOf(numeroLock)," Limpando--->Mensagem-> qtd:" + total);
                // InfoRemessa is deleted only outside reinsertion, and only when either there is
                // no queue entry and the application runs as the analyser, or there is a queue
                // entry that is not a reprocessing.
                if(!SicapFactory.isModoReInsercao() && (remessa.getAdmFilaRecebimento() == null && SicapFactory.modo() == SicapFactory.ModoAplicacao.ANALISADOR || remessa.getAdmFilaRecebimento() != null && remessa.getAdmFilaRecebimento().isReprocessamento() == false)){
                    total = new InfoRemessaRepository().dropSchema(remessa.getChave());
                   Envio.salvarLogFila("logFila",String.valueOf(numeroLock)," Limpando--->InfoRemessa-> qtd:" + total);
                }else{
                   Envio.salvarLogFila("logFila",String.valueOf(numeroLock)," InfoRemessa não sera apagada (Modo de ReInsercao) ");
                }

            } else {
               Envio.salvarLogFila("logFila"," Remessa ja esta limpa ou não existe ao tentar usar ZerarDados!");
                System.out.println("Remessa ja esta limpa ou não existe ao tentar usar ZerarDados!");
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Any failure is printed and rethrown unchecked, carrying only the message.
            throw new RuntimeException(e.getMessage());
        }
    }


    public void zerarDados(InfoRemessa remessa) {
        if (remessa == null) {
           Envio.salvarLogFila("logFila"," Remessa ja esta limpa ou não existe ao tentar usar ZerarDados");System.out.println("Remessa ja esta limpa ou não existe ao tentar usar ZerarDados:");
        }else if(remessa.getChave() == null || remessa.getChave().isEmpty()){Envio.salvarLogFila("logFila"," Chave invalida para limpar dados da remessa.");System.out.println("Chave invalida para limpar dados da remessa.");}
        else
            limpar(remessa);
    }

    /**
     * The lock number 0 is used when the caller has none.
     */
    private void limpar(InfoRemessa remessa) {limpar(remessa,0);}

    /**
     * Deletes publication data only in import mode and returns the dropSchema count; in other
     * modes it returns -1 and touches nothing.
     */
    public int zerarPublicacao(String chave){
        if(SicapFactory.isModoImport()){
            PublicacaoRepository repository = new PublicacaoRepository();
            return repository.dropSchema(chave);
        }
        return -1;
    }

    /**
     * Takes the exercise and submission number from the given InfoRemessa.
     */
    public void inserirRelacionais(InfoRemessa remessaAtual) throws Exception {
        inserirRelacionais(remessaAtual.getExercicio(), remessaAtual.getRemessa());
    }

    public void inserirRelacionais(InfoRemessa remessaAtual,String arquivo) throws Exception {
        inserirRelacionais(remessaAtual.getExercicio(), remessaAtual.getRemessa(),arquivo);
    }


}
