// Stand-in for the game's BlockTags: the eight vanilla ore tags with their members.
package net.minecraft;

import java.util.Arrays;
import java.util.stream.Collectors;

public class class_3481 {
    public static final class_6862<class_2248> field_29193 = of("coal_ore", "deepslate_coal_ore");
    public static final class_6862<class_2248> field_28988 = of("iron_ore", "deepslate_iron_ore");
    public static final class_6862<class_2248> field_29195 = of("copper_ore", "deepslate_copper_ore");
    public static final class_6862<class_2248> field_23062 = of("gold_ore", "nether_gold_ore", "deepslate_gold_ore");
    public static final class_6862<class_2248> field_28990 = of("redstone_ore", "deepslate_redstone_ore");
    public static final class_6862<class_2248> field_29194 = of("emerald_ore", "deepslate_emerald_ore");
    public static final class_6862<class_2248> field_28991 = of("lapis_ore", "deepslate_lapis_ore");
    public static final class_6862<class_2248> field_28989 = of("diamond_ore", "deepslate_diamond_ore");

    /**
     * Members are fixed here when the class loads, while the game's tags are keys filled from
     * loaded data packs.
     */
    private static class_6862<class_2248> of(String... paths) {
        return new class_6862<>(Arrays.stream(paths)
                .map(path -> class_7923.field_41175.method_10223(new class_2960("minecraft", path)))
                .collect(Collectors.toSet()));
    }
}
