// Stand-in for Fabric API's client networking over the single-player connection (class_634 to class_3244).
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    /** Returns false, keeping the first receiver, when the id already has one. */
    public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** Delivers to the server with the connected player; without a connection the packet is dropped. */
    public static void send(class_2960 id, class_2540 buf) {
        class_634 handler = class_310.method_1551().networkHandler;
        // Fabric API throws when not in game; this stub drops the packet.
        if (handler != null) {
            ServerPlayNetworking.receive(handler.connection, id, buf);
        }
    }

    /** The client's end of the connection: a packet for an id with no receiver is dropped. */
    public static void receive(class_634 handler, class_2960 id, class_2540 buf) {
        PlayChannelHandler receiver = RECEIVERS.get(id);
        if (receiver != null) {
            receiver.receive(class_310.method_1551(), handler, buf, null);
        }
    }

    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
