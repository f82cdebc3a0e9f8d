/*
 * Holds one name in six languages and returns the variant for a given locale, falling back to
 * English.
 */
package ru.prilania.garratra.data.merchapi.ticket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Field;

import ru.prilania.garratra.utils.AppUtil;

public class Name implements Serializable {

    @SerializedName("En")
    @Expose
    private String en;

    @SerializedName("Ru")
    @Expose
    private String ru;

    @SerializedName("Fr")
    @Expose
    private String fr;

    @SerializedName("De")
    @Expose
    private String de;

    @SerializedName("Es")
    @Expose
    private String es;

    @SerializedName("Zh")
    @Expose
    private String zh;

    /**
     * Lowercases the locale constant's name and returns the first non-null String field whose name
     * contains it; a constant named RU would give "ru" and match field ru. No match or a null
     * translation returns en, which may itself be null.
     */
    public String getName(AppUtil.AppLocale locale) {
        String name = en;
        // то, что ниже - грязный хак. По хорошему нужно переделать.
        String lang = locale.name().toLowerCase();
        for (Field field : getClass().getDeclaredFields()) {
            try {
                if (field.getType().equals(String.class) && field.getName().contains(lang)) {
                    String value = (String) field.get(this);
                    if (value != null) {
                        return value;
                    }
                }
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return name;
    }

}
