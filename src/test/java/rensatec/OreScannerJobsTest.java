/*
 * Drives the mod end to end through the Game helper. Tests place blocks in their Game's server
 * world, join the player at 0 64 0, and open and click the scanner screen by the texts and boxes
 * it draws. They then assert on those texts, the HUD lines, the block-display highlights in the
 * server world and their scoreboard teams. A test sees only what is drawn or what is in the world,
 * so each assertion checks behaviour as a player would meet it.
 */
package rensatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_268;
import net.minecraft.class_437;
import net.minecraft.class_7706;
import net.minecraft.class_8113;

/** One test for each job of the mod, driven as the game drives it. */
class OreScannerJobsTest {
    /**
     * JUnit Jupiter makes a new instance for each test method by default, so each test gets its
     * own Game, and with it its own server and world; the mod itself loads only once, in Game's
     * static block.
     */
    private final Game game = new Game();

    @Test
    void loadRegistersTheScannerInTheToolsGroup() {
        // A max count of 1 means the scanner never stacks.
        assertEquals(1, Game.scanner().getMaxCount());
        FabricItemGroupEntries tools = new FabricItemGroupEntries();
        // Firing the event on fresh, empty entries collects only what the registered listeners
        // add, so the list must hold the scanner exactly once and nothing else.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).invoker().modifyEntries(tools);
        assertEquals(List.of(Game.scanner()), tools.items);
    }

    @Test
    void scannerUsedOnTheServerOpensTheScreenWithTheLastFilterAndResults() {
        game.place("gold_ore", 3, 64, 0).join();
        // The screen is cleared first, so the null check below shows that this use opened nothing,
        // not merely that a screen was still open from before.
        game.client.method_1507(null);
        // Used with the client's world and player rather than the server's, the scanner is
        // expected to open no screen.
        game.use(game.client.field_1687, game.client.field_1724);
        assertNull(game.client.field_1755);

        class_437 scanned = game.scan("Gold");
        game.client.method_1507(null);
        // A second use must open a new screen object, yet the check below still finds the old
        // filter and result row, so both are kept outside the screen between uses.
        assertNotSame(scanned, game.use(game.player.method_37908(), game.player));
        assertTrue(game.texts().containsAll(List.of("Ore: Gold", "Gold Ore", "X:3 Y:64 Z:0")));
    }

    @Test
    void oreButtonCyclesTheTwelveLabelsAndHoldsWhileAScanIsOut() {
        game.join().scan("All");
        List<String> labels = new ArrayList<>();
        // Starting from All, twelve clicks go once round the cycle and end on All again, which
        // shows the cycle has exactly these twelve labels in this order.
        for (int i = 0; i < 12; i++) {
            game.click("Ore: ");
            labels.add(game.render().find("Ore: ").text());
        }
        assertEquals(List.of("Ore: Coal", "Ore: Iron", "Ore: Copper", "Ore: Gold", "Ore: Redstone", "Ore: Emerald", "Ore: Lapis",
                "Ore: Diamond", "Ore: Nether Quartz", "Ore: Nether Gold", "Ore: Ancient Debris", "Ore: All"), labels);

        game.client.networkHandler = null; // the connection is gone, so the scan stays out
        game.click("⚡ Scan Ores");
        // With no network handler, ClientPlayNetworking.send drops the request, so no results come
        // back; while the scan is out, a click on the filter button is expected to leave it at All
        // instead of moving on to Coal.
        game.click("Ore: ");
        assertTrue(game.texts().containsAll(List.of("Ore: All", "Scanning...", "Scanning for ores...")));
    }

    @Test
    void scanListsTheClustersNearestFirst() {
        // Iron at 3 64 0 is 3 blocks from the player at 0 64 0, and redstone at 0 60 5 is about
        // 6.4 away (the square root of 16 + 25), so iron comes first.
        game.place("deepslate_redstone_ore", 0, 60, 5).place("iron_ore", 3, 64, 0).join().scan("All");
        assertEquals(List.of("X:3 Y:64 Z:0", "X:0 Y:60 Z:5"), game.rows());
        // The 22-character name Deepslate Redstone Ore is expected to be cut to its first 16
        // characters plus two dots.
        assertTrue(game.texts().containsAll(List.of("Iron Ore", "Deepslate Redsto..", "Found: 2 ores (All)")));
    }

    @Test
    void wheelMovesTheRowsAndStopsAtBothEnds() {
        // Ores at x = 2, 4, ..., 18 leave a one-block gap, so none touch and each is its own
        // cluster: nine rows, of which seven are shown.
        for (int i = 1; i <= 9; i++) {
            game.place("coal_ore", 2 * i, 64, 0);
        }
        class_437 screen = game.join().scan("Coal");
        assertEquals(7, game.rows().size());
        // One notch down (a negative amount) moves the list by one row, so X:4 comes to the top.
        screen.method_25401(0, 0, -1);
        assertEquals("X:4 Y:64 Z:0", game.rows().get(0));
        // Five more notches would reach offset 6, but with nine rows and seven shown the offset
        // stops at 2, so X:6 is on top.
        screen.method_25401(0, 0, -5);
        assertEquals("X:6 Y:64 Z:0", game.rows().get(0));
        // Five notches up from offset 2 stop at 0, bringing X:2 back to the top.
        screen.method_25401(0, 0, 5);
        assertEquals("X:2 Y:64 Z:0", game.rows().get(0));
    }

    @Test
    void clickOnARowTracksItsOreWithAGlowingHighlight() {
        game.place("iron_ore", 3, 64, 0).place("diamond_ore", 6, 64, 0).join().scan("All");
        game.click("X:3 Y:64 Z:0");
        assertEquals(List.of("Tracking: Iron Ore X:3 Y:64 Z:0"), game.hud());
        class_8113.class_8115 display = game.highlights().get(0);
        assertEquals(new class_2338(3, 64, 0), display.method_24515());
        assertTrue(display.isGlowing());
        assertTrue(display.hasNoGravity());
        assertEquals(Game.state("iron_ore"), display.getBlockState());
        class_268 team = game.team(display);
        // The display's team is expected to be named after the ore, and the team colour is what
        // tints the glow outline.
        assertEquals("ore_scanner_iron", team.getName());
        assertEquals(class_124.field_1068, team.getColor());

        game.click("X:6 Y:64 Z:0");
        // Tracking a second row replaces the highlight rather than adding another.
        assertEquals(1, game.highlights().size());
        assertEquals(new class_2338(6, 64, 0), game.highlights().get(0).method_24515());

        // Out of the loaded world, as when its chunk unloads; added again, as when the chunk loads
        class_8113.class_8115 unloaded = game.highlights().get(0);
        unloaded.method_31472();
        game.click("X:3 Y:64 Z:0");
        // Adding the old display back must not revive it: only the highlight for the newly tracked
        // 3 64 0 is expected to remain.
        game.server.getOverworld().method_8649(unloaded);
        assertEquals(List.of(new class_2338(3, 64, 0)), game.highlights().stream().map(class_8113.class_8115::method_24515).toList());
    }

    @Test
    void checkboxTogglesWithoutTrackingAndCheckingTheTrackedOreStopsIt() {
        game.place("iron_ore", 3, 64, 0).place("diamond_ore", 6, 64, 0).join().scan("All");
        game.click("X:3 Y:64 Z:0");
        // Row 0 is tracked; checking row 1 only marks it, leaving tracking and the HUD as they
        // were.
        game.clickCheckbox(1);
        assertEquals(List.of(false, true), game.checked());
        assertEquals(List.of("Tracking: Iron Ore X:3 Y:64 Z:0"), game.hud());
        game.clickCheckbox(1);
        assertEquals(List.of(false, false), game.checked());

        // Checking the tracked row ends tracking: the HUD is empty and the highlight is gone.
        game.clickCheckbox(0);
        assertEquals(List.of(), game.hud());
        assertEquals(List.of(), game.highlights());
    }

    @Test
    void miningTheTrackedOreEndsTrackingAndChecksItsRow() {
        game.place("iron_ore", 3, 64, 0).place("diamond_ore", 6, 64, 0).join().scan("All");
        game.click("X:3 Y:64 Z:0");
        // Breaking an ore that is not tracked changes neither the highlight nor any checkbox.
        game.player.breakBlock(new class_2338(6, 64, 0));
        assertEquals(1, game.highlights().size());
        assertEquals(List.of(false, false), game.checked());

        // Breaking the tracked ore ends tracking and marks its row, while both rows stay listed.
        game.player.breakBlock(new class_2338(3, 64, 0));
        assertEquals(List.of(), game.highlights());
        assertEquals(List.of(), game.hud());
        assertEquals(List.of(true, false), game.checked());
    }

    @Test
    void disconnectRemovesTheHighlight() {
        game.place("iron_ore", 3, 64, 0).join().scan("All");
        game.click("X:3 Y:64 Z:0");
        // The disconnect event, fired as the game fires it when a player leaves, must remove the
        // player's highlight from the world.
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(game.connection, game.server);
        assertEquals(List.of(), game.highlights());
    }
}
