// Stand-in for the game's Formatting: the colours that the mod gives its teams.
package net.minecraft;

/**
 * Only nine of the game's colours exist here, with no formatting codes or colour values.
 */
public enum class_124 {
    field_1054("yellow"),
    field_1060("green"),
    field_1061("red"),
    field_1063("dark_gray"),
    field_1065("gold"),
    field_1068("white"),
    field_1075("aqua"),
    field_1078("blue"),
    field_1079("dark_red");

    private final String name;

    class_124(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
