// Stand-in for the game's Entity: a UUID, a position, glowing, no gravity, command tags, and the NBT it read.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    protected final class_1937 world;
    protected class_2487 nbt;
    private double x;
    private double y;
    private double z;
    private boolean glowing;
    private boolean noGravity;
    private final Set<String> commandTags = new HashSet<>();

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** An entity that is not a player goes by its UUID. */
    public String method_5820() {
        return uuid.toString();
    }

    public void method_5834(boolean glowing) {
        this.glowing = glowing;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean hasNoGravity() {
        return noGravity;
    }

    public boolean method_5780(String tag) {
        return commandTags.add(tag);
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    /**
     * Only stores the compound; the game's Entity reads its fields from it.
     */
    public void method_5651(class_2487 nbt) {
        this.nbt = nbt;
    }

    /** Removes the entity from the server world it was spawned in. */
    public void method_31472() {
        if (world instanceof class_3218 serverWorld) {
            serverWorld.remove(this);
        }
    }
}
