// Stand-in for Fabric Loader's class; only the members the mod calls.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
