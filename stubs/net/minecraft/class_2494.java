// Stand-in for the game's NbtFloat.
package net.minecraft;

public record class_2494(float value) implements class_2520 {
    public static class_2494 method_23244(float value) {
        return new class_2494(value);
    }
}
