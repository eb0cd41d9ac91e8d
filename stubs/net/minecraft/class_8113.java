// Stand-in for the game's DisplayEntity and its BlockDisplayEntity.
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    protected class_8113(class_1937 world) {
        super(world);
    }

    public static class class_8115 extends class_8113 {
        public class_8115(class_1937 world) {
            super(world);
        }

        /** The block shown, from the "block_state" NBT that class_2512 writes. */
        public class_2680 getBlockState() {
            class_2487 blockState = (class_2487) nbt.get("block_state");
            return class_7923.field_41175.method_10223(class_2960.method_12829((String) blockState.get("Name"))).method_9564();
        }
    }
}
