// Stand-in for the game's integrated server: one world, the scoreboard, and the player who joins.
package net.minecraft.server;

import java.util.List;

import net.minecraft.class_2995;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;

public class MinecraftServer {
    private final class_3218 world = new class_3218();
    private final class_2995 scoreboard = new class_2995();

    public class_3218 getOverworld() {
        return world;
    }

    public Iterable<class_3218> method_3738() {
        return List.of(world);
    }

    public class_2995 method_3845() {
        return scoreboard;
    }

    /**
     * Runs at once; the game's server queues tasks sent from other threads.
     */
    public void execute(Runnable task) {
        task.run();
    }

    /**
     * Joins a player at a position, as in single player: the client gets a world of its own with the
     * server's blocks, and its player, and the one connection between client and server is this player's.
     */
    public class_3244 connect(int x, int y, int z) {
        class_3222 player = new class_3222(this, world);
        player.method_5814(x, y, z);
        class_310 client = class_310.method_1551();
        client.field_1687 = new class_638(world);
        client.field_1724 = new class_746(client.field_1687);
        client.networkHandler = new class_634(new class_3244(this, player));
        return client.networkHandler.connection;
    }
}
