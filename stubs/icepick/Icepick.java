// Stand-in for frankiesardo:icepick (Clojars only, not served by a reachable registry). Written from
// the app's calls and its checked-in PayTypeFragment$$Icepick: saveInstanceState/restoreInstanceState
// find the target class's generated "<class>$$Icepick" helper (or its nearest superclass's) and let it
// write or read the fields.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class Icepick {
    private static final Map<Class<?>, Injector.Object<Object>> INJECTORS = new HashMap<>();

    private Icepick() {
    }

    public static <T> void saveInstanceState(T target, Bundle state) {
        injectorFor(target.getClass()).save(target, state);
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        injectorFor(target.getClass()).restore(target, state);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<Object> injectorFor(Class<?> type) {
        Injector.Object<Object> injector = INJECTORS.get(type);
        if (injector != null) return injector;
        try {
            Class<?> helper = Class.forName(type.getName() + "$$Icepick", true, type.getClassLoader());
            injector = (Injector.Object<Object>) helper.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Class<?> parent = type.getSuperclass();
            injector = parent == null || parent.getName().startsWith("android.") || parent.getName().startsWith("java.")
                    ? new Injector.Object<>() : injectorFor(parent);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create the state helper for " + type.getName(), e);
        }
        INJECTORS.put(type, injector);
        return injector;
    }
}
