// Stand-in for the game's TagKey: the members of the tag.
package net.minecraft;

import java.util.Set;

/**
 * Holds members directly; the game's TagKey is only a registry and an id.
 */
public record class_6862<T>(Set<T> members) {
}
