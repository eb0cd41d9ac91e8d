// Stand-in for the game's Registries: blocks (all of class_2246, by their minecraft ids) and items.
package net.minecraft;

public class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>(new class_2960("minecraft", "air"));
    public static final class_7922<class_1792> field_41178 = new class_7922<>(new class_2960("minecraft", "air"));

    static {
        class_2246.BY_PATH.forEach((path, block) -> class_2378.method_10230(field_41175, new class_2960("minecraft", path), block));
    }
}
