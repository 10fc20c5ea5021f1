// Stand-in for Iris's public API (v0); only the members the mod calls.
package net.irisshaders.iris.api.v0;

public interface IrisApi {
    static IrisApi getInstance() {
        return StandInIris.INSTANCE;
    }

    IrisApiConfig getConfig();

    /** Iris answers its shader pack screen; the stand-in records the request and has none. */
    Object openMainIrisScreenObj(Object parent);
}

/** The one instance behind the stand-in API; it records what was asked. */
final class StandInIris implements IrisApi, IrisApiConfig {
    static final StandInIris INSTANCE = new StandInIris();
    /** The last requested shader state. */
    static boolean shadersEnabled = true;

    @Override
    public IrisApiConfig getConfig() {
        return this;
    }

    @Override
    public Object openMainIrisScreenObj(Object parent) {
        System.out.println("[iris] main screen requested");
        return null;
    }

    @Override
    public void setShadersEnabledAndApply(boolean enabled) {
        shadersEnabled = enabled;
        System.out.println("[iris] shaders enabled=" + enabled);
    }
}
