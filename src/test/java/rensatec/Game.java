package rensatec;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_268;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.class_8113;
import net.minecraft.server.MinecraftServer;

/** The game's part in the tests: the mod loads once, then each test has its own server and player. */
final class Game {
    static {
        new TheOreScanner().onInitialize();
        new TheOreScannerClient().onInitializeClient();
    }

    final MinecraftServer server = new MinecraftServer();
    final class_310 client = class_310.method_1551();
    class_3244 connection;
    class_3222 player;

    static class_2680 state(String path) {
        return class_7923.field_41175.method_10223(new class_2960("minecraft", path)).method_9564();
    }

    static class_1792 scanner() {
        return class_7923.field_41178.method_10223(new class_2960(TheOreScanner.MOD_ID, "rensatec"));
    }

    Game place(String path, int x, int y, int z) {
        server.getOverworld().setBlockState(new class_2338(x, y, z), state(path));
        return this;
    }

    /** The player joins at 0 64 0. */
    Game join() {
        connection = server.connect(0, 64, 0);
        player = connection.method_32311();
        return this;
    }

    /** The user holds the scanner in the main hand and uses it on the world; returns the open screen. */
    class_437 use(class_1937 world, class_1657 user) {
        user.setStackInHand(class_1268.field_5808, new class_1799(scanner()));
        scanner().method_7836(world, user, class_1268.field_5808);
        return client.field_1755;
    }

    /** Opens the screen, clicks "Ore:" until it shows the filter, then "Scan Ores". */
    class_437 scan(String filter) {
        use(server.getOverworld(), player);
        // Stops after twelve clicks even with no match, so an unknown filter scans with whatever
        // label then shows.
        for (int clicks = 0; clicks < 12 && !texts().contains("Ore: " + filter); clicks++) {
            click("Ore: ");
        }
        click("⚡ Scan Ores");
        return client.field_1755;
    }

    class_332 render() {
        class_332 context = new class_332();
        client.field_1755.method_25394(context, 0, 0, 0);
        return context;
    }

    List<String> texts() {
        return render().texts.stream().map(class_332.DrawnText::text).toList();
    }

    /** The coordinates of the rows shown, top to bottom. */
    List<String> rows() {
        return texts().stream().filter(text -> text.startsWith("X:")).toList();
    }

    void click(String start) {
        class_332.DrawnText text = render().find(start);
        // One pixel inside the text's corner, so the click lands on the text.
        client.field_1755.method_25402(text.x() + 1, text.y() + 1, 0);
    }

    /** The checkboxes drawn, top to bottom: the 9-pixel boxes that start the rows. */
    private static List<class_332.Fill> checkboxes(class_332 drawn) {
        return drawn.fills.stream().filter(fill -> fill.x2() - fill.x1() == 9 && fill.y2() - fill.y1() == 9).toList();
    }

    void clickCheckbox(int row) {
        class_332.Fill box = checkboxes(render()).get(row);
        // Four pixels in puts the click near the 9-pixel box's middle: a box from 10 to 19 is
        // clicked at 14.
        client.field_1755.method_25402(box.x1() + 4, box.y1() + 4, 0);
    }

    /** For each row shown, whether its checkbox holds a mark. */
    List<Boolean> checked() {
        class_332 drawn = render();
        // Marked means another fill lies strictly inside the box.
        return checkboxes(drawn).stream().map(box -> drawn.fills.stream().anyMatch(fill -> fill.x1() > box.x1()
                && fill.x2() < box.x2() && fill.y1() > box.y1() && fill.y2() < box.y2())).toList();
    }

    List<String> hud() {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, 0);
        return context.texts.stream().map(class_332.DrawnText::text).toList();
    }

    List<class_8113.class_8115> highlights() {
        List<class_8113.class_8115> displays = new ArrayList<>();
        // Every entity in the overworld is cast to a block display; any other kind throws
        // ClassCastException.
        server.getOverworld().iterateEntities().forEach(entity -> displays.add((class_8113.class_8115) entity));
        return displays;
    }

    class_268 team(class_8113.class_8115 display) {
        return server.method_3845().getPlayerTeam(display.method_5820());
    }
}
