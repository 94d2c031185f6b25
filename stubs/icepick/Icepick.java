// Stands in for Icepick (icepick, JitPack only): saves and restores a target's @State fields through the generated
// <class>$$Icepick helper of its class or nearest superclass that has one.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class Icepick {
    private static final Injector.Object<java.lang.Object> NONE = new Injector.Object<>();
    private static final Map<Class<?>, Injector.Object<java.lang.Object>> INJECTORS = new HashMap<>();

    private Icepick() {
    }

    public static void saveInstanceState(java.lang.Object target, Bundle state) {
        injector(target.getClass()).save(target, state);
    }

    public static void restoreInstanceState(java.lang.Object target, Bundle state) {
        if (state != null) {
            injector(target.getClass()).restore(target, state);
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<java.lang.Object> injector(Class<?> cls) {
        Injector.Object<java.lang.Object> injector = INJECTORS.get(cls);
        if (injector != null) {
            return injector;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.") || name.startsWith("androidx.")) {
            injector = NONE;
        } else {
            try {
                injector = (Injector.Object<java.lang.Object>) Class.forName(name + "$$Icepick")
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                injector = injector(cls.getSuperclass());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create the state helper for " + name, e);
            }
        }
        INJECTORS.put(cls, injector);
        return injector;
    }
}
