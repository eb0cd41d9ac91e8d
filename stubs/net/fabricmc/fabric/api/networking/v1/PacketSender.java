// Stand-in for Fabric API's reply channel type; the single-player connection here hands receivers none.
package net.fabricmc.fabric.api.networking.v1;

/**
 * Empty here; Fabric API's PacketSender declares methods for sending packets back.
 */
public interface PacketSender {
}
