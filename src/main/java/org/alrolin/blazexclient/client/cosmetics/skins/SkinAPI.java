/*
 * Looks up players and downloads their skin images over HTTP for the skin selection screen, saving
 * each image at the file SkinManager gives for the player name. Search calls the NameMC search
 * endpoint and falls back to one Mojang profile lookup on a non-200 status or any exception; on
 * Android or iOS, detected from os.name, search just echoes the query. A download resolves a UUID
 * when the entry has none, fetches the session-server profile, Base64-decodes its textures
 * property to find the skin URL, then streams that image to disk; on mobile a crafatar URL by name
 * is tried first. Every request goes through createMobileSafeConnection, and base URLs can be
 * overridden with system properties.
 */
package org.alrolin.blazexclient.client.cosmetics.skins;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.alrolin.blazexclient.blazexclient;

public class SkinAPI {

    /**
     * Sent as the User-Agent header on every request built by createMobileSafeConnection.
     */
    private static final String USER_AGENT = "Mozilla/5.0 (compatible; FeatherRemake/1.0)";

    /**
     * Returns up to 20 name/UUID entries from the response's content array, skipping elements
     * without both name and uuid. A 200 response with no content array gives an empty list. A
     * non-200 status or any exception appends the Mojang fallback's zero or one entry, after any
     * entries already added before the failure.
     */
    public static List<SkinSelectionScreen.SkinEntry> searchNameMC(String query) {
        List<SkinSelectionScreen.SkinEntry> results = new ArrayList<>();
        // On mobile no request is made; the result is a single entry with the query as its name
        // and a null UUID.
        if (isMobileEnvironment()) return searchMobileFallback(query);

        try {
            // The query is appended to the path as given; the base URL comes from the
            // blazexclient.nameMcApi system property when set.
            URL url = new URL(System.getProperty("blazexclient.nameMcApi", "https://api.namemc.com") + "/search?q=" + query);
            HttpURLConnection connection = createMobileSafeConnection(url);
            connection.setRequestMethod("GET");

            if (connection.getResponseCode() == 200) {
                // The body is read with the platform default charset.
                try (InputStreamReader reader = new InputStreamReader(connection.getInputStream())) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();

                    if (json.has("content") && json.get("content").isJsonArray()) {
                        JsonArray content = json.getAsJsonArray("content");
                        for (JsonElement element : content) {
                            if (element.isJsonObject()) {
                                JsonObject player = element.getAsJsonObject();
                                if (player.has("name") && player.has("uuid")) {
                                    String name = player.get("name").getAsString();
                                    String uuid = player.get("uuid").getAsString();
                                    results.add(new SkinSelectionScreen.SkinEntry(name, uuid));
                                    // Checked after each added entry, so the loop stops once 20
                                    // entries exist, or 10 when the mobile check is true.
                                    if (results.size() >= (isMobileEnvironment() ? 10 : 20)) break;
                                }
                            }
                        }
                    }
                }
            } else {
                blazexclient.LOGGER.warn("NameMC API returned status: {}", connection.getResponseCode());
                results.addAll(fallbackMojangSearch(query));
            }
        } catch (Exception e) {
            blazexclient.LOGGER.error("NameMC search failed, using fallback", e);
            results.addAll(fallbackMojangSearch(query));
        }
        return results;
    }

    /**
     * Builds a fixed list without network access: four names on mobile, eight otherwise, each with
     * a null UUID, so a desktop download resolves the UUID by name first.
     */
    public static List<SkinSelectionScreen.SkinEntry> getNameMCPopularSkins() {
        List<SkinSelectionScreen.SkinEntry> results = new ArrayList<>();
        String[] popularPlayers = isMobileEnvironment() ?
                new String[]{"Dream", "Technoblade", "TommyInnit", "Philza"} :
                new String[]{"Dream", "Technoblade", "TommyInnit", "WilburSoot", "Philza", "Fundy", "Tubbo", "Ranboo"};

        for (String player : popularPlayers) {
            results.add(new SkinSelectionScreen.SkinEntry(player, null));
        }
        return results;
    }

    private static List<SkinSelectionScreen.SkinEntry> searchMobileFallback(String query) {
        List<SkinSelectionScreen.SkinEntry> results = new ArrayList<>();
        try {
            results.add(new SkinSelectionScreen.SkinEntry(query, null));
        } catch (Exception e) { blazexclient.LOGGER.error("Mobile fallback search failed", e); }
        return results;
    }

    /**
     * Treats the query as an exact username: a 200 response gives one entry with the profile's
     * name and its id as returned, without formatUUID. Any other status, a missing field or an
     * exception gives an empty list.
     */
    private static List<SkinSelectionScreen.SkinEntry> fallbackMojangSearch(String query) {
        List<SkinSelectionScreen.SkinEntry> results = new ArrayList<>();
        try {
            URL url = new URL(System.getProperty("blazexclient.mojangApi", "https://api.mojang.com") + "/users/profiles/minecraft/" + query);
            HttpURLConnection connection = createMobileSafeConnection(url);
            connection.setRequestMethod("GET");

            if (connection.getResponseCode() == 200) {
                try (InputStreamReader reader = new InputStreamReader(connection.getInputStream())) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    String name = json.get("name").getAsString();
                    String uuid = json.get("id").getAsString();
                    results.add(new SkinSelectionScreen.SkinEntry(name, uuid));
                }
            }
        } catch (Exception e) { blazexclient.LOGGER.error("Fallback Mojang search also failed", e); }
        return results;
    }

    /**
     * Returns true only when a skin image file was written. On desktop a null UUID is first
     * resolved by name, and a failed lookup logs and returns false before the profile request.
     */
    public static boolean downloadPlayerSkin(SkinSelectionScreen.SkinEntry entry) {
        try {
            // The mobile path ignores the entry's stored UUID and works from the player name
            // alone.
            if (isMobileEnvironment()) return downloadPlayerSkinMobile(entry);

            String uuid = entry.uuid;
            if (uuid == null) {
                Optional<String> uuidOpt = getPlayerUUID(entry.playerName);
                if (uuidOpt.isEmpty()) {
                    blazexclient.LOGGER.error("Player not found: {}", entry.playerName);
                    return false;
                }
                uuid = uuidOpt.get();
            }
            return downloadSkinFromMojang(uuid, entry.playerName);
        } catch (Exception e) {
            blazexclient.LOGGER.error("Failed to download skin for player: {}", entry.playerName, e);
            return false;
        }
    }

    /**
     * The crafatar URL by name is tried first; only if that download returns false is the UUID
     * resolved and the session-server route used, which on mobile again ends in
     * downloadSkinImageMobile.
     */
    private static boolean downloadPlayerSkinMobile(SkinSelectionScreen.SkinEntry entry) {
        try {
            String skinUrl = "https://crafatar.com/skins/" + entry.playerName;
            if (downloadSkinImageMobile(skinUrl, entry.playerName)) return true;

            Optional<String> uuidOpt = getPlayerUUID(entry.playerName);
            if (uuidOpt.isEmpty()) return false;
            return downloadSkinFromMojang(uuidOpt.get(), entry.playerName);
        } catch (Exception e) {
            blazexclient.LOGGER.error("Mobile skin download failed for: {}", entry.playerName, e);
            return false;
        }
    }

    /**
     * A 200 response yields the id in dashed form through formatUUID. A non-200 status, a missing
     * id (which throws on the null) or any other exception gives an empty Optional.
     */
    private static Optional<String> getPlayerUUID(String playerName) {
        try {
            URL url = new URL(System.getProperty("blazexclient.mojangApi", "https://api.mojang.com") + "/users/profiles/minecraft/" + playerName);
            HttpURLConnection connection = createMobileSafeConnection(url);
            connection.setRequestMethod("GET");

            if (connection.getResponseCode() == 200) {
                try (InputStreamReader reader = new InputStreamReader(connection.getInputStream())) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    String uuid = json.get("id").getAsString();
                    return Optional.of(formatUUID(uuid));
                }
            }
        } catch (Exception e) { blazexclient.LOGGER.error("Failed to get UUID for player: {}", playerName, e); }
        return Optional.empty();
    }

    private static boolean downloadSkinFromMojang(String uuid, String playerName) {
        try {
            // The base URL comes from the blazexclient.sessionServer system property when set; the
            // UUID may be dashed or not, depending on its source.
            URL url = new URL(System.getProperty("blazexclient.sessionServer", "https://sessionserver.mojang.com") + "/session/minecraft/profile/" + uuid + "?unsigned=false");
            HttpURLConnection connection = createMobileSafeConnection(url);
            connection.setRequestMethod("GET");

            if (connection.getResponseCode() == 200) {
                try (InputStreamReader reader = new InputStreamReader(connection.getInputStream())) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    // Takes the first property named textures whose decoded JSON has textures.SKIN
                    // and downloads its url; if none matches, false is returned. A missing
                    // properties array makes getAsJsonArray return null, so the loop throws and
                    // the catch below returns false.
                    for (JsonElement property : json.getAsJsonArray("properties")) {
                        JsonObject prop = property.getAsJsonObject();
                        if (prop.has("name") && prop.get("name").getAsString().equals("textures")) {
                            String value = prop.get("value").getAsString();
                            // The decoded bytes become a string in the platform default charset
                            // before being parsed as JSON.
                            String decoded = new String(Base64.getDecoder().decode(value));
                            JsonObject textures = JsonParser.parseString(decoded).getAsJsonObject();
                            if (textures.has("textures") && textures.getAsJsonObject("textures").has("SKIN")) {
                                String skinUrl = textures.getAsJsonObject("textures").getAsJsonObject("SKIN").get("url").getAsString();
                                return isMobileEnvironment() ?
                                        downloadSkinImageMobile(skinUrl, playerName) :
                                        downloadSkinImage(skinUrl, playerName);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) { blazexclient.LOGGER.error("Failed to download skin for player: {}", playerName, e); }
        return false;
    }

    /**
     * The target path comes from SkinManager.createDownloadedSkinLocation and getSkinFile for the
     * player name, and REPLACE_EXISTING overwrites an earlier file, so downloading the same player
     * again replaces the stored skin. A non-200 status, a null path or a failed mkdirs returns
     * false before anything is written.
     */
    private static boolean downloadSkinImage(String imageUrl, String playerName) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = createMobileSafeConnection(url);
            connection.setRequestMethod("GET");

            if (connection.getResponseCode() != 200) return false;

            File skinFile = SkinManager.getSkinFile(SkinManager.createDownloadedSkinLocation(playerName));
            if (skinFile == null) return false;

            File parentDir = skinFile.getParentFile();
            // The directory is created only when missing; if mkdirs then reports false the
            // download is abandoned.
            if (parentDir != null && !parentDir.exists()) {
                boolean created = parentDir.mkdirs();
                if (!created) {
                    blazexclient.LOGGER.error("Failed to create directory: {}", parentDir.getAbsolutePath());
                    return false;
                }
            }

            try (InputStream inputStream = connection.getInputStream()) {
                Files.copy(inputStream, skinFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                blazexclient.LOGGER.info("Downloaded skin for {} to: {}", playerName, skinFile.getAbsolutePath());
                return true;
            }
        } catch (Exception e) { blazexclient.LOGGER.error("Failed to download skin image: {}", imageUrl, e); }
        return false;
    }

    /**
     * Same flow as downloadSkinImage, but copies through a 4096-byte buffer. Files.newOutputStream
     * with no options creates or truncates the file, so an existing skin is also replaced. True is
     * returned only after both streams have closed.
     */
    private static boolean downloadSkinImageMobile(String imageUrl, String playerName) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = createMobileSafeConnection(url);
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() != 200) return false;

            File skinFile = SkinManager.getSkinFile(SkinManager.createDownloadedSkinLocation(playerName));
            if (skinFile == null) {
                blazexclient.LOGGER.error("Could not determine skin file path for mobile");
                return false;
            }

            File parentDir = skinFile.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                if (!parentDir.mkdirs()) {
                    blazexclient.LOGGER.error("Mobile: Failed to create skin directory");
                    return false;
                }
            }

            try (InputStream inputStream = connection.getInputStream();
                 OutputStream outputStream = Files.newOutputStream(skinFile.toPath())) {
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) outputStream.write(buffer, 0, bytesRead);
            }
            blazexclient.LOGGER.info("Mobile: Downloaded skin for {}", playerName);
            return true;
        } catch (Exception e) { blazexclient.LOGGER.error("Mobile: Failed to download skin image", e); }
        return false;
    }

    /**
     * Only configures the connection; the request is sent when the caller first asks for the
     * response code. Connect and read timeouts are 15000 ms on mobile and 5000 ms otherwise.
     * setDefaultUseCaches also changes the default for connections opened later, not only this
     * one.
     */
    private static HttpURLConnection createMobileSafeConnection(URL url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("User-Agent", USER_AGENT);
        connection.setConnectTimeout(isMobileEnvironment() ? 15000 : 5000);
        connection.setReadTimeout(isMobileEnvironment() ? 15000 : 5000);
        connection.setUseCaches(true);
        connection.setDefaultUseCaches(true);
        if (isMobileEnvironment()) {
            connection.setRequestProperty("Accept", "application/json, */*");
            connection.setRequestProperty("Connection", "keep-alive");
        }
        return connection;
    }

    /**
     * Splits a 32-character id into 8-4-4-4-12 groups joined by dashes, e.g.
     * 0123456789abcdef0123456789abcdef becomes 01234567-89ab-cdef-0123-456789abcdef. Any other
     * length, such as an id that already has its 36 dashed characters, is returned unchanged.
     */
    private static String formatUUID(String uuid) {
        if (uuid.length() == 32) {
            return uuid.substring(0, 8) + "-" + uuid.substring(8, 12) + "-" +
                    uuid.substring(12, 16) + "-" + uuid.substring(16, 20) + "-" +
                    uuid.substring(20, 32);
        }
        return uuid;
    }

    /**
     * os.name is lowercased with the default locale and checked for android or ios; an absent
     * property falls back to the empty string and gives false. The catch turns a failure reading
     * the property, such as a SecurityException, into false.
     */
    private static boolean isMobileEnvironment() {
        try {
            String osName = System.getProperty("os.name", "").toLowerCase();
            return osName.contains("android") || osName.contains("ios");
        } catch (Exception e) { return false; }
    }

    /**
     * Runs downloadPlayerSkin on CompletableFuture's default async executor. Since
     * downloadPlayerSkin catches its own exceptions, a failed download usually completes the
     * future with false rather than exceptionally.
     */
    public static CompletableFuture<Boolean> downloadPlayerSkinAsync(SkinSelectionScreen.SkinEntry entry) {
        return CompletableFuture.supplyAsync(() -> downloadPlayerSkin(entry));
    }
}
