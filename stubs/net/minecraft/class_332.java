// Stand-in for the game's DrawContext: keeps, in order, each text and fill it was told to draw.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Only records calls; nothing is rendered, unlike the game's DrawContext.
 */
public class class_332 {
    public final List<DrawnText> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_27535(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, color);
    }

    /** Returns the x where the text ends. */
    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        texts.add(new DrawnText(text.getString(), x, y, color));
        return x + textRenderer.method_27525(text);
    }

    /** The first text drawn that starts with the given words, or null. */
    public DrawnText find(String start) {
        return texts.stream().filter(text -> text.text().startsWith(start)).findFirst().orElse(null);
    }

    public record DrawnText(String text, int x, int y, int color) {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }
}
