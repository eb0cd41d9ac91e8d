// Stand-in for the game's ServerPlayNetworkHandler: the server's end of a player's connection.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    public final MinecraftServer server;
    private final class_3222 player;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public class_3222 method_32311() {
        return player;
    }
}
