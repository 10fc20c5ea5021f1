// Stand-in for Fabric Loader's class; only the members the mod calls.
package net.fabricmc.loader.api;

public interface Version {
    String getFriendlyString();
}
