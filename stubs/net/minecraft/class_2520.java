// Stand-in for the game's NbtElement: any NBT value.
package net.minecraft;

public interface class_2520 {
}
