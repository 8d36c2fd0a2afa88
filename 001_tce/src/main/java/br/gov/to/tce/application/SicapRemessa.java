package br.gov.to.tce.application;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.adm.AdmRegra;
import br.gov.to.tce.util.JayReflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Common state of the two loaders. The static part is read by the repositories through
 * Repository.getPKGRemessa(), by reflection on the loader's class; the instance part is the remessa
 * being read, its messages and the records already stored that later files link to.
 */
public abstract class SicapRemessa {

    public static boolean validarDados;
    public static boolean aviso;
    public static int remessaCorrente;
    public static InfoRemessa infoRemessa;
    public static boolean First;
    public static boolean insertRelacional;
    public static String arquivoAtual = "";
    public static String filePath;
    public static String idUnidadeGestora;
    public static List<String> classesRepository = new ArrayList<>();
    public static List<String> arquivosMensais = new ArrayList<>();
    public static List<String> arquivosRelacionais = new ArrayList<>();
    private static List<Mensagem> avisos = new ArrayList<>();
    private static int numeroLock;

    public int remessaAtual;
    public AdmRegra regraAtual;
    public Mensagem.Tipo mensagem = Mensagem.Tipo.ERRO;
    protected InfoRemessa remessa = new InfoRemessa();
    protected HashMap<String, Object> relacionais = new HashMap<>();
    protected Object validationController;
    protected JProgressBar progressBar;
    protected JProgressBar progressBarDetalhado;
    protected ProgressBarService progressBarService;
    protected ProgressBarService progressBarServiceDetalhado;
    protected String currentPkg;
    protected String caminho;
    protected List<String> naoDelete = new ArrayList<>();
    protected List<String> arquivoDesnecessarios = new ArrayList<>();
    private List<Mensagem> erros = new ArrayList<>();

    public abstract void salvarRemessa(String caminho, int exercicio, int remessa, JProgressBar progressBar,
                                       JProgressBar progressBarDetalhado, ProgressBarService progressBarService,
                                       ProgressBarService progressBarServiceDetalhado) throws Exception;

    public abstract void zerarDados(InfoRemessa remessa);

    public static String getArquivoAtual() {
        return arquivoAtual;
    }

    public static void setArquivoAtual(String arquivo) {
        arquivoAtual = arquivo;
    }

    public static int getRemessaCorrente() {
        return remessaCorrente;
    }

    public static List<Mensagem> getAvisos() {
        return avisos;
    }

    public static int getNumeroLock() {
        return numeroLock;
    }

    public static boolean isValidarDados() {
        return validarDados;
    }

    public static InfoRemessa getInfoRemessa() {
        return infoRemessa;
    }

    public InfoRemessa getRemessa() {
        return remessa;
    }

    public List<Mensagem> getErros() {
        return erros;
    }

    /**
     * Adds the messages of a repository, or of a check, to the messages of the remessa; a message
     * already held is not added again.
     */
    public void setErros(List<Mensagem> lista) {
        if (lista != null) {
            Mensagem.reconstruirListaMensagens(erros, lista);
        }
    }

    /**
     * Registers the records of the file just stored, by their SicapKey, so that the files read
     * after it link to them. Records of the current remessa are taken; static tables have no
     * remessa and are taken whole.
     */
    public void addRelacional(String clazz) {
        try {
            Class<?> classe = Class.forName(currentPkg + "." + clazz);
            SicapKey key = classe.getAnnotation(SicapKey.class);
            if (key == null) {
                return;
            }
            EntityManager em = new SicapFactory().getEntityManager();
            boolean estatico = currentPkg.contains("estatico");
            List<?> registros = estatico
                    ? em.createQuery("select o from " + clazz + " o").getResultList()
                    : em.createQuery("select o from " + clazz + " o where o.infoRemessa.chave = :chave")
                        .setParameter("chave", remessa.getChave()).getResultList();
            HashMap<String, Object> mapa = new HashMap<>();
            for (Object registro : registros) {
                mapa.put(JayReflection.getKeyValue(key, registro), registro);
            }
            relacionais.put(clazz, mapa);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
