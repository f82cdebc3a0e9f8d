// Stand-in for frankiesardo:icepick's Injector (Clojars only, not served by a reachable registry):
// the base of the generated $$Icepick helpers and the Helper they use to put and get values in a
// Bundle under "<helper class>." + field name keys.
package icepick;

import android.os.Bundle;

import java.util.Map;

public class Injector {
    public static class Object<T> extends Injector {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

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

        public String getString(Bundle state, String key) {
            return state.getString(prefix + key);
        }

        public long getLong(Bundle state, String key) {
            return state.getLong(prefix + key);
        }

        public void putBoolean(Bundle state, String key, boolean value) {
            state.putBoolean(prefix + key, value);
        }

        public void putString(Bundle state, String key, String value) {
            state.putString(prefix + key, value);
        }

        public void putLong(Bundle state, String key, long value) {
            state.putLong(prefix + key, value);
        }
    }
}
