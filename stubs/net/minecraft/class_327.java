// Stand-in for the game's TextRenderer: every character is 6 pixels wide.
package net.minecraft;

public class class_327 {
    public int method_27525(class_2561 text) {
        // Counts characters; the game measures each glyph's width.
        return text.getString().length() * 6;
    }
}
