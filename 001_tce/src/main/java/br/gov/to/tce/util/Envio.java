package br.gov.to.tce.util;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.InfoRemessa;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;

/**
 * Helpers of the loading process: the log files, file moves and the look-up queries of related
 * records.
 */
public class Envio {

    public static final String barra = File.separator;

    /**
     * Appends a line to log/<arquivo>.log under the working directory.
     */
    public static void salvarLogFila(String arquivo, String mensagem) {
        File log = new File(System.getProperty("user.dir") + barra + "log" + barra + arquivo + ".log");
        log.getParentFile().mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(log, true))) {
            writer.println(LocalDateTime.now() + " " + mensagem);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void salvarLogFila(String arquivo, String numeroLock, String mensagem) {
        salvarLogFila(arquivo, "[" + numeroLock + "]" + mensagem);
    }

    /**
     * Copies the file to the destination, creating its folder; the source stays where it is.
     */
    public static void moverArquivo(File origem, File destino) throws IOException {
        criaDiretorio(destino.getPath());
        Files.copy(origem.toPath(), destino.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Creates the folders above the given file.
     */
    public static void criaDiretorio(String arquivo) {
        File pasta = new File(arquivo).getParentFile();
        if (pasta != null) {
            pasta.mkdirs();
        }
    }

    /**
     * Query of the most recent record of arquivo with the key values, stored by the unit up to the
     * given exercício and remessa.
     */
    public static String hqlObjetorelacional(String arquivo, SicapKey annot, String idArquivo, String idUnidadeGestora,
                                             int remessa, int exercicio) {
        return "select o from " + arquivo + " o where " + condicaoChave(annot, idArquivo) +
               " and o.infoRemessa.idUnidadeGestora = " + texto(idUnidadeGestora) +
               " and (o.infoRemessa.exercicio < " + exercicio + " or (o.infoRemessa.exercicio = " + exercicio +
               " and o.infoRemessa.remessa <= " + remessa + "))" +
               " order by o.infoRemessa.exercicio desc, o.infoRemessa.remessa desc";
    }

    public static String hqlObjetorelacional(String arquivo, SicapKey annot, String idArquivo, String idUnidadeGestora,
                                             InfoRemessa remessa) {
        return hqlObjetorelacional(arquivo, annot, idArquivo, idUnidadeGestora, remessa.getRemessa(),
                                   remessa.getExercicio());
    }

    /**
     * "numeroAto = 123, tipoAto = 1" for the keys and their values.
     */
    public static String descricaoRelacionais(SicapKey annot, String idArquivo) {
        String[] keys = annot.keys().split(",");
        String[] valores = idArquivo.split(",");
        String descricao = "";
        for (int i = 0; i < keys.length; i++) {
            descricao += (i > 0 ? ", " : "") + keys[i].trim() + " = " + (i < valores.length ? valores[i] : null);
        }
        return descricao;
    }

    /**
     * Query of the FonteRecurso with the given code in the remessa.
     */
    public static String hqlValidacaoExisteFonteRecurso(String arquivo, InfoRemessa remessa, String conta) {
        return "select o from FonteRecurso o where o.idFonteRecurso = " + texto(conta) +
               " and o.infoRemessa.chave = " + texto(remessa.getChave());
    }

    private static String condicaoChave(SicapKey annot, String idArquivo) {
        String[] keys = annot.keys().split(",");
        String[] valores = idArquivo.split(",");
        String condicao = "";
        for (int i = 0; i < keys.length && i < valores.length; i++) {
            String tipo = i < annot.keysType().length ? annot.keysType()[i] : "String";
            condicao += (i > 0 ? " and " : "") + "o." + keys[i].trim() + " = " +
                        ("String".equalsIgnoreCase(tipo) ? texto(valores[i]) : Long.valueOf(valores[i].trim()));
        }
        return condicao;
    }

    /**
     * A text literal of a query, with its quotes doubled.
     */
    private static String texto(String valor) {
        return "'" + valor.replace("'", "''") + "'";
    }
}
