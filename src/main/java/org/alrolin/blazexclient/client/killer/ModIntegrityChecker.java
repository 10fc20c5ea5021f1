package org.alrolin.blazexclient.client.killer;

import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.Person;

public class ModIntegrityChecker {

    // Fetch author name from mod.json
    public static String getAuthorFromModJson() {
        // Returns the first listed author's name. Returns "Unknown" if this mod id is not loaded
        // or no authors are listed.
        return FabricLoader.getInstance()
                .getModContainer("blazex_remake")
                .map(container -> container.getMetadata().getAuthors().stream()
                        .map(Person::getName) // Extract author names
                        .findFirst()          // Get the first author
                        .orElse("Unknown"))   // Default to "Unknown" if no authors found
                .orElse("Unknown");           // Default to "Unknown" if mod not found
    }


    // Verify the integrity of the mod
    public static boolean verifyMod() {
        // Check if the mod container exists with the correct ID
        Optional<ModContainer> containerOpt = FabricLoader.getInstance().getModContainer("blazex_remake");
        if (containerOpt.isEmpty()) {
            return false; // Mod not found
        }

        ModContainer container = containerOpt.get();

        // Verify metadata fields with expected values
        String expectedName = "BlazeX client";
        String expectedVersion = "10.0";
        String expectedAuthor = "Mod_Author";

        // All three checks are exact, case-sensitive string matches. The version must read exactly
        // "10.0", so "10.0.0" fails. The author may be any entry in the list.
        return container.getMetadata().getName().equals(expectedName) &&
                container.getMetadata().getVersion().getFriendlyString().equals(expectedVersion) &&
                container.getMetadata().getAuthors().stream()
                        .map(Person::getName)
                        .anyMatch(author -> author.equals(expectedAuthor));
    }
}
