/*
 * Holds the app's shared Gson configuration and a deserializer that rejects JSON missing fields
 * marked JsonRequired. The deserializer first builds the object with a plain Gson. It then walks
 * the declared fields of the result by reflection and throws JsonParseException for any marked
 * field that is still null.
 */
package ru.prilania.garratra.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

import ru.prilania.garratra.managers.LogManager;

public class GsonHelper {

    public static Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setDateFormat("yyyy-MM-dd HH:mm:ssz").disableHtmlEscaping().create();

    public static class AnnotatedDeserializer<T> implements JsonDeserializer<T> {
        @Override
        public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // Instanciate item
            T item = new Gson().fromJson(json, typeOfT);

            // getDeclaredFields covers only the runtime class itself, so marked fields inherited
            // from a superclass are not checked.
            for (Field field : item.getClass().getDeclaredFields()) {
                if (field.getAnnotation(JsonRequired.class) != null) {
                    try {
                        field.setAccessible(true);
                        // Primitive fields come back boxed and are never null, so this check
                        // catches only missing reference-type fields.
                        if (field.get(item) == null) {
                            // JsonParseException is unchecked and not caught by the clauses below,
                            // so it reaches the caller and aborts deserialization.
                            throw new JsonParseException("Missing field in JSON: " + field.getName());
                        }
                    } catch (IllegalArgumentException e) {
                        // A reflection failure is logged and that field is skipped rather than
                        // failing the parse.
                        LogManager.addRecord(e.toString());
                    } catch (IllegalAccessException e) {
                        LogManager.addRecord(e.toString());
                    }
                }
            }
            return item;
        }
    }

    /**
     * Retained at runtime so AnnotatedDeserializer can see it through reflection; it applies to
     * fields only.
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface JsonRequired{
    }
}
