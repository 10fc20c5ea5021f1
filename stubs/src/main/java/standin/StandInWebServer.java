// Stand-in for the internet services the mod calls: Modrinth's API v2 (search, a project's versions, one
// version) and its file host, a Maven repository, NameMC's name search, Mojang's profile-by-name API, its
// session server and its texture host. Only the endpoints and fields the mod reads; an unknown id or name
// answers 404. Every answer is computed from a catalogue directory the caller makes:
//   modrinth/<project id>/project.json          {"title", "description", "author", "project_type"}
//   modrinth/<project id>/icon.png              optional
//   modrinth/<project id>/<version id>/version.json   {"name", "loaders": [...], "game_versions": [...]}
//   modrinth/<project id>/<version id>/<file>   the version's files (the first by name is the primary one)
//   modrinth/<project id>/delay                 optional, milliseconds: the project's versions, and each search
//                                               page that lists it, are answered that much later (a slow answer)
//   maven/<repository path>                     served as is
//   <any served file>.cut                       optional, a byte count N: the file's answer states its whole
//                                               length, and the connection drops after N bytes
//   players/<name>.json {"id": "<UUID, 32 hex digits>"} with players/<name>.png, the player's skin
// Start: java -cp <this jar>:<gson jar> standin.StandInWebServer DIR; it prints its base URL, the value for
// each of the mod's properties blazexclient.modrinthApi, .mavenRepo, .nameMcApi, .mojangApi, .sessionServer.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/**
 * Answers every request from one handler on a loopback port the system picks, routing by path
 * either to JSON built from the catalogue or to a catalogue file. Paths under /files/ map into
 * modrinth, and any path no route takes maps into maven. The catalogue is read anew on each
 * request, so changes to it show without a restart. An exception while building an answer gives
 * 500, and a file outside the directory, or one that is missing, gives 404.
 */
public final class StandInWebServer implements AutoCloseable {
    private static final Gson GSON = new Gson();
    private final Path root;
    private final Path modrinth;
    private final Path maven;
    private final Path players;
    private final HttpServer server;
    public final String base;

    public StandInWebServer(Path dir) throws IOException {
        root = dir.toAbsolutePath().normalize();
        modrinth = root.resolve("modrinth");
        maven = root.resolve("maven");
        players = root.resolve("players");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new StandInWebServer(Path.of(args[0])).base);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] p = path.substring(1).split("/");
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        Object answer;
        try {
            if (path.equals("/v2/search")) {
                answer = search(query);
            } else if (p.length == 4 && p[0].equals("v2") && p[1].equals("project") && p[3].equals("version")) {
                answer = versions(project(p[2]));
            } else if (p.length == 3 && p[0].equals("v2") && p[1].equals("version")) {
                answer = null;
                for (Path project : list(modrinth)) {
                    if (Files.isRegularFile(project.resolve(p[2]).resolve("version.json"))) answer = version(project.resolve(p[2]));
                }
            } else if (path.equals("/search")) {
                JsonArray content = new JsonArray();
                for (Map.Entry<String, String> player : players().entrySet()) {
                    if (player.getKey().toLowerCase().startsWith(query.getOrDefault("q", "").toLowerCase())) {
                        content.add(object("name", player.getKey(), "uuid", player.getValue()));
                    }
                }
                answer = object("content", content);
            } else if (p.length == 4 && path.startsWith("/users/profiles/minecraft/")) {
                Map<String, String> known = players();
                String name = known.keySet().stream().filter(p[3]::equalsIgnoreCase).findFirst().orElse(null);
                answer = name == null ? null : object("id", known.get(name), "name", name);
            } else if (p.length == 4 && path.startsWith("/session/minecraft/profile/")) {
                // Mojang's session server also returns the profile's id and name, and its textures
                // value carries more than the skin URL. Here the answer holds only a properties
                // list, with one textures entry naming this server's texture URL.
                String uuid = p[3].replace("-", "");
                String textures = object("textures", object("SKIN", object("url", base + "/texture/" + uuid))).toString();
                JsonArray properties = new JsonArray();
                properties.add(object("name", "textures", "value", Base64.getEncoder().encodeToString(textures.getBytes(StandardCharsets.UTF_8))));
                answer = players().containsValue(uuid) ? object("properties", properties) : null;
            } else if (p.length == 2 && p[0].equals("texture")) {
                answer = null;
                for (Map.Entry<String, String> player : players().entrySet()) {
                    if (player.getValue().equals(p[1])) answer = players.resolve(player.getKey() + ".png");
                }
            } else if (path.startsWith("/files/")) {
                answer = modrinth.resolve(path.substring(7)).normalize();
            } else {
                answer = maven.resolve(path.substring(1)).normalize();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        byte[] body = null;
        if (answer instanceof Path file && file.startsWith(root) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
            Path cut = file.resolveSibling(nameOf(file) + ".cut");
            if (Files.isRegularFile(cut)) {
                int sent = Integer.parseInt(Files.readString(cut).trim());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body, 0, sent);
                exchange.getResponseBody().flush();
                // a handler that throws makes the server close the connection, midway through this answer
                throw new IllegalStateException("connection dropped after " + sent + " bytes");
            }
        } else if (answer instanceof JsonElement json) {
            body = json.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    private JsonObject search(Map<String, String> query) throws IOException {
        JsonArray facets = JsonParser.parseString(query.getOrDefault("facets", "[]")).getAsJsonArray();
        JsonArray hits = new JsonArray();
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        int total = 0;
        for (Path dir : list(modrinth)) {
            JsonObject project = read(dir.resolve("project.json"));
            boolean all = true;
            // A facet matches only when project.json has that key with an equal value, so a facet
            // naming a field the catalogue lacks matches nothing. Each inner list needs one
            // matching entry, and every outer list must be met.
            for (JsonElement anyOf : facets) {
                boolean any = false;
                for (JsonElement facet : anyOf.getAsJsonArray()) {
                    String[] kv = facet.getAsString().split(":", 2);
                    any |= project.has(kv[0]) && project.get(kv[0]).getAsString().equals(kv[1]);
                }
                all &= any;
            }
            if (!all || total++ < offset || hits.size() >= limit) continue;
            slow(dir);
            JsonObject hit = object("project_id", nameOf(dir), "title", project.get("title"),
                    "description", project.get("description"), "author", project.get("author"));
            if (Files.isRegularFile(dir.resolve("icon.png"))) hit.addProperty("icon_url", base + "/files/" + nameOf(dir) + "/icon.png");
            hits.add(hit);
        }
        return object("hits", hits, "total_hits", total);
    }

    private Path project(String id) {
        Path dir = modrinth.resolve(id).normalize();
        return dir.getParent().equals(modrinth) && Files.isRegularFile(dir.resolve("project.json")) ? dir : null;
    }

    private JsonArray versions(Path project) throws IOException {
        if (project == null) return null;
        slow(project);
        JsonArray versions = new JsonArray();
        for (Path dir : list(project)) {
            if (Files.isRegularFile(dir.resolve("version.json"))) versions.add(version(dir));
        }
        return versions;
    }

    private JsonObject version(Path dir) throws IOException {
        JsonObject version = read(dir.resolve("version.json"));
        JsonArray files = new JsonArray();
        for (Path file : list(dir)) {
            if (nameOf(file).equals("version.json") || nameOf(file).endsWith(".cut")) continue;
            byte[] bytes = Files.readAllBytes(file);
            String sha512;
            try {
                // Only a SHA-512 hash is listed for each file, whereas Modrinth lists SHA-1 as
                // well.
                sha512 = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-512").digest(bytes));
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            files.add(object("url", base + "/files/" + nameOf(dir.getParent()) + "/" + nameOf(dir) + "/"
                            + URLEncoder.encode(nameOf(file), StandardCharsets.UTF_8).replace("+", "%20"),
                    "filename", nameOf(file), "primary", files.isEmpty(), "size", bytes.length,
                    "hashes", object("sha512", sha512)));
        }
        JsonObject answer = object("name", version.get("name"), "loaders", version.get("loaders"),
                "game_versions", version.get("game_versions"));
        answer.add("files", files);
        return answer;
    }

    /** Waits the project's delay, if its catalogue gives one. */
    private static void slow(Path project) throws IOException {
        Path delay = project.resolve("delay");
        if (!Files.isRegularFile(delay)) return;
        try {
            Thread.sleep(Long.parseLong(Files.readString(delay).trim()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The catalogue's players: name to UUID (32 hex digits). */
    private Map<String, String> players() throws IOException {
        Map<String, String> ids = new TreeMap<>();
        for (Path json : list(players)) {
            String name = nameOf(json);
            if (name.endsWith(".json")) ids.put(name.substring(0, name.length() - 5), read(json).get("id").getAsString());
        }
        return ids;
    }

    private static String nameOf(Path path) {
        return path.getFileName().toString();
    }

    private static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> files = Files.list(dir)) {
            return files.sorted().toList();
        }
    }

    private static JsonObject read(Path json) throws IOException {
        return JsonParser.parseString(Files.readString(json)).getAsJsonObject();
    }

    /** A JSON object from name, value pairs. */
    private static JsonObject object(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) object.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return object;
    }
}
