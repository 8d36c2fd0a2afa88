/*
 * Runtime field annotation that carries a regular expression and an optional message.
 */
package br.gov.to.tce.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An informed value must match regex.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JayValPattern {
    /**
     * This member has no default, so each use must give a regex.
     */
    String regex();

    String message() default "";
}
