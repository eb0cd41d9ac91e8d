// Stand-in for the game's Team: a name and a colour.
package net.minecraft;

public class class_268 {
    private final String name;
    private class_124 color;

    class_268(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void method_1141(class_124 color) {
        this.color = color;
    }

    public class_124 getColor() {
        return color;
    }
}
