// Stand-in for the game's Screen: its size, the buttons it added, and the input the game hands it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) {
    }

    /** How the game opens a screen: sets its size and text renderer, then builds it anew. */
    public final void init(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        buttons.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected class_4185 method_37063(class_4185 button) {
        buttons.add(button);
        return button;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 button : buttons) {
            button.render(context, field_22793);
        }
    }

    /**
     * A flat fill here; the game draws a gradient in a world, else a textured background.
     */
    public void method_25420(class_332 context) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    /** Presses the button under the cursor. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_4185 widget : buttons) {
            if (widget.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double amount) {
        return false;
    }

    public boolean method_25421() {
        return true;
    }
}
