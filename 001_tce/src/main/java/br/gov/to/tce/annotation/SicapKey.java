package br.gov.to.tce.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Natural key of a Sicap record: the fields that identify it in the XML and link it to other files.
 * keys and keysType are paired by position.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface SicapKey {
    String keys() default "";

    String[] keysType() default {};

    String select() default "";

    String[] relationship() default {};

    String keysJson() default "";

    String pack() default "";
}
