/*
 * Pins down the rules beneath the scanner's jobs. Clustering, the scan range, the cap on results
 * and the ore filters are checked by calling TheOreScannerItem's static scan and match methods
 * directly from 0 64 0. The client-side check and the highlight rules go through the Game helper,
 * as the jobs test does. Each test method uses its own Game, and so its own server world.
 */
package rensatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2338;
import net.minecraft.class_268;
import rensatec.item.TheOreScannerItem;
import rensatec.screen.OreScannerScreen;

/** The rules that the jobs rest on. */
class OreScannerRulesTest {
    private final Game game = new Game();

    private List<String> scan(String filter) {
        // Runs the server-side scan from 0 64 0 and turns each result into "name x y z", keeping
        // the order the scan returns, so the assertions check both content and order.
        return TheOreScannerItem.scanForOres(game.server.getOverworld(), new class_2338(0, 64, 0), filter).stream()
                .map(ore -> ore.oreName + " " + ore.x + " " + ore.y + " " + ore.z).toList();
    }

    @Test
    void clusterIsFaceConnectedBlocksOfOneKindAtItsBlockNearestThePlayer() {
        // The deepslate block at -3 is a different kind, so it splits off from the three iron
        // blocks; the two coal blocks differ in both x and y, so they share no face and stay
        // apart.
        game.place("iron_ore", -6, 64, 0).place("iron_ore", -5, 64, 0).place("iron_ore", -4, 64, 0)
                .place("deepslate_iron_ore", -3, 64, 0)
                .place("coal_ore", 0, 64, -5).place("coal_ore", 1, 65, -5);
        // Expected order by distance: -3 (3), then the iron cluster reported at its block at -4
        // (4), then coal at 0 64 -5 (5), then coal at 1 65 -5 (about 5.2).
        assertEquals(List.of("Deepslate Iron Ore -3 64 0", "Iron Ore -4 64 0", "Coal Ore 0 64 -5", "Coal Ore 1 65 -5"), scan("All"));
    }

    @Test
    void clusterCountsWhenAnyOfItsBlocksLiesWithinNinetySix() {
        // Six touching gold blocks from x = -100 to -95 form one cluster whose nearest block is 95
        // away; the lone block at z = 97 is 97 away.
        for (int x = -100; x <= -95; x++) {
            game.place("gold_ore", x, 64, 0);
        }
        game.place("gold_ore", 0, 64, 97);
        // The cluster counts because one of its blocks is within range, and it is reported at that
        // block; the lone block is dropped.
        assertEquals(List.of("Gold Ore -95 64 0"), scan("Gold"));
    }

    @Test
    void scanKeepsTheFiftyNearest() {
        // Steps of 2 keep the 56 coal blocks apart, in pairs at equal distances 2, 4, ..., 56 on
        // either side.
        for (int i = 1; i <= 28; i++) {
            game.place("coal_ore", 2 * i, 64, 0).place("coal_ore", -2 * i, 64, 0);
        }
        List<String> found = scan("All");
        // Only the 25 nearest pairs remain, out to distance 50.
        assertEquals(50, found.size());
        // Of the tie at distance 50, index 49 is expected to go to +50 rather than -50, so the
        // test also pins how equal distances are ordered.
        assertEquals("Coal Ore 50 64 0", found.get(49));
    }

    @Test
    void filtersPickTheirOres() {
        List<String> ores = List.of("iron_ore", "gold_ore", "deepslate_gold_ore", "nether_gold_ore", "nether_quartz_ore", "ancient_debris");
        // All, null and an unknown name such as Mithril each match every ore in the list.
        assertEquals(List.of(true, true, true, true, true, true), ores.stream().map(ore -> TheOreScannerItem.matchesSelectedOre(Game.state(ore), "All")).toList());
        assertEquals(List.of(true, true, true, true, true, true), ores.stream().map(ore -> TheOreScannerItem.matchesSelectedOre(Game.state(ore), null)).toList());
        assertEquals(List.of(true, true, true, true, true, true), ores.stream().map(ore -> TheOreScannerItem.matchesSelectedOre(Game.state(ore), "Mithril")).toList());
        // Case does not matter here: iRON matches iron only.
        assertEquals(List.of(true, false, false, false, false, false), ores.stream().map(ore -> TheOreScannerItem.matchesSelectedOre(Game.state(ore), "iRON")).toList());
        // Gold also takes the deepslate and nether kinds, while Nether Gold takes only the nether
        // one.
        assertEquals(List.of(false, true, true, true, false, false), ores.stream().map(ore -> TheOreScannerItem.matchesSelectedOre(Game.state(ore), "Gold")).toList());
        assertEquals(List.of(false, false, false, true, false, false), ores.stream().map(ore -> TheOreScannerItem.matchesSelectedOre(Game.state(ore), "Nether Gold")).toList());
        assertEquals(List.of(false, false, false, false, true, false), ores.stream().map(ore -> TheOreScannerItem.matchesSelectedOre(Game.state(ore), "Nether Quartz")).toList());
        assertEquals(List.of(false, false, false, false, false, true), ores.stream().map(ore -> TheOreScannerItem.matchesSelectedOre(Game.state(ore), "Ancient Debris")).toList());
        // Air and stone never match, even under the filters that take every ore.
        for (String filter : new String[] {"All", "Mithril"}) {
            assertFalse(TheOreScannerItem.matchesSelectedOre(Game.state("air"), filter));
            assertFalse(TheOreScannerItem.matchesSelectedOre(Game.state("stone"), filter));
        }
    }

    @Test
    void clientDropsEntriesWhoseBlockDiffersInItsWorld() {
        game.place("iron_ore", 3, 64, 0).place("gold_ore", 5, 64, 0).join();
        // Only the client's world gets stone at 5 64 0; the server still holds gold there and
        // reports it, yet the row is expected to be dropped.
        game.client.field_1687.setBlockState(new class_2338(5, 64, 0), Game.state("stone"));
        game.scan("All");
        assertEquals(List.of("X:3 Y:64 Z:0"), game.rows());
    }

    @Test
    void highlightNeedsAScannedPositionAndAnOreName() {
        game.place("iron_ore", 3, 64, 0).place("gold_ore", 9, 64, 9).join().scan("Iron");
        // Gold at 9 64 9 is not among the results of this Iron scan, so tracking it is expected to
        // place no highlight.
        TheOreScannerClient.setTrackedOre(new OreScannerScreen.OreEntry(9, 64, 9, "Gold Ore", "minecraft:gold_ore"));
        assertEquals(List.of(), game.highlights());
        game.click("X:3 Y:64 Z:0");
        assertEquals(1, game.highlights().size());
        // Same position as the tracked iron row but an empty ore name: the existing highlight goes
        // and none takes its place.
        TheOreScannerClient.setTrackedOre(new OreScannerScreen.OreEntry(3, 64, 0, "", "minecraft:iron_ore"));
        assertEquals(List.of(), game.highlights());
    }

    @Test
    void highlightShowsTheReportedBlockWhereTheOreIsAlreadyAir() {
        game.place("gold_ore", 3, 64, 0).join().scan("All");
        // The ore becomes air only after the scan, so the highlight is expected to show the block
        // the scan reported, not what the world now holds.
        game.server.getOverworld().setBlockState(new class_2338(3, 64, 0), Game.state("air"));
        game.click("X:3 Y:64 Z:0");
        assertEquals(Game.state("gold_ore"), game.highlights().get(0).getBlockState());
    }

    @Test
    void highlightTeamAndColourFollowTheOreName() {
        // Rows come in distance order 3, 5 and 7, so the clicks go gold, nether gold, then ancient
        // debris; each click replaces the highlight, so get(0) is the current one.
        game.place("gold_ore", 3, 64, 0).place("nether_gold_ore", 0, 64, 5).place("ancient_debris", -7, 64, 0).join().scan("All");
        StringBuilder teams = new StringBuilder();
        for (String row : game.rows()) {
            game.click(row);
            class_268 team = game.team(game.highlights().get(0));
            teams.append(team.getName()).append(' ').append(team.getColor()).append(';');
        }
        // Here the team name is the ore name in lower case with underscores, without its trailing
        // Ore.
        assertEquals("ore_scanner_gold yellow;ore_scanner_nether_gold gold;ore_scanner_ancient_debris dark_red;", teams.toString());
    }
}
