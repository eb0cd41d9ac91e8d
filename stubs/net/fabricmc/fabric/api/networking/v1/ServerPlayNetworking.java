// Stand-in for Fabric API's server networking over the single-player connection (class_634 to class_3244).
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_634;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    /** Returns false, keeping the first receiver, when the id already has one. */
    public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** Delivers to the client when the player is the one connected to it. */
    public static void send(class_3222 player, class_2960 id, class_2540 buf) {
        class_634 client = class_310.method_1551().networkHandler;
        if (client != null && client.connection.method_32311() == player) {
            ClientPlayNetworking.receive(client, id, buf);
        }
    }

    /** The server's end of the connection: a packet for an id with no receiver is dropped. */
    public static void receive(class_3244 handler, class_2960 id, class_2540 buf) {
        PlayChannelHandler receiver = RECEIVERS.get(id);
        if (receiver != null) {
            // The response sender is null here, where Fabric API passes a usable PacketSender.
            receiver.receive(handler.server, handler.method_32311(), handler, buf, null);
        }
    }

    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
