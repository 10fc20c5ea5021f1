// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public final class class_639 {
    private final String host;
    private final int port;

    private class_639(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Parses "host[:port]" (port 25565 by default); a bad port gives the game's invalid address. */
    public static class_639 method_2950(String address) {
        int colon = address.lastIndexOf(':');
        if (colon < 0 || address.indexOf(':') != colon) return new class_639(address, 25565);
        try {
            return new class_639(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        } catch (NumberFormatException e) {
            return new class_639("server.invalid", 25565);
        }
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
