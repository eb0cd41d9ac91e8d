// Stand-in for Fabric API's server entity events; the game fires ENTITY_LOAD when an entity is added to or loaded into a world.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1297;
import net.minecraft.class_3218;

public final class ServerEntityEvents {
    public static final Event<Load> ENTITY_LOAD = new Event<>(listeners -> (entity, world) -> {
        for (Load listener : listeners) {
            listener.onLoad(entity, world);
        }
    });

    private ServerEntityEvents() {
    }

    public interface Load {
        void onLoad(class_1297 entity, class_3218 world);
    }
}
