/*
 * Stand-in for Icepick (frankiesardo:icepick, on Clojars only, which is not reachable). Called
 * members only: the runtime that finds a class's generated X$$Icepick injector and lets it save and
 * restore the fields into a Bundle.
 */
package icepick;

import android.os.Bundle;

import java.util.Map;

public class Injector {

    /**
     * Base of a generated X$$Icepick class: saves and restores the fields of T.
     */
    public static class Object<T> extends Injector {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /**
     * Reads and writes fields under keys that carry the generated class's prefix.
     */
    public static class Helper {
        private final String prefix;
        private final Map<String, Bundler<?>> bundlers;

        public Helper(String prefix, Map<String, Bundler<?>> bundlers) {
            this.prefix = prefix;
            this.bundlers = bundlers;
        }

        public boolean getBoolean(Bundle state, String key) {
            return state.getBoolean(prefix + key);
        }

        public void putBoolean(Bundle state, String key, boolean value) {
            state.putBoolean(prefix + key, value);
        }

        public String getString(Bundle state, String key) {
            return state.getString(prefix + key);
        }

        public void putString(Bundle state, String key, String value) {
            state.putString(prefix + key, value);
        }

        public long getLong(Bundle state, String key) {
            return state.getLong(prefix + key);
        }

        public void putLong(Bundle state, String key, long value) {
            state.putLong(prefix + key, value);
        }
    }
}
