// Stand-in for the game's Blocks: air, stone and the vanilla ores, which class_7923 registers by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only air, stone and the ores exist here, unlike the game, which defines hundreds of blocks.
 */
public class class_2246 {
    static final Map<String, class_2248> BY_PATH = new LinkedHashMap<>();

    public static final class_2248 field_10124 = add("air");
    public static final class_2248 field_10213 = add("nether_quartz_ore");
    public static final class_2248 field_22109 = add("ancient_debris");
    public static final class_2248 field_23077 = add("nether_gold_ore");

    static {
        add("stone");
        for (String kind : new String[] {"coal", "iron", "copper", "gold", "redstone", "emerald", "lapis", "diamond"}) {
            add(kind + "_ore");
            add("deepslate_" + kind + "_ore");
        }
    }

    private static class_2248 add(String path) {
        class_2248 block = new class_2248();
        BY_PATH.put(path, block);
        return block;
    }
}
