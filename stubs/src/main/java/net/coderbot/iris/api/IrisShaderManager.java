// Stand-in for the Iris shader manager that ShaderUtils looks up by reflection; only the members it calls.
package net.coderbot.iris.api;

import java.util.HashMap;
import java.util.Map;

public class IrisShaderManager {
    private static final IrisShaderManager INSTANCE = new IrisShaderManager();
    /** The last pack asked to load, or null. */
    public static String loadedPack;
    private final Map<String, Pass> passes = new HashMap<>();

    public static IrisShaderManager getInstance() {
        return INSTANCE;
    }

    public void loadShaderPack(String name) {
        loadedPack = name;
        passes.clear();
        System.out.println("[iris] shader pack loaded: " + name);
    }

    /** A pass of the loaded pack; null while no pack is loaded. */
    public Pass getPass(String name) {
        return loadedPack == null ? null : passes.computeIfAbsent(name, Pass::new);
    }

    public static class Pass {
        private final String name;
        /** The last requested state of this pass. */
        public boolean enabled = true;

        Pass(String name) {
            this.name = name;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
            System.out.println("[iris] pass " + name + " enabled=" + enabled);
        }
    }
}
