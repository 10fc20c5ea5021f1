// Stand-in for Iris's main class: only the members the mod calls. It holds the config and loads the
// pack it names from the game directory's shaderpacks/ (the stand-in compiles no shaders).
package net.irisshaders.iris;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.config.IrisConfig;

public class Iris {
    private static final IrisConfig irisConfig = new IrisConfig(FabricLoader.getInstance().getConfigDir().resolve("iris.properties"));

    public static IrisConfig getIrisConfig() {
        return irisConfig;
    }

    /** Loads the pack the config names from shaderpacks/. */
    public static void reload() throws IOException {
        String name = irisConfig.getShaderPackName().orElse(null);
        if (name == null) return;
        Path pack = FabricLoader.getInstance().getGameDir().resolve("shaderpacks").resolve(name);
        if (Files.exists(pack)) {
            System.out.println("[iris] loaded shader pack " + name);
        } else {
            System.out.println("[iris] shader pack " + name + " is missing from shaderpacks/");
        }
    }
}
