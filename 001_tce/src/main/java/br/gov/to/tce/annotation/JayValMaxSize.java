package br.gov.to.tce.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An informed text must have between minValue and maxValue characters.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JayValMaxSize {
    String message() default "";

    int minValue() default 0;

    int maxValue() default Integer.MAX_VALUE;
}
