// Stand-in for Iris's public API config (v0); only the members the mod calls.
package net.irisshaders.iris.api.v0;

public interface IrisApiConfig {
    void setShadersEnabledAndApply(boolean enabled);
}
