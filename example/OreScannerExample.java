// The game's part for a try of the mod on the stand-in in stubs/: it loads the mod as Fabric Loader does,
// builds a world from a file, joins one player and goes through the scanner's jobs, printing what the
// screen, the HUD and the world show.
// Arguments: WORLD_FILE [X Y Z] [FILTER], where each line of WORLD_FILE is "x y z block_id".

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_268;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.class_8113;
import net.minecraft.server.MinecraftServer;

public class OreScannerExample {
    public static void main(String[] args) throws Exception {
        // 1. The entrypoints that fabric.mod.json names: every main one, then every client one
        JsonObject entrypoints;
        // fabric.mod.json must be on the classpath; without it the stream is null and the reader
        // constructor throws.
        try (Reader reader = new InputStreamReader(OreScannerExample.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // All main entrypoints run before any client one. Each named class needs an accessible
        // no-argument constructor.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }

        // 2. The world from the file, then the player joins
        MinecraftServer server = new MinecraftServer();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] fields = line.trim().split("\\s+");
            // Only trimmed lines of exactly four whitespace-separated fields place a block, so
            // blank lines are skipped. A line starting with # never places one, and a coordinate
            // that is not an integer throws.
            if (fields.length == 4 && !line.startsWith("#")) {
                class_2338 pos = new class_2338(Integer.parseInt(fields[0]), Integer.parseInt(fields[1]), Integer.parseInt(fields[2]));
                server.getOverworld().setBlockState(pos, class_7923.field_41175.method_10223(class_2960.method_12829(fields[3])).method_9564());
            }
        }
        // Any three arguments after the file are read as X Y Z, so three filter words given
        // without a position fail to parse. With fewer, the player joins at 0 64 0.
        boolean positionGiven = args.length >= 4;
        class_3244 connection = positionGiven
                ? server.connect(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]))
                : server.connect(0, 64, 0);
        int filterStart = positionGiven ? 4 : 1;
        // The rest joins with single spaces, so Nether Gold may come as two arguments; with none
        // left, the filter is All.
        String filter = args.length > filterStart ? String.join(" ", Arrays.copyOfRange(args, filterStart, args.length)) : "All";
        class_3222 player = connection.method_32311();
        class_310 client = class_310.method_1551();

        // 3. The scanner in the main hand, used on the server's world
        class_1792 scanner = class_7923.field_41178.method_10223(new class_2960("the-ore-scanner-phzv2od5", "rensatec"));
        player.setStackInHand(class_1268.field_5808, new class_1799(scanner));
        scanner.method_7836(player.method_37908(), player, class_1268.field_5808);
        class_437 screen = client.field_1755;

        // 4. The filter, then a scan
        for (int clicks = 0; !render(screen).find("Ore: ").text().equals("Ore: " + filter); clicks++) {
            if (clicks == 12) {
                throw new IllegalArgumentException("No such filter: " + filter);
            }
            click(screen, render(screen).find("Ore: "));
        }
        click(screen, render(screen).find("⚡ Scan Ores"));
        print("Screen after the scan", lines(render(screen)));

        // 5. One notch down, when the list holds more rows than fit
        if (screen.method_25401(0, 0, -1)) {
            print("Rows after one notch down", lines(render(screen)).stream().filter(line -> line.contains("X:")).toList());
        }

        // 6. A click on the first row tracks its ore
        class_332 drawn = render(screen);
        // Fills of exactly 9 by 9 pixels are the rows' checkboxes; none means no row was listed,
        // and the run ends.
        List<class_332.Fill> boxes = drawn.fills.stream().filter(f -> f.x2() - f.x1() == 9 && f.y2() - f.y1() == 9).toList();
        if (boxes.isEmpty()) {
            return;
        }
        click(screen, drawn.find("X:"));
        print("HUD", hud());
        class_8113.class_8115 highlight = highlight(server);

        // 7. The checkbox of another row
        if (boxes.size() > 1) {
            class_332.Fill box = boxes.get(1);
            // The click goes to the box's centre, e.g. a box from 10 to 19 is clicked at 14.5.
            screen.method_25402((box.x1() + box.x2()) / 2.0, (box.y1() + box.y2()) / 2.0, 0);
        }

        // 8. The tracked block broken as the game does it
        player.breakBlock(highlight.method_24515());
        print("Screen after the tracked ore was mined", lines(render(screen)));
        print("HUD", hud());
        highlight(server);

        // 9. The player leaves
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, server);
    }

    private static class_332 render(class_437 screen) {
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0);
        return context;
    }

    private static void click(class_437 screen, class_332.DrawnText text) {
        screen.method_25402(text.x() + 1, text.y() + 1, 0);
    }

    /** The texts drawn, a line for each height, top to bottom; a row starts with its checkbox, [x] when checked. */
    private static List<String> lines(class_332 context) {
        Map<Integer, List<class_332.DrawnText>> byY = new TreeMap<>();
        // Empty texts are dropped; texts at the same height share a line.
        context.texts.stream().filter(text -> !text.text().isEmpty())
                .forEach(text -> byY.computeIfAbsent(text.y(), y -> new ArrayList<>()).add(text));
        List<String> lines = new ArrayList<>();
        byY.forEach((y, texts) -> {
            StringBuilder line = new StringBuilder();
            int left = texts.stream().mapToInt(class_332.DrawnText::x).min().getAsInt();
            for (class_332.Fill box : context.fills) {
                // A box starts this line when the line's height lies between its top and bottom
                // and it ends at or left of the leftmost text. E.g. a box from y 20 to 29 holds
                // text at y 20.
                if (box.x2() - box.x1() == 9 && box.y2() - box.y1() == 9 && box.y1() <= y && y < box.y2() && box.x2() <= left) {
                    // Checked means another fill lies strictly inside the box; the box itself
                    // never passes the strict test.
                    boolean checked = context.fills.stream().anyMatch(f -> f.x1() > box.x1() && f.x2() < box.x2() && f.y1() > box.y1() && f.y2() < box.y2());
                    line.append(checked ? "[x] " : "[ ] ");
                }
            }
            texts.stream().sorted((a, b) -> a.x() - b.x()).forEach(text -> line.append(text.text()).append("  "));
            lines.add(line.toString().strip());
        });
        return lines;
    }

    private static List<String> hud() {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, 0);
        return lines(context);
    }

    /** Prints the block display in the server's world, and returns it. */
    private static class_8113.class_8115 highlight(MinecraftServer server) {
        // Only the first block display found is printed and returned; with none, null.
        for (class_1297 entity : server.getOverworld().iterateEntities()) {
            if (entity instanceof class_8113.class_8115 display) {
                class_2338 pos = display.method_24515();
                class_268 team = server.method_3845().getPlayerTeam(display.method_5820());
                print("Highlight", List.of(String.format("block display at X:%d Y:%d Z:%d, %s, shows %s, team %s (%s)",
                        pos.method_10263(), pos.method_10264(), pos.method_10260(), display.isGlowing() ? "glowing" : "not glowing",
                        class_7923.field_41175.method_10221(display.getBlockState().method_26204()),
                        team == null ? "none" : team.getName(), team == null ? "no colour" : team.getColor())));
                return display;
            }
        }
        print("Highlight", List.of("none"));
        return null;
    }

    private static void print(String heading, List<String> lines) {
        System.out.println("== " + heading);
        lines.forEach(System.out::println);
        if (lines.isEmpty()) {
            System.out.println("(nothing)");
        }
    }
}
