package br.gov.to.tce.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks.
 */
public class Validate {

    public static boolean isNull(Object objeto) {
        return objeto == null;
    }

    /**
     * Null, a blank text, or an empty collection or map.
     */
    public static boolean isNullOrEmpty(Object objeto) {
        return objeto == null || (objeto instanceof String && ((String) objeto).trim().isEmpty())
               || (objeto instanceof Collection && ((Collection<?>) objeto).isEmpty())
               || (objeto instanceof Map && ((Map<?, ?>) objeto).isEmpty());
    }
}
