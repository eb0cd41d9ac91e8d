// Stand-in for the game's ItemGroups: the key of the tools group.
package net.minecraft;

public class class_7706 {
    public static final class_5321<class_1761> field_41060 = new class_5321<>(new class_2960("minecraft", "tools"));
}
