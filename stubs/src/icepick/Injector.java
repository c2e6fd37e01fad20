// Stand-in for Icepick's Injector (icepick.Injector), which no registry serves: the base class and
// key helper that the generated $$Icepick classes in the sources extend and call.
package icepick;

import android.os.Bundle;

import java.util.Map;

public class Injector {

    /** Base of a generated injector for a plain object; it has no state of its own. */
    public static class Object<T> extends Injector {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /** Reads and writes values under the generated class's key prefix followed by the field name. */
    public static class Helper {
        private final String baseKey;
        private final Map<String, Bundler<?>> bundlers;

        public Helper(String baseKey, Map<String, Bundler<?>> bundlers) {
            this.baseKey = baseKey;
            this.bundlers = bundlers;
        }

        public int getInt(Bundle state, String key) {
            return state.getInt(baseKey + key);
        }

        public void putInt(Bundle state, String key, int x) {
            state.putInt(baseKey + key, x);
        }
    }
}
