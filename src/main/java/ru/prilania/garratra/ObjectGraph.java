/*
 * Maps each Class object to one instance, and lookups use the exact class given at registration,
 * so an object put under a parent class is not found by its subclass. A null class, a null object,
 * or a lookup of an unregistered class throws IllegalArgumentException with a null message.
 */
package ru.prilania.garratra;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Граф объектов
 */
class ObjectGraph {

    private final Map<Class<?>, Object> dependencies = new HashMap<>();

    ObjectGraph(final Application app) {
    }

    <T> T get(Class<T> clazz) {
        notNull(clazz);
        final T object = clazz.cast(dependencies.get(clazz));
        notNull(object);
        return object;
    }

    <T> void put(Class<T> clazz, T object) {
        notNull(clazz);
        notNull(object);
        dependencies.put(clazz, object);
    }

    void clear() {
        dependencies.clear();
    }

    static <T> void notNull(T object) {
        notNull(object, null);
    }

    private static <T> T notNull(T object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
        return object;
    }
}
