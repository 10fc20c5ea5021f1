// Stand-in for Fabric Loader's implementation: reads every fabric.mod.json on the classpath (and the
// stand-in host's bundled mods under standin-mods/<id>/) with Gson.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.api.metadata.Person;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final Map<String, Mod> mods = new LinkedHashMap<>();
    private final Map<String, List<Object>> entrypoints = new LinkedHashMap<>();
    private ClassLoader loader = FabricLoaderImpl.class.getClassLoader();
    private Path gameDir = Paths.get("run");

    private FabricLoaderImpl() {}

    /** The host's start: (re)reads every mod's metadata from the class loader's resources. */
    public synchronized void load(ClassLoader classLoader, Path gameDir) {
        this.loader = classLoader;
        this.gameDir = gameDir.toAbsolutePath().normalize();
        mods.clear();
        entrypoints.clear();
        try {
            for (URL url : Collections.list(classLoader.getResources("fabric.mod.json"))) read(url);
            for (URL url : Collections.list(classLoader.getResources("standin-mods"))) {
                for (Path dir : listDir(url.toURI())) {
                    Path json = dir.resolve("fabric.mod.json");
                    if (Files.exists(json)) read(json.toUri().toURL());
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Could not read mod metadata", e);
        }
    }

    private static List<Path> listDir(URI uri) throws Exception {
        Path dir;
        if ("jar".equals(uri.getScheme())) {
            FileSystem fs;
            try {
                fs = FileSystems.getFileSystem(uri);
            } catch (FileSystemNotFoundException e) {
                fs = FileSystems.newFileSystem(uri, Map.of());
            }
            dir = fs.provider().getPath(uri);
        } else {
            dir = Paths.get(uri);
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().toList();
        }
    }

    private void read(URL url) throws Exception {
        JsonObject json;
        try (InputStream in = url.openStream()) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String id = json.get("id").getAsString();
        List<Person> authors = new ArrayList<>();
        if (json.has("authors")) {
            for (JsonElement a : json.getAsJsonArray("authors")) {
                String name = a.isJsonObject() ? a.getAsJsonObject().get("name").getAsString() : a.getAsString();
                authors.add(() -> name);
            }
        }
        List<String> clientEntrypoints = new ArrayList<>();
        if (json.has("entrypoints") && json.getAsJsonObject("entrypoints").has("client")) {
            for (JsonElement e : json.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                // The adapter of an object entry is ignored, and every value is taken as a class
                // built through its no-argument constructor; Fabric Loader's default adapter also
                // accepts Class::method and Class::field references.
                clientEntrypoints.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
            }
        }
        // Here a mod with no version gets "0"; Fabric Loader rejects a fabric.mod.json that lacks
        // one.
        String version = json.has("version") ? json.get("version").getAsString() : "0";
        String name = json.has("name") ? json.get("name").getAsString() : id;
        mods.putIfAbsent(id, new Mod(id, name, () -> version, Collections.unmodifiableList(authors), clientEntrypoints));
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    @Override
    public boolean isModLoaded(String id) {
        // Here built-in ids such as minecraft or java count only if a read fabric.mod.json names
        // them; Fabric Loader always provides them.
        return mods.containsKey(id);
    }

    @Override
    public Path getGameDir() {
        return gameDir;
    }

    @Override
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    @Override
    public synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<Object> list = entrypoints.get(key);
        if (list == null) {
            list = new ArrayList<>();
            // Main and server entrypoints listed in fabric.mod.json are never built here, so those
            // keys give an empty list, unlike Fabric Loader.
            if ("client".equals(key)) {
                for (Mod mod : mods.values()) {
                    for (String cls : mod.clientEntrypoints) {
                        try {
                            list.add(Class.forName(cls, true, loader).getDeclaredConstructor().newInstance());
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException("Could not create entrypoint " + cls + " of mod " + mod.id, e);
                        }
                    }
                }
            }
            entrypoints.put(key, list);
        }
        List<T> out = new ArrayList<>();
        for (Object o : list) out.add(type.cast(o));
        return out;
    }

    private record Mod(String id, String name, Version version, Collection<Person> authors,
            List<String> clientEntrypoints) implements ModContainer, ModMetadata {
        @Override
        public ModMetadata getMetadata() {
            return this;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Version getVersion() {
            return version;
        }

        @Override
        public Collection<Person> getAuthors() {
            return authors;
        }
    }
}
