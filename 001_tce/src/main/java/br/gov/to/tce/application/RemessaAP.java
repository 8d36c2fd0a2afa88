/*
 * Loads one AP remessa from a folder of XML files into storage, and can delete a stored remessa
 * again. salvarRemessa reads the InfoRemessa records first. It then reads the estatico group
 * (analyser mode only), followed by the relacional, concurso, pessoal and folha groups, in that
 * order. Each file is read by a repository class found by reflection from the current package name
 * plus the file name, and each repository gets the current remessa, the shared relacionais map and
 * the validation object. Messages from every repository are merged into this object's error list.
 * When validarDados is set, the whole remessa is validated at the end, and zerarDados removes
 * stored data by remessa key.
 */
package br.gov.to.tce.application;

import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.repository.InfoRemessaRepository;
import br.gov.to.tce.util.Envio;
import br.gov.to.tce.util.JayReflection;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ap.ValidaRemessaValidation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.scene.control.Label;

/**
 * Keeps the working state of a load in instance fields (currentPkg, arquivoAtual, remessa,
 * progress bars) that each step reads and overwrites, so every step of a salvarRemessa call relies
 * on the values the step before it left there.
 */
public class RemessaAP extends SicapRemessa{

    public RemessaAP() {
    }

    /**
     * Starts from a known remessa, which is passed to the InfoRemessa read; in import mode
     * salvarRemessa may still replace it with the stored remessa found for the file's first
     * InfoRemessa record.
     */
    public RemessaAP(InfoRemessa infoRemessa) {
        this.remessa = infoRemessa;
    }

    /**
     * Passes a new JavaFX Label as the validation object when a main progress bar is given, and
     * null otherwise.
     */
    @Override
    public void salvarRemessa(String caminho, int exercicio, int remessa, JProgressBar progressBar, JProgressBar progressBarDetalhado,
                              ProgressBarService progressBarService, ProgressBarService progressBarServiceDetalhado) throws Exception{
        salvarRemessa(caminho, exercicio, remessa, progressBar == null ? null : new Label(), progressBar,
                      progressBarDetalhado, progressBarService, progressBarServiceDetalhado);
        // When validarDados and aviso are both set, every collected error is turned into a warning
        // after the load, e.g. content "X" becomes "X - Validação de Remessa Anterior. ".
        if(validarDados && aviso && getErros() != null && getErros().size() > 0){
            getErros().forEach(msg ->{
                msg.setTipo(Mensagem.Tipo.AVISO);
                // A message whose content is null ends with an empty content, not with the suffix
                // alone.
                msg.setConteudo((msg.getConteudo() != null ? msg.getConteudo() + " - Validação de Remessa Anterior. " : ""));
            });
        }
    }

    /**
     * Both required-file lists are fixed-size Arrays.asList lists, so add or remove on them throws
     * UnsupportedOperationException; the variant below adds DemonstrativoPrevidenciario between
     * the other two names.
     */
    public static final List<String> arquivosObrigatorios = Arrays.asList("FolhaPagamento.xml",
                                                                          "RecolhimentoPrevidenciario.xml");

    public static final List<String> arquivosObrigatoriosComPrevidencia = Arrays.asList("FolhaPagamento.xml",
                                                                                        "DemonstrativoPrevidenciario.xml",
                                                                                        "RecolhimentoPrevidenciario.xml");
    /**
     * The group lists hold class names, not file names, and their order is the order of loading.
     * For example, salvar turns "Cargo" in the relacional package into the class
     * br.gov.to.tce.repository.ap.relacional.CargoRepository.
     */
    public static final List<String> arquivosRelacionais = Arrays.asList(
            "Ato",
            "Lei",
            "Cargo",
            "UnidadeAdministrativa",
            "Lotacao",
            "FolhaItem"
    );
    /**
     * Loaded only in ANALISADORAP mode, with validarDados switched off for that loop; this group
     * is not part of listaArquivos.
     */
    public static final List<String> arquivosEstatico = Arrays.asList(
            "FolhaItemESocial",
            "CargoNome",
            "Municipio",
            "UnidadeGestoraRpps",
            "LotacaoReferenciaTCE"
    );
    /**
     * Loaded last, in PORREGISTRO transaction mode and without addRelacional.
     */
    public static final List<String> arquivosMensais = Arrays.asList("FolhaPagamento",
                                                                     "RecolhimentoPrevidenciario",
                                                                     "DemonstrativoPrevidenciario");

    public static final List<String> arquivosPessoal = Arrays.asList("Servidor",
                                                                     "Admissao",
                                                                     "Desligamento",
                                                                     "Readaptacao",
                                                                     "Reconducao",
                                                                     "Reintegracao",
                                                                     "Aposentadoria",
                                                                     "Pensao",
                                                                     "Pensionista",
                                                                     "Licenca",
                                                                     "DesignacaoFuncao",
                                                                     "Cessao",
                                                                     "Disponibilidade",
                                                                     "Aproveitamento",
                                                                     "QuadroPessoal",
                                                                     "Dependente",
                                                                     "TempoContribuicao");
    public static final List<String> arquivosConcurso = Arrays.asList("EmpresaOrganizadora",
                                                                      "Edital",
                                                                      "EditalHomologacao",
                                                                      "EditalVaga",
                                                                      "EditalAprovado"
    );
    /**
     * Joins the relacional, pessoal, concurso and mensal groups in that order, 6 + 17 + 5 + 3 = 31
     * names; the estatico group is left out.
     */
    public static final List<String> listaArquivos = Stream.of(arquivosRelacionais, arquivosPessoal, arquivosConcurso,
                                                               arquivosMensais)
                                                           .flatMap(Collection::stream)
                                                           .collect(Collectors.toList());

    /**
     * Returns the shared fixed-size list itself, so every caller sees the same instance.
     */
    public static List<String> getArquivoObrigatorio(){
        return arquivosObrigatorios;
    }

    public static List<String> getArquivoObrigatorioComPrevidencia(){
        return arquivosObrigatoriosComPrevidencia;
    }

    /**
     * Runs the whole load. The validation object is kept for every repository call. The progress
     * fields are stored only when a detailed bar is given, so with progressBarDetalhado null,
     * salvar injects nothing into the repositories. On normal return the transaction mode is
     * PORREGISTRO, whatever it was on entry.
     */
    public void salvarRemessa(String caminho, int exercicio, int remessa, Object validation, JProgressBar progressBar,
                              JProgressBar progressBarDetalhado, ProgressBarService progressBarService,
                              ProgressBarService progressBarServiceDetalhado) throws Exception{
        this.validationController = validation;
        // Counts the files of the current group from 1, so the last file of a group reaches the
        // full step of 9.0.
        double internalProgressCount = 1.0;
        if(progressBarDetalhado != null){
            this.progressBarDetalhado = progressBarDetalhado;
            this.progressBar = progressBar;
            this.progressBarService = progressBarService;
            this.progressBarServiceDetalhado = progressBarServiceDetalhado;
            // Calls the field that was just set from the parameter, so progressBarServiceDetalhado
            // must be non-null whenever progressBarDetalhado is.
            this.progressBarServiceDetalhado.setVisible(true);
        }
        filePath = caminho;
        SicapFactory.ModoTransaction modo = SicapFactory.getModoTransaction();

        // arquivoAtual names the file in progress and is overwritten by every later step,
        // including each salvar call.
        arquivoAtual = "InfoRemessa";
        // The InfoRemessa records are read and stored one record per transaction.
        if(!modo.equals(SicapFactory.ModoTransaction.PORREGISTRO)){
            SicapFactory.setModoTransaction(SicapFactory.ModoTransaction.PORREGISTRO);
        }
        InfoRemessaRepository remessaRepository = new InfoRemessaRepository();
        List<InfoRemessa> infoRemessa = remessaRepository.lerXML(caminho, this.remessa, relacionais,
                                                                 validationController, false);
        // A null or empty InfoRemessa result skips every other group and only adds the error
        // message in the else branch.
        if((infoRemessa != null && infoRemessa.size() != 0)){
            // In import mode, an already stored remessa matching the first record is reused. When
            // none is found, or outside import mode, the records are inserted and the first one
            // becomes this.remessa, so every later repository works against a stored remessa.
            if(SicapFactory.isModoImport()){
                this.remessa = remessaRepository.buscar(infoRemessa.get(0), true);
            }
            if(this.remessa == null || !SicapFactory.isModoImport()){
                infoRemessa = remessaRepository.incluir(infoRemessa, relacionais);
                this.remessa = infoRemessa.get(0);
            }
            // The unidade gestora id and the static infoRemessa field come from the remessa chosen
            // above, before any group is loaded.
            idUnidadeGestora = this.remessa.getIdUnidadeGestora();
            // The estatico, relacional, concurso and pessoal groups run in PORLOTE mode.
            SicapFactory.setModoTransaction(SicapFactory.ModoTransaction.PORLOTE);
            RemessaAP.infoRemessa = this.remessa;
            if(SicapFactory.modo() == SicapFactory.ModoAplicacao.ANALISADORAP){
                // validarDados is saved and switched off so the estatico files load without
                // validation; it is put back after the loop.
                boolean validarDadosAnterior = validarDados;
                validarDados = false;
                currentPkg = "br.gov.to.tce.model.ap.estatico";
                for(String clazz : arquivosEstatico){
                    arquivoAtual = clazz;
                    this.salvar(caminho, clazz);
                    // addRelacional runs after each loaded file of the first four groups, but the
                    // folha loop below does not call it.
                    this.addRelacional(clazz);
                    // With 5 estatico files, the bar stands at the saved value + (2/5) * 9.0 =
                    // +3.6 after the 2nd file and at +9.0 after the 5th. This block uses the
                    // parameter, not the field, so it also runs when no detailed bar was given.
                    if(progressBarService != null){
                        progressBarService.setCurrentValue(
                                (internalProgressCount / arquivosEstatico.size()) * 9.0 + progressBarService.getSaveValue());
                    }
                    internalProgressCount++;
                }
                if(progressBarService != null){
                    progressBarService.saveValue();
                }
                validarDados = validarDadosAnterior;
            }

            System.out.println("br.gov.to.tce.model.ap.relacional".trim());
            System.out.println(new Date().getDateCompleteText());
            currentPkg = "br.gov.to.tce.model.ap.relacional";
            internalProgressCount = 1.0;
            for(String clazz : arquivosRelacionais){
                // The repository class name is recorded even when naoDelete skips the file, so
                // classesRepository lists every class of the group.
                classesRepository.add(currentPkg.replace("model", "repository") + "." + clazz + "Repository");
                // Files named in naoDelete are neither read nor passed to addRelacional, yet they
                // still advance the progress bar.
                if(!naoDelete.contains(clazz)){
                    arquivoAtual = clazz;
                    this.salvar(caminho, clazz);
                    this.addRelacional(clazz);
                }
                if(progressBarService != null){
                    progressBarService.setCurrentValue(
                            (internalProgressCount / arquivosRelacionais.size()) * 9.0 + progressBarService.getSaveValue());
                }
                internalProgressCount++;
            }
            if(progressBarService != null){
                progressBarService.saveValue();
            }

            System.out.println(new Date().getDateCompleteText());
            System.out.println("br.gov.to.tce.model.ap.relacional".trim());
            System.out.println("br.gov.to.tce.model.ap.concurso");
            currentPkg = "br.gov.to.tce.model.ap.concurso";
            internalProgressCount = 1.0;
            for(String clazz : arquivosConcurso){
                classesRepository.add(currentPkg.replace("model", "repository") + "." + clazz + "Repository");
                if(!naoDelete.contains(clazz)){
                    arquivoAtual = clazz;
                    this.salvar(caminho, clazz);
                    this.addRelacional(clazz);
                }
                if(progressBarService != null){
                    progressBarService.setCurrentValue(
                            (internalProgressCount / arquivosConcurso.size()) * 9.0 + progressBarService.getSaveValue());
                }
                internalProgressCount++;
            }
            if(progressBarService != null){
                progressBarService.saveValue();
            }
            System.out.println(new Date().getDateCompleteText());
            System.out.println("br.gov.to.tce.model.ap.concurso".trim());
            System.out.println("br.gov.to.tce.model.ap.pessoal");
            currentPkg = "br.gov.to.tce.model.ap.pessoal";
            internalProgressCount = 1.0;
            // With 17 pessoal files, each one adds 9/17, about 0.53, to the bar.
            for(String clazz : arquivosPessoal){
                classesRepository.add(currentPkg.replace("model", "repository") + "." + clazz + "Repository");
                if(!naoDelete.contains(clazz)){
                    arquivoAtual = clazz;
                    this.salvar(caminho, clazz);
                    this.addRelacional(clazz);
                }
                if(progressBarService != null){
                    progressBarService.setCurrentValue(
                            (internalProgressCount / arquivosPessoal.size()) * 9.0 + progressBarService.getSaveValue());
                }
                internalProgressCount++;
            }
            if(progressBarService != null){
                progressBarService.saveValue();
            }
            System.out.println(new Date().getDateCompleteText());
            System.out.println("br.gov.to.tce.model.ap.pessoal".trim());
            System.out.println("br.gov.to.tce.model.ap.folha");
            // Folha files are stored one record per transaction again.
            SicapFactory.setModoTransaction(SicapFactory.ModoTransaction.PORREGISTRO);
            currentPkg = "br.gov.to.tce.model.ap.folha";
            // For a remessa other than the current one only the demonstrativo previdenciario is read
            List<String>   arquivosNecessarios;
            // The other case builds a one-element list of its own, so arquivosMensais itself is
            // never changed here.
            arquivosNecessarios = getRemessa().getRemessa() != this.remessaAtual ? new ArrayList<>(
                    Arrays.asList("DemonstrativoPrevidenciario")) : arquivosMensais;
            internalProgressCount = 1.0;
            for(String clazz : arquivosNecessarios){
                classesRepository.add(currentPkg.replace("model", "repository") + "." + clazz + "Repository");
                if(!naoDelete.contains(clazz)){
                    arquivoAtual = clazz;
                    this.salvar(caminho, clazz);
                }
                if(progressBarService != null){
                    progressBarService.setCurrentValue(
                            (internalProgressCount / arquivosNecessarios.size()) * 9.0 + progressBarService.getSaveValue());
                }
                internalProgressCount++;
            }
            if(progressBarService != null){
                progressBarService.saveValue();
            }
            // Runs only after every group has been loaded, and does nothing unless validarDados is
            // set.
            this.validar();
            if(progressBarDetalhado != null){
                this.progressBarServiceDetalhado.setText("Analise finalizada!");
            }
        }
        else{
            // Only this message is added; no repository is called, and the transaction mode stays
            // PORREGISTRO.
            getErros().add(
                    new Mensagem("Não foi encontrado nenhum registro no arquivo inforemessa!", Mensagem.Tipo.ERRO,
                                 "Verifique se o arquivo " + "InfoRemessa.xml existe e se " + "não há nenhum erro " +
                                 "nele."));
        }
    }

    /**
     * In reinsertion mode, the fixed monthly list is returned. Otherwise Validation picks the list
     * for the exercicio and remessa: the demais arquivos when mensal is true, the orcamento list
     * when it is false.
     */
    private List<String> getArquivosMensal(boolean mensal, int exercicio, int remessa){
        if(SicapFactory.isModoReInsercao() && arquivosMensais != null && arquivosMensais.size() > 0){
            return arquivosMensais;
        }
        return mensal ? Validation.getDemaisArquivos(exercicio, remessa) : Validation.getOrcamento(exercicio, remessa);
    }

    /**
     * Returns the fixed relacional list only in reinsertion mode and while both the relacional and
     * monthly lists are non-empty; otherwise Validation builds the list from the exercicio,
     * remessa and insert flag.
     */
    private List<String> getArquivosRelacionais(int exercicio, int remessa, boolean insert){
        if(SicapFactory.isModoReInsercao() && arquivosRelacionais != null && arquivosRelacionais.size() > 0 &&
           arquivosMensais != null && arquivosMensais.size() > 0){
            return arquivosRelacionais;
        }
        return Validation.getRelacionais(exercicio, remessa, insert);
    }

    public void validar(){
        if(validarDados){
            ValidaRemessaValidation.validate(this, progressBarService);
        }
    }

    /**
     * Reads one file through its repository and returns the records, or an empty list when the
     * name is in arquivoDesnecessarios. currentPkg must already name the group, since it decides
     * the repository package.
     */
    private List<Object> salvar(String caminho, String clazz) throws Exception{
        arquivoAtual = clazz;
        if(arquivoDesnecessarios.contains(clazz)){
            return new ArrayList<>();
        }
        // For currentPkg br.gov.to.tce.model.ap.concurso and clazz Edital, this builds
        // br.gov.to.tce.repository.ap.concurso.EditalRepository.
        Object instance = JayReflection.newInstance(currentPkg.replace("model", "repository") + "." + clazz + "Repository");
        // The progress fields are set on the repository by name, and only when a detailed bar
        // exists, matching how salvarRemessa stored them.
        if(progressBarDetalhado != null){
            JayReflection.setObject(instance, "jProgressBar", progressBarDetalhado);
            JayReflection.setObject(instance, "progressBarService", progressBarService);
            JayReflection.setObject(instance, "progressBarServiceDetalhado", progressBarServiceDetalhado);
        }
        // lerXML is looked up by its four parameter types, the second being the runtime class of
        // the current remessa. It gets the folder, the remessa, the shared relacionais map and the
        // validation object.
        List<Object> li = (List) JayReflection.executeMethod(instance, "lerXML", Arrays.asList(String.class, remessa.getClass(),
                                                                                       HashMap.class, Object.class),
                                                     caminho, remessa, relacionais, validationController);
        // Appends the record count to the name, e.g. Servidor with 12 records becomes "Servidor(12
        // registros)"; a null result counts as 0.
        arquivoAtual = arquivoAtual + "(" + (li != null ? li.size() : 0) + " registros)";
        // The messages held by this file's repository are added to the current ones, except those
        // already held.
        this.setErros((List<Mensagem>) JayReflection.getObject(instance, "listaErros"));
        return li;
    }

    /**
     * Clears a stored remessa and writes numeroLock into each log line. A null remessa, or a null
     * or empty key, only logs and prints a message, and nothing is deleted.
     */
    public void zerarDados(InfoRemessa remessa, int numeroLock){
        if(remessa == null){
            Envio.salvarLogFila("logFila", " Remessa já está limpa ou não existe ao tentar usar ZerarDados");
            System.out.println("Remessa já está limpa ou não existe ao tentar usar ZerarDados:");
        }
        else{
            if(remessa.getChave() != null && !remessa.getChave().isEmpty()){
                limpar(remessa, numeroLock);
            }
            else{
                Envio.salvarLogFila("logFila", " Chave inválida para limpar dados da remessa.");
                System.out.println("Chave inválida para limpar dados da remessa.");
            }
        }
    }

    /**
     * limpar walks the delete lists in the order mensal, fora layout, pessoal, concurso,
     * relacional, which is close to the reverse of the load order; within pessoal, Servidor comes
     * last.
     */
    public static final List<String> arquivosMensaisDelete = Arrays.asList("FolhaPagamento",
                                                                           "RecolhimentoPrevidenciario",
                                                                           "DemonstrativoPrevidenciario");
    public static final List<String> arquivosPessoalDelete = Arrays.asList(
            "Aproveitamento", "Disponibilidade", "Cessao", "DesignacaoFuncao",
            "Licenca", "Pensionista", "Pensao", "Aposentadoria", "Reintegracao",
            "Reconducao", "Readaptacao", "Desligamento", "Admissao",
            "QuadroPessoal", "Dependente", "TempoContribuicao", "Servidor"
                                                                           );
    /**
     * EditalVaga is listed twice, so dropSchema runs twice for it.
     */
    public static final List<String> arquivosConcursoDelete = Arrays.asList(
            "EditalAprovado", "EditalVaga", "EditalVaga", "EditalHomologacao",
            "Edital", "EmpresaOrganizadora");
    public static final List<String> arquivosRelacionaisDelete = Arrays.asList("FolhaItem", "Lotacao",
                                                                               "UnidadeAdministrativa",
                                                                               "Cargo", "Lei",
                                                                               "Ato");
    /**
     * Cleared only in AP analyser mode, by unidade gestora id, through the estatico repository
     * package.
     */
    public static final List<String> arquivosForaLayoutDelete = Arrays.asList("AdmissaoAprovado");

    private void limpar(InfoRemessa remessa, int numeroLock){
        // total keeps the result of the previous call, so the first log line for each file shows
        // the count of the file before it (0 at the start).
        Object total = 0;
        Envio.salvarLogFila("logFila", String.valueOf(numeroLock),
                            " Dados da Remessa--->" + remessa.getExercicio() + "/" + remessa.getRemessa());
        // Any exception ends the rest of the cleanup and is thrown on to the caller.
        try{
            if(remessa != null){
                for(String arquivo : arquivosMensaisDelete){

                    if(!naoDelete.contains(arquivo)){
                        Envio.salvarLogFila("logFila", String.valueOf(numeroLock),
                                            " Limpando--->" + arquivo + "-> qtd:" + total);
                        // The repository's dropSchema is called, on a new instance, with the remessa key.
                        total = JayReflection.executeMethod(
                                "br.gov.to.tce.model.ap.folha".replace("model", "repository") + "." + arquivo +
                                "Repository", "dropSchema", Arrays.asList(String.class), remessa.getChave());
                        Envio.salvarLogFila("logFila", String.valueOf(numeroLock),
                                            " Limpando--->" + arquivo + "-> qtd:" + total);
                    }
                }
                // Both AP mode and the ANALISADORAP application mode are required; these rows are
                // removed by unidade gestora id instead of by remessa key.
                if(SicapFactory.isModoAP() && SicapFactory.modo().equals(SicapFactory.ModoAplicacao.ANALISADORAP)){
                    for(String arquivo : arquivosForaLayoutDelete){
                        if(!naoDelete.contains(arquivo)){
                            Envio.salvarLogFila("logFila", String.valueOf(numeroLock),
                                                " Limpando--->" + arquivo + "-> qtd:" + total);
                            total = JayReflection.executeMethod(
                                    "br.gov.to.tce.model.ap.estatico".replace("model", "repository") + "." + arquivo +
                                    "Repository", "deleteTableByUg", Arrays.asList(String.class),
                                    remessa.getIdUnidadeGestora());
                            Envio.salvarLogFila("logFila", String.valueOf(numeroLock),
                                                " Limpando--->" + arquivo + "-> qtd:" + total);
                        }
                    }
                }
                for(String arquivo : arquivosPessoalDelete){
                    if(!naoDelete.contains(arquivo)){
                        Envio.salvarLogFila("logFila", String.valueOf(numeroLock),
                                            " Limpando--->" + arquivo + "-> qtd:" + total);
                        total = JayReflection.executeMethod(
                                "br.gov.to.tce.model.ap.pessoal".replace("model", "repository") + "." + arquivo +
                                "Repository", "dropSchema", Arrays.asList(String.class), remessa.getChave());
                        Envio.salvarLogFila("logFila", String.valueOf(numeroLock),
                                            " Limpando--->" + arquivo + "-> qtd:" + total);
                    }
                }
                for(String arquivo : arquivosConcursoDelete){
                    if(!naoDelete.contains(arquivo)){
                        Envio.salvarLogFila("logFila", String.valueOf(numeroLock),
                                            " Limpando--->" + arquivo + "-> qtd:" + total);
                        total = JayReflection.executeMethod(
                                "br.gov.to.tce.model.ap.concurso".replace("model", "repository") + "." + arquivo +
                                "Repository", "dropSchema", Arrays.asList(String.class), remessa.getChave());
                        Envio.salvarLogFila("logFila", String.valueOf(numeroLock),
                                            " Limpando--->" + arquivo + "-> qtd:" + total);
                    }
                }
                for(String arquivo : arquivosRelacionaisDelete){
                    if(!naoDelete.contains(arquivo)){
                        Envio.salvarLogFila("logFila", String.valueOf(numeroLock),
                                            " Limpando--->" + arquivo + "-> qtd:" + total);
                        total = JayReflection.executeMethod(
                                "br.gov.to.tce.model.ap.relacional".replace("model", "repository") + "." + arquivo +
                                "Repository", "dropSchema", Arrays.asList(String.class), remessa.getChave());
                        Envio.salvarLogFila("logFila", String.valueOf(numeroLock),
                                            " Limpando--->" + arquivo + "-> qtd:" + total);
                    }
                }
            }
            else{
                Envio.salvarLogFila("logFila", " Remessa já está limpa ou não existe ao tentar usar ZerarDados!");
                System.out.println("Remessa já está limpa ou não existe ao tentar usar ZerarDados!");
            }
        }
        catch(Exception e){
            e.printStackTrace();
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Makes the same null and key checks as the two-argument form, then cleans with lock number 0
     * in the log.
     */
    @Override
    public void zerarDados(InfoRemessa remessa){
        if(remessa == null){
            Envio.salvarLogFila("logFila", " Remessa já está limpa ou não existe ao tentar usar ZerarDados");
            System.out.println("Remessa já está limpa ou não existe ao tentar usar ZerarDados:");
        }
        else{
            if(remessa.getChave() != null && !remessa.getChave().isEmpty()){
                limpar(remessa);
            }
            else{
                Envio.salvarLogFila("logFila", " Chave inválida para limpar dados da remessa.");
                System.out.println("Chave inválida para limpar dados da remessa.");
            }
        }
    }

    private void limpar(InfoRemessa remessa){
        limpar(remessa, 0);
    }
}
