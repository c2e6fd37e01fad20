// Stand-in for Icepick (icepick.Icepick), which no registry serves: finds the generated
// "<class>$$Icepick" injector by name (walking up the superclasses) and lets it save and restore.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Icepick {
    private static final Injector.Object<Object> NO_OP = new Injector.Object<Object>();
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
    private static synchronized Injector.Object<Object> injectorFor(Class<?> cls) {
        Injector.Object<Object> injector = INJECTORS.get(cls);
        if (injector == null) {
            injector = NO_OP;
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    Class<?> generated = Class.forName(c.getName() + "$$Icepick", true, c.getClassLoader());
                    injector = (Injector.Object<Object>) generated.getDeclaredConstructor().newInstance();
                    break;
                } catch (ClassNotFoundException e) {
                    // No generated injector for this class; try its superclass.
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create " + c.getName() + "$$Icepick", e);
                }
            }
            INJECTORS.put(cls, injector);
        }
        return injector;
    }
}
