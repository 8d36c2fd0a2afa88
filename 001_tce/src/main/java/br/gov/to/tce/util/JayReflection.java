/*
 * Reflection helpers for the loading and validation code: fields and methods are found by walking
 * from a class up through its superclasses, made accessible, then read, written or invoked, and
 * classes can be named by string. getObject underlies getObjectPath, getKeyValue and getKey, which
 * read dotted paths and join key values. ValidaRemessaValidation runs each validation rule through
 * executeMethod with a class name.
 */
package br.gov.to.tce.util;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.validation.ValidationException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflection helpers: fields and methods are looked up through the superclasses, and classes may
 * be given by name.
 */
public class JayReflection {

    /**
     * The first declaration found from the concrete class upward wins, so a subclass field hides a
     * superclass field of the same name.
     */
    public static Field getField(Object entity, String name) throws NoSuchFieldException {
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // keeps looking in the superclass
            }
        }
        // Reached only when no class in the chain declares the name; the message gives the
        // entity's simple class name and the field.
        throw new NoSuchFieldException(entity.getClass().getSimpleName() + "." + name);
    }

    /**
     * The fields of the class whose type has the given simple name, as SicapKey.relationship names
     * them.
     */
    public static List<Field> getFields(Class<?> clazz, String typeName) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Matches on the simple name only, so types with the same simple name in different
                // packages are all included.
                if (field.getType().getSimpleName().equals(typeName)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * The fields that carry every one of the annotations.
     */
    public static List<Field> getFieldsWithAnnotation(Class<?> clazz, List<Class<? extends Annotation>> annotations) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // allMatch on an empty list is true, so an empty annotation list returns every
                // field; unlike getFields, these fields are not made accessible.
                if (annotations.stream().allMatch(field::isAnnotationPresent)) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    public static Object getObject(Object entity, String name) {
        try {
            return getField(entity, name).get(entity);
        } catch (ReflectiveOperationException e) {
            // Missing fields and access failures become an unchecked IllegalArgumentException,
            // which getKey catches to print null.
            throw new IllegalArgumentException(e);
        }
    }

    public static void setObject(Object entity, String name, Object value) throws ValidationException {
        try {
            getField(entity, name).set(entity, value);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new ValidationException(new Mensagem(entity, Mensagem.ERRO,
                    "Não foi possível informar o campo " + name + ": " + e.getMessage()));
        }
    }

    /**
     * The value at a dotted path: ato.numeroAto reads the numeroAto of its ato. A null on the way
     * gives null.
     */
    public static Object getObjectPath(Object entity, String path) {
        Object object = entity;
        for (String parte : path.trim().split("\\.")) {
            // Once a step yields null, the remaining steps are skipped and null is returned; a
            // missing field still throws from getObject.
            object = object == null ? null : getObject(object, parte);
        }
        return object;
    }

    /**
     * The value of the key of a stored record, following dotted paths (ato.numeroAto reads the
     * numeroAto of its ato), in the form Repository.getKey gives the key of a referencing record.
     */
    public static String getKeyValue(SicapKey annot, Object entity) {
        String valor = "";
        for (String keyy : annot.keys().split(",")) {
            // A slash-separated key contributes one value per alternative; for example
            // "ato.numeroAto/numero" appends both values.
            for (String key : keyy.split("/")) {
                valor += getObjectPath(entity, key) + ",";
            }
        }
        // Drops null values that follow a comma; with keys "numeroAto,tipoAto" and values 123 and
        // null, "123,null," becomes "123,".
        valor = valor.replace(",null", "");
        // Removes the trailing comma, so the example gives "123" and values 123 and 1 give
        // "123,1".
        return valor.substring(0, valor.length() - 1);
    }

    /**
     * The key fields of a record and their values, for messages.
     */
    public static String getKey(Object entity) {
        SicapKey annot = entity == null ? null : entity.getClass().getAnnotation(SicapKey.class);
        if (annot == null) {
            return "";
        }
        StringBuilder texto = new StringBuilder("Chave: ");
        for (String key : annot.keys().split(",")) {
            // Only the last segment of a dotted key is read, straight from the entity;
            // "ato.numeroAto" reads a numeroAto field of the entity itself.
            String campo = key.trim().substring(key.trim().lastIndexOf('.') + 1);
            Object valor;
            try {
                valor = getObject(entity, campo);
            } catch (IllegalArgumentException e) {
                valor = null;
            }
            texto.append(campo).append(" = ").append(valor).append("; ");
        }
        return texto.toString();
    }

    public static Object newInstance(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /**
     * NoSuchMethodException and InvocationTargetException are turned into an
     * InstantiationException carrying only their message, so callers deal with the older checked
     * exceptions alone.
     */
    public static Object getNewInstance(String className)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (NoSuchMethodException | java.lang.reflect.InvocationTargetException e) {
            throw new InstantiationException(e.getMessage());
        }
    }

    public static Object executeMethod(Object instance, String method, List<Class<?>> types, Object... args)
            throws ReflectiveOperationException {
        return findMethod(instance.getClass(), method, types).invoke(instance, args);
    }

    /**
     * Calls a method of the named class: a static one directly, an instance one on a new instance.
     */
    public static Object executeMethod(String className, String method, List<Class<?>> types, Object... args)
            throws ReflectiveOperationException {
        Class<?> clazz = Class.forName(className);
        Method m = findMethod(clazz, method, types);
        // Each call to an instance method builds a new object through the no-argument constructor,
        // so no state is kept between rule runs.
        return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : clazz.getDeclaredConstructor().newInstance(), args);
    }

    public static Object executeMethodFromObject(Object instance, String method) throws ReflectiveOperationException {
        // Looks up a method with no parameters only.
        return findMethod(instance.getClass(), method, new ArrayList<>()).invoke(instance);
    }

    public static Object executeStaticMethod(String className, String method) {
        try {
            // Checked reflection failures are rethrown unchecked, so callers need no try block.
            return findMethod(Class.forName(className), method, new ArrayList<>()).invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object executeStaticMethod(String className, String method, List<Class<?>> types, Object... args) {
        try {
            return findMethod(Class.forName(className), method, types).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method findMethod(Class<?> clazz, String name, List<Class<?>> types) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                // getDeclaredMethod needs the exact parameter types, so a subclass or boxed type
                // in types finds no match; an override in a subclass is found before the
                // superclass method.
                Method method = c.getDeclaredMethod(name, types.toArray(new Class<?>[0]));
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // keeps looking in the superclass
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }
}
