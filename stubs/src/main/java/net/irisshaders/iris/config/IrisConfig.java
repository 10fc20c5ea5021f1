// Stand-in for Iris's config: the members the mod calls, and the pack-name getter the stand-in Iris
// reads back; it keeps the chosen pack's name and saves it to iris.properties.
package net.irisshaders.iris.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

public class IrisConfig {
    private final Path propertiesPath;
    private String shaderPackName;

    public IrisConfig(Path propertiesPath) {
        this.propertiesPath = propertiesPath;
    }

    public Optional<String> getShaderPackName() {
        return Optional.ofNullable(shaderPackName);
    }

    public void setShaderPackName(String name) {
        this.shaderPackName = name;
    }

    public void save() throws IOException {
        Files.createDirectories(propertiesPath.getParent());
        Files.writeString(propertiesPath, "shaderPack=" + shaderPackName + "\n");
    }
}
