// Stand-in for the game's World: block states by position, air where nothing is set, between -64 and 320.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

public class class_1937 {
    public final boolean field_9236;
    protected final Long2ObjectOpenHashMap<class_2680> blocks = new Long2ObjectOpenHashMap<>();

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
        blocks.defaultReturnValue(class_2246.field_10124.method_9564());
    }

    /**
     * Unlike the game, gives no void air outside the height range.
     */
    public class_2680 method_8320(class_2338 pos) {
        return blocks.get(pos.method_10063());
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        blocks.put(pos.method_10063(), state);
    }

    public int method_31607() {
        return -64;
    }

    /** Exclusive: the highest block lies at 319. */
    public int method_31600() {
        return 320;
    }
}
