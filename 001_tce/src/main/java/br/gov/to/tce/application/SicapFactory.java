package br.gov.to.tce.application;

import java.io.File;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Holds the running mode of the application and the connection to the local database: one SQLite
 * file in the working directory, reached through the persistence unit sicapApCriarMem. Every
 * repository shares one EntityManager, so all of them see one another's records.
 */
public class SicapFactory {

    public enum ModoAplicacao {
        ANALISADOR("analisador"),
        ANALISADORAP("analisadorap"),
        SICAPAPPRODUCAO("sicapapproducao"),
        SICAPCONTABILESTADOPRODUCAO("sicapcontabilestadoproducao");

        private final String mode;

        ModoAplicacao(String mode) {
            this.mode = mode;
        }

        public String getMode() {
            return mode;
        }
    }

    public enum Sistema {
        SicapAp("SicapAp"),
        SicapContabilEstado("SicapContabilEstado");

        private final String mode;

        Sistema(String mode) {
            this.mode = mode;
        }

        public String getMode() {
            return mode;
        }
    }

    /**
     * When the loaders commit: after each record, after each file, or once for the remessa.
     */
    public enum ModoTransaction {
        PORREGISTRO, PORLOTE, PORREMESSA
    }

    /**
     * The database file, in the working directory, as META-INF/persistence.xml names it.
     */
    public static final String BANCO = "sicap.db";

    private static ModoAplicacao modo = ModoAplicacao.ANALISADOR;
    private static Sistema sistema;
    private static ModoTransaction modoTransaction = ModoTransaction.PORREGISTRO;
    private static boolean modoDebug;
    private static boolean modoReInsercao;
    private static EntityManagerFactory factory;
    private static EntityManager entityManager;

    public EntityManager getEntityManager() {
        if (entityManager == null || !entityManager.isOpen()) {
            if (factory == null || !factory.isOpen()) {
                factory = Persistence.createEntityManagerFactory("sicapApCriarMem");
            }
            entityManager = factory.createEntityManager();
        }
        return entityManager;
    }

    /**
     * Closes the connection and deletes the database file; the next getEntityManager creates the
     * tables again on an empty file.
     */
    public static void resetarBanco() {
        if (entityManager != null && entityManager.isOpen()) {
            entityManager.close();
        }
        if (factory != null && factory.isOpen()) {
            factory.close();
        }
        entityManager = null;
        factory = null;
        new File(BANCO).delete();
    }

    public static ModoAplicacao modo() {
        return modo;
    }

    public static void modo(ModoAplicacao modoAplicacao) {
        modo = modoAplicacao;
    }

    public static Sistema getSistema() {
        return sistema;
    }

    public static void setSistema(Sistema sistemaAtual) {
        sistema = sistemaAtual;
    }

    public static ModoTransaction getModoTransaction() {
        return modoTransaction;
    }

    public static void setModoTransaction(ModoTransaction modo) {
        modoTransaction = modo;
    }

    public static boolean isModoDebug() {
        return modoDebug;
    }

    public static void setModoDebug(boolean debug) {
        modoDebug = debug;
    }

    public static boolean isModoReInsercao() {
        return modoReInsercao;
    }

    /**
     * The production modes import remessas into the server's database instead of analysing them.
     */
    public static boolean isModoImport() {
        return modo == ModoAplicacao.SICAPAPPRODUCAO || modo == ModoAplicacao.SICAPCONTABILESTADOPRODUCAO;
    }

    public static boolean isModoAP() {
        return sistema == Sistema.SicapAp;
    }

    public static boolean SicapAP() {
        return isModoAP();
    }

    public static boolean SicapContabilEstado() {
        return sistema == Sistema.SicapContabilEstado;
    }

    public static boolean isModoContabilEstado() {
        return modo == ModoAplicacao.SICAPCONTABILESTADOPRODUCAO;
    }
}
