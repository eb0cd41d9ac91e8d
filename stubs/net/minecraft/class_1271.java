// Stand-in for the game's TypedActionResult: whether an action was taken, and its value.
package net.minecraft;

public record class_1271<T>(boolean accepted, T value) {
    /**
     * swingHand is ignored here; in the game it chooses between SUCCESS and CONSUME.
     */
    public static <T> class_1271<T> method_29237(T value, boolean swingHand) {
        return new class_1271<>(true, value);
    }
}
