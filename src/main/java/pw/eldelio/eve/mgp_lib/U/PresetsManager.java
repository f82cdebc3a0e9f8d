/*
 * Wraps one SharedPreferences file as a process-wide singleton with typed getters and setters. F
 * creates the single instance on its first call and afterwards returns it, swapping in a new
 * Context only when the held one has been collected. Every read goes through get_preferences, so
 * without a live Context the getters return their default and the setters do nothing. Keys are
 * either raw strings or Names constants, and a constant is stored under its enum name. Setters
 * return the instance so calls can be chained.
 */
package pw.eldelio.eve.mgp_lib.U;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

public class PresetsManager {
    /**
     * Name of the preferences file that every read and write opens in private mode.
     */
    public static final String PREFERENCES_SECTION_NAME = "pw.eldelio.eve.lib_mgp_blind";
    /**
     * Typed keys; each overload taking a Names uses name(), so PREF_HELP_ENABLED is the same entry
     * as get_bool("PREF_HELP_ENABLED").
     */
    public enum Names
    {
        PREF_HELP_ENABLED,
        PREF_SELECTED_COLOR_THEME,
        PREF_SELECTED_FONT_THEME,
        PREF_TIME_TO_NOTIFICATION;

    }
    /**
     * Held weakly so the singleton does not keep a Context alive; once the referent is collected,
     * reads return defaults until F is called with a fresh Context.
     */
    private WeakReference<Context> context;
    private static PresetsManager instance;

    private PresetsManager(Context context)
    {
        // Assigned before refresh_context so the instance is registered even when the given
        // context is null.
        instance = this;
        refresh_context(context);
    }

    private PresetsManager refresh_context(Context context)
    {
        // Replaces the reference only when none exists yet, or when the old referent is gone and a
        // non-null context is offered; a still-live Context is kept even if a different one is
        // passed in later.
        if((this.context == null) || (this.context.get() == null && context != null))
        {
            this.context = new WeakReference<>(context);
        }
        return this;
    }

    public static PresetsManager F(Context context)
    {
        if(instance != null)
            return instance.refresh_context(context);
        else
            return new PresetsManager(context);
    }

    public long get_long(String name)
    {
        return get_long(name, 0);
    }

    public long get_long(String name, long defaultValue)
    {
        // Null prefs means there is no live Context, so the caller's default is returned, which is
        // 0 for the one-argument overload.
        SharedPreferences prefs = get_preferences();
        if(prefs != null)
            return prefs.getLong(name, defaultValue);
        return defaultValue;
    }

    public int get_int(String name)
    {
        return get_int(name, 0);
    }

    public int get_int(String name, int def)
    {
        int result = def;
        SharedPreferences prefs = get_preferences();
        if(prefs != null)
            result = prefs.getInt(name, def);
        return result;
    }

    public int get_int(Names name)
    {
        return get_int(name.name());
    }

    public long get_long(Names name)
    {
        return get_long(name.name());
    }

    public int get_int(Names name, int def)
    {
        return get_int(name.name(), def);
    }

    public long get_long(Names name, long def)
    {
        return get_long(name.name(), def);
    }

    public boolean get_bool(String name)
    {
        return get_bool(name, false);
    }

    public boolean get_bool(String name, boolean def)
    {
        boolean result = def;
        SharedPreferences prefs = get_preferences();
        if(prefs != null)
            result = prefs.getBoolean(name, def);
        return result;
    }

    public boolean get_bool(Names name, boolean def)
    {
        return get_bool(name.name(), def);
    }

    public boolean get_bool(Names name)
    {
        return get_bool(name.name());
    }

    /**
     * A missing key and a missing Context both yield null here.
     */
    public String get_string(String name)
    {
        return get_string(name, null);
    }

    public String get_string(Names name)
    {
        return get_string(name.name());
    }

    public String get_string(Names name, String def)
    {
        return get_string(name.name(), def);
    }

    public String get_string(String name, String def)
    {
        SharedPreferences prefs = get_preferences();
        if(prefs != null)
            return prefs.getString(name, def);
        else
            return def;
    }

    public SharedPreferences get_preferences()
    {
        if(context != null && context.get() != null)
            return context.get().getSharedPreferences(PREFERENCES_SECTION_NAME, Context.MODE_PRIVATE);
        else
            return null;
    }

    /**
     * Without a live Context, get_preferences returns null and edit() throws NullPointerException,
     * which is caught here; a null editor tells the setters that nothing can be written.
     */
    public SharedPreferences.Editor get_editor()
    {
        try
        {
            return get_preferences().edit();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public PresetsManager set_string(String key, String value)
    {
        SharedPreferences.Editor editor = get_editor();
        if(editor != null)
        {
            editor.putString(key, value);
            // commit writes synchronously on the calling thread before the method returns; its
            // boolean result is not passed on to the caller.
            editor.commit();
        }
        return this;
    }

    public PresetsManager set_int(String key, int value)
    {
        SharedPreferences.Editor editor = get_editor();
        if(editor != null)
        {
            editor.putInt(key, value);
            editor.commit();
        }
        return this;
    }

    public PresetsManager set_long(String key, long value)
    {
        SharedPreferences.Editor editor = get_editor();
        if(editor != null)
        {
            editor.putLong(key, value);
            editor.commit();
        }
        return this;
    }

    public PresetsManager set_bool(String key, boolean value)
    {
        SharedPreferences.Editor editor = get_editor();
        if(editor != null)
        {
            editor.putBoolean(key, value);
            editor.commit();
        }
        return this;
    }

    public PresetsManager set_long(Names name, long value)
    {
        return set_long(name.name(), value);
    }

    public PresetsManager set_int(Names name, int value)
    {
        return set_int(name.name(), value);
    }

    public PresetsManager set_bool(Names name, boolean value)
    {
        return set_bool(name.name(), value);
    }

    public PresetsManager set_string(Names name, String value)
    {
        return set_string(name.name(), value);
    }
}
