// Stand-in for the game's ServerWorld: the server's blocks, and its entities by UUID.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

public class class_3218 extends class_1937 {
    private final Map<UUID, class_1297> entities = new LinkedHashMap<>();

    public class_3218() {
        super(false);
    }

    /**
     * A repeated UUID replaces the entity here, while the game refuses it and returns false.
     */
    public boolean method_8649(class_1297 entity) {
        entities.put(entity.method_5667(), entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    public class_1297 method_14190(UUID uuid) {
        return entities.get(uuid);
    }

    public Iterable<class_1297> iterateEntities() {
        return entities.values();
    }

    void remove(class_1297 entity) {
        entities.remove(entity.method_5667());
    }
}
