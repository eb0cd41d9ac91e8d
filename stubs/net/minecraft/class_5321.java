// Stand-in for the game's RegistryKey: names an entry by Identifier.
package net.minecraft;

/**
 * Holds only the id; the game's key also names its registry.
 */
public record class_5321<T>(class_2960 id) {
}
