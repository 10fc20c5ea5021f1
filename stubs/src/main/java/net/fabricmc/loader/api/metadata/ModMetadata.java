// Stand-in for Fabric Loader's class; only the members the mod calls.
package net.fabricmc.loader.api.metadata;

import java.util.Collection;
import net.fabricmc.loader.api.Version;

public interface ModMetadata {
    String getId();

    String getName();

    Version getVersion();

    Collection<Person> getAuthors();
}
