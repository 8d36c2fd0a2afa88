package br.gov.to.tce.util;

import br.gov.to.tce.annotation.SicapKey;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Text and query helpers.
 */
public class Util {

    public static final String barra = File.separator;

    public static boolean isEmpty(Collection<?> lista) {
        return lista == null || lista.isEmpty();
    }

    /**
     * "1234.5" becomes "R$ 1.234,50".
     */
    public static String maskMoneyBigDecimal(BigDecimal valor) {
        return "R$ " + new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR"))).format(valor);
    }

    public static String removeEnters(String texto) {
        return texto == null ? null : texto.replace("\r", " ").replace("\n", " ");
    }

    /**
     * Replaces every stretch of texto that starts with inicio and ends with fim by substituto; the
     * two flags say whether inicio and fim themselves are part of what is replaced.
     */
    public static String replaceBetween(String texto, String inicio, String fim, boolean comInicio, boolean comFim,
                                        String substituto) {
        StringBuilder resultado = new StringBuilder();
        int posicao = 0;
        int i;
        while ((i = texto.indexOf(inicio, posicao)) >= 0) {
            int f = texto.indexOf(fim, i + inicio.length());
            if (f < 0) {
                break;
            }
            resultado.append(texto, posicao, comInicio ? i : i + inicio.length()).append(substituto);
            posicao = comFim ? f + fim.length() : f;
        }
        return resultado.append(texto.substring(posicao)).toString();
    }

    /**
     * Adds to join the joins to the related tables that the select of the key names (Ato.numeroAto
     * joins Ato through idAto), once each.
     */
    public static void sqlJoins(Class<?> clazz, SicapKey key, List<String> joinTables, AtomicReference<String> join) {
        for (String campo : key.select().split(",")) {
            String[] partes = campo.trim().split("\\.");
            if (partes.length == 2 && !partes[0].contains("(") && !partes[0].equals(clazz.getSimpleName())
                && !joinTables.contains(partes[0])) {
                joinTables.add(partes[0]);
                join.set(join.get() + " left join " + partes[0] + " on " + partes[0] + ".id = " + clazz.getSimpleName()
                         + ".id" + partes[0] + " ");
            }
        }
    }
}
