// Stand-in for the game's MinecraftClient: the one client, its world, player, open screen and connection.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public class_634 networkHandler;
    private final class_1041 window = new class_1041(427, 240);

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Opens the screen at the window's size, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
        }
    }

    /**
     * Runs at once; the game queues it when off the render thread.
     */
    public void execute(Runnable task) {
        task.run();
    }
}
