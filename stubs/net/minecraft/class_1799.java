// Stand-in for the game's ItemStack: a stack of one item.
package net.minecraft;

/**
 * No count here; the game's ItemStack also holds a count and NBT.
 */
public record class_1799(class_1792 item) {
}
