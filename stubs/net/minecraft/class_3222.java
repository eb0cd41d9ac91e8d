// Stand-in for the game's ServerPlayerEntity: a player in the server world, who can break blocks.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;

    public class_3222(MinecraftServer server, class_3218 world) {
        super(world);
        this.field_13995 = server;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    /**
     * Breaks a block as the game does: air in the server's world and the client's, then
     * PlayerBlockBreakEvents.AFTER with the state the block had.
     */
    public void breakBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        class_2680 air = class_2246.field_10124.method_9564();
        world.setBlockState(pos, air);
        // The client copy is set at once, not by a packet.
        class_310.method_1551().field_1687.setBlockState(pos, air);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, this, pos, state, null);
    }
}
