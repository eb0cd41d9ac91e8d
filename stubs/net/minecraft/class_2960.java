// Stand-in for the game's Identifier: a namespace and a path, written "namespace:path".
package net.minecraft;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * No checks on construction, unlike the game's Identifier.
 */
public record class_2960(String namespace, String path) {
    private static final Pattern ID = Pattern.compile("(?:([a-z0-9_.-]+):)?([a-z0-9_./-]+)");

    /** Text without a namespace is in "minecraft"; text that is no id gives null. */
    public static class_2960 method_12829(String id) {
        Matcher matcher = ID.matcher(id);
        if (!matcher.matches()) {
            return null;
        }
        return new class_2960(matcher.group(1) == null ? "minecraft" : matcher.group(1), matcher.group(2));
    }

    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
