// Stand-in for the game's NbtHelper: a block state as NBT, named by its block's id.
package net.minecraft;

public final class class_2512 {
    private class_2512() {
    }

    public static class_2487 method_10686(class_2680 state) {
        class_2487 nbt = new class_2487();
        nbt.put("Name", class_7923.field_41175.method_10221(state.method_26204()).toString());
        return nbt;
    }
}
