/*
 * Chooses the app language and applies it. getLanguage prefers the stored main locale and falls
 * back to AppUtil's locale string when none is stored. setNewLocale stores the language through
 * Properties against the application object, then updates the JVM default Locale and the given
 * context's resource configuration.
 */
package ru.prilania.garratra.managers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.utils.AppUtil;

public class LocaleManager {
    public static void setLocale(Context context) {
        setNewLocale(context, getLanguage(context));
    }

    public static void setNewLocale(Context context, String language) {
        Properties.setMainLocale(MgpApplication.app, language);
        updateResources(context, language);
    }

    public static String getLanguage(Context context) {
        String language = Properties.getMainLocale(context);
        if (language == null) {
            language = AppUtil.getStringLocale();
        }
        return language;
    }

    private static void updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        // Copying the current configuration changes only the locale and keeps every other setting
        // of the resources.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
