// Stand-in for Fabric API's class; only the members the mod calls.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
