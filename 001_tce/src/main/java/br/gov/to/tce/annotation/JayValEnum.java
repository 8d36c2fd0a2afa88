package br.gov.to.tce.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field holds the valor (or the label) of one constant of classEnum. Without classEnum, the enum
 * nested in the model and named as the field (tipoAto -> TipoAto) is used.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JayValEnum {
    Class<?> classEnum() default Void.class;

    String message() default "";
}
