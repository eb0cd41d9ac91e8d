/*
 * Server side of the ore scanner: it registers the scanner item and answers client packets by
 * scanning around the player, then keeps one glowing block-display highlight per player on a
 * chosen ore. A scan stores that player's result positions in PLAYER_SCANNED_POS, and a later
 * track request is honoured only for one of those positions. The highlight entity's UUID lives in
 * PLAYER_HIGHLIGHTS and the tracked position in PLAYER_TRACKED_POS. Breaking the tracked ore, a
 * matching mined-check packet, a new track request or a disconnect removes the highlight. Each
 * highlight joins a scoreboard team chosen from the ore name.
 */
package rensatec;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2494;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2540;
import net.minecraft.class_268;
import net.minecraft.class_2680;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_8113;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rensatec.item.TheOreScannerItem;

public class TheOreScanner implements ModInitializer {
    /**
     * Namespace shared by the item id, all packet identifiers and the logger name; the client
     * class builds its identifiers from this same value.
     */
    public static final String MOD_ID = "the-ore-scanner-phzv2od5";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    // Networking packet identifiers
    public static final class_2960 SCAN_ORES_REQUEST = new class_2960(MOD_ID, "scan_ores_request");
    /**
     * The path strings must equal those in TheOreScannerClient, or packets sent by one side are
     * not received by the other.
     */
    public static final class_2960 SCAN_ORES_RESPONSE = new class_2960(MOD_ID, "scan_ores_response");
    public static final class_2960 TRACK_ORE_REQUEST = new class_2960(MOD_ID, "track_ore_request");
    public static final class_2960 ORE_MINED_CHECK = new class_2960(MOD_ID, "ore_mined_check");

	/**
	 * Assigned once in onInitialize and read by the item-group hook afterwards.
	 */
	public static class_1792 TheOreScanner_ITEM;
    /**
     * Player UUID to the UUID of that player's highlight entity; a player has at most one, and
     * ENTITY_LOAD also checks the values here to tell a live highlight from a stale one.
     */
    private static final Map<UUID, UUID> PLAYER_HIGHLIGHTS = new HashMap<>();
    /**
     * Player UUID to the position currently highlighted; it may be set even when no display entity
     * could be created.
     */
    private static final Map<UUID, class_2338> PLAYER_TRACKED_POS = new HashMap<>();
    /**
     * Player UUID to the positions from that player's latest scan; each scan replaces the whole
     * set.
     */
    private static final Map<UUID, Set<class_2338>> PLAYER_SCANNED_POS = new HashMap<>();

    /**
     * Scoreboard team names, one per ore family, chosen by getTeamKeyForOre so every highlight of
     * the same family shares one team and colour.
     */
    private static final String TEAM_DIAMOND = "ore_scanner_diamond";
    private static final String TEAM_EMERALD = "ore_scanner_emerald";
    private static final String TEAM_GOLD = "ore_scanner_gold";
    private static final String TEAM_IRON = "ore_scanner_iron";
    private static final String TEAM_COPPER = "ore_scanner_copper";
    private static final String TEAM_COAL = "ore_scanner_coal";
    private static final String TEAM_REDSTONE = "ore_scanner_redstone";
    private static final String TEAM_LAPIS = "ore_scanner_lapis";
    private static final String TEAM_QUARTZ = "ore_scanner_quartz";
    private static final String TEAM_NETHER_GOLD = "ore_scanner_nether_gold";
    private static final String TEAM_ANCIENT_DEBRIS = "ore_scanner_ancient_debris";
    private static final String TEAM_DEFAULT = "ore_scanner_default";
    /**
     * Scoreboard tag put on every highlight so ENTITY_LOAD can recognise highlights still in the
     * world after their owner let go of them.
     */
    private static final String HIGHLIGHT_TAG = "ore_scanner_highlight";
	@Override
	public void onInitialize() {
		LOGGER.info("Initializing The Ore Scanner Mod!");

        // Registered under the id MOD_ID:rensatec.
        TheOreScanner_ITEM = class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "rensatec"), new TheOreScannerItem(new class_1792.class_1793().method_7889(1)));

        // Add ore scanner item to item group
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
                .register(entries -> entries.method_45421(TheOreScanner_ITEM));

        // Register server-side packet listener for ore scanning
        ServerPlayNetworking.registerGlobalReceiver(SCAN_ORES_REQUEST,
                (server, player, handler, buf, responseSender) -> {
                    // The string is read inside the receiver, and only the decoded value goes into
                    // the task passed to server.execute, so the scan and the shared maps run on
                    // the server thread.
                    String oreFilter = buf.method_19772();
                    server.execute(() -> performOreScan(player, oreFilter));
                });

        ServerPlayNetworking.registerGlobalReceiver(TRACK_ORE_REQUEST,
                (server, player, handler, buf, responseSender) -> {
                    // Read order must match what the client writes in sendTrackRequest: position,
                    // then ore name, then block id.
                    class_2338 pos = buf.method_10811();
                    String oreName = buf.method_19772();
                    String blockId = buf.method_19772();
                    server.execute(() -> updateHighlightForPlayer(server, player, pos, oreName, blockId));
                });

        ServerPlayNetworking.registerGlobalReceiver(ORE_MINED_CHECK,
                (server, player, handler, buf, responseSender) -> {
                    class_2338 pos = buf.method_10811();
                    server.execute(() -> handleMinedTrackedOre(player, pos));
                });

        // Drops all three per-player entries so a reconnecting player starts with no scan, track
        // or highlight.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            class_3222 player = handler.method_32311();
            server.execute(() -> {
                removeHighlightForPlayer(player);
                PLAYER_TRACKED_POS.remove(player.method_5667());
                PLAYER_SCANNED_POS.remove(player.method_5667());
            });
        });

        // A highlight that was not loaded when it was let go of is removed once it loads again
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // A tagged entity whose UUID no player holds any more is a leftover highlight, for
            // example one that was in an unloaded chunk when removeHighlightForPlayer ran.
            if (entity.method_5752().contains(HIGHLIGHT_TAG) && !PLAYER_HIGHLIGHTS.containsValue(entity.method_5667())) {
                entity.method_31472();
            }
        });

        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // Acts only for a server player; any other case returns before the maps are read.
            if (world.field_9236 || !(player instanceof class_3222 serverPlayer)) {
                return;
            }
            class_2338 trackedPos = PLAYER_TRACKED_POS.get(serverPlayer.method_5667());
            // Breaking any block other than the tracked position leaves tracking alone.
            if (trackedPos == null || !trackedPos.equals(pos)) {
                return;
            }
            // The state checked is the one passed with the break event, so it must still be one of
            // the ores isTrackedOre accepts; after removing the highlight the client is told so it
            // can mark the entry as mined.
            if (isTrackedOre(state)) {
                removeHighlightForPlayer(serverPlayer);
                PLAYER_TRACKED_POS.remove(serverPlayer.method_5667());
                sendOreMinedCheck(serverPlayer, pos);
            }
        });
	}

    /**
     * Scans around the player's block position with the client's filter and sends back a count
     * followed by x, y, z, ore name and block id for each ore, the same order the client reads. An
     * empty result sends count 0 and stores an empty set, so every later track request is refused
     * until the next scan.
     */
    private void performOreScan(class_3222 player, String oreFilter) {
        class_2338 playerPos = player.method_24515();
        List<TheOreScannerItem.OreLocation> ores = TheOreScannerItem.scanForOres(player.method_37908(), playerPos, oreFilter);

        class_2540 responseBuf = PacketByteBufs.create();
        responseBuf.writeInt(ores.size());
        Set<class_2338> scannedPositions = new HashSet<>();
        for (TheOreScannerItem.OreLocation ore : ores) {
            scannedPositions.add(new class_2338(ore.x, ore.y, ore.z));
            responseBuf.writeInt(ore.x);
            responseBuf.writeInt(ore.y);
            responseBuf.writeInt(ore.z);
            responseBuf.method_10814(ore.oreName);
            responseBuf.method_10814(ore.blockId);
        }
        // Replacing the set means only positions from the latest scan can be tracked.
        PLAYER_SCANNED_POS.put(player.method_5667(), scannedPositions);

        ServerPlayNetworking.send(player, SCAN_ORES_RESPONSE, responseBuf);
    }

    /**
     * Always removes the old highlight first, so a player never has two. A blank ore name clears
     * tracking; this is what the client's empty track request produces. Otherwise the position
     * must be in the player's last scan, for example a request for a position not in that set, or
     * sent before any scan, clears tracking and spawns nothing.
     */
    private static void updateHighlightForPlayer(MinecraftServer server, class_3222 player, class_2338 pos, String oreName, String blockId) {
        removeHighlightForPlayer(player);

        if (oreName == null || oreName.isBlank()) {
            PLAYER_TRACKED_POS.remove(player.method_5667());
            return;
        }

        Set<class_2338> scannedPositions = PLAYER_SCANNED_POS.get(player.method_5667());
        if (pos == null || scannedPositions == null || !scannedPositions.contains(pos)) {
            PLAYER_TRACKED_POS.remove(player.method_5667());
            return;
        }

        PLAYER_TRACKED_POS.put(player.method_5667(), pos);

        class_3218 world = player.method_51469();
        class_8113.class_8115 display = class_1299.field_42460.method_5883(world);

        // The tracked position is already stored here, so a failed entity creation leaves tracking
        // set without a visible highlight.
        if (display == null) {
            return;
        }

        display.method_5875(true);
        class_2680 highlightState = world.method_8320(pos);
        // Fall back to the block the client reported when the position is already air
        if (highlightState == null || highlightState.method_26215()) {
            if (blockId != null && !blockId.isBlank()) {
                class_2960 requestedId = class_2960.method_12829(blockId);
                if (requestedId != null) {
                    class_2248 requestedBlock = class_7923.field_41175.method_10223(requestedId);
                    if (requestedBlock != null && requestedBlock != class_2246.field_10124) {
                        highlightState = requestedBlock.method_9564();
                    }
                }
            }
        }
        // Slightly enlarged block display so the glowing outline surrounds the ore
        class_2487 entityNbt = new class_2487();
        // A block scaled by 1.01 is 0.01 larger, and shifting it by -0.005 on every axis centres
        // it: it spans -0.005 to 1.005 around the block, just outside its faces.
        entityNbt.method_10566("block_state", class_2512.method_10686(highlightState));
        class_2499 scaleList = new class_2499();
        scaleList.add(class_2494.method_23244(1.01f));
        scaleList.add(class_2494.method_23244(1.01f));
        scaleList.add(class_2494.method_23244(1.01f));
        entityNbt.method_10566("scale", scaleList);
        entityNbt.method_10548("view_range", 128.0f);
        entityNbt.method_10548("shadow_radius", 0.0f);
        entityNbt.method_10548("shadow_strength", 0.0f);
        entityNbt.method_10567("billboard", (byte) 0);
        class_2487 transformNbt = new class_2487();
        class_2499 translation = new class_2499();
        translation.add(class_2494.method_23244(-0.005f));
        translation.add(class_2494.method_23244(-0.005f));
        translation.add(class_2494.method_23244(-0.005f));
        transformNbt.method_10566("translation", translation);
        // Both rotations are the identity quaternion (0, 0, 0, 1), so the display is not turned.
        class_2499 leftRot = new class_2499();
        leftRot.add(class_2494.method_23244(0.0f));
        leftRot.add(class_2494.method_23244(0.0f));
        leftRot.add(class_2494.method_23244(0.0f));
        leftRot.add(class_2494.method_23244(1.0f));
        transformNbt.method_10566("left_rotation", leftRot);
        class_2499 rightRot = new class_2499();
        rightRot.add(class_2494.method_23244(0.0f));
        rightRot.add(class_2494.method_23244(0.0f));
        rightRot.add(class_2494.method_23244(0.0f));
        rightRot.add(class_2494.method_23244(1.0f));
        transformNbt.method_10566("right_rotation", rightRot);
        class_2499 scale = new class_2499();
        scale.add(class_2494.method_23244(1.01f));
        scale.add(class_2494.method_23244(1.01f));
        scale.add(class_2494.method_23244(1.01f));
        transformNbt.method_10566("scale", scale);
        entityNbt.method_10566("transformation", transformNbt);
        display.method_5651(entityNbt);

        // The integer coordinates place the display at the block's minimum corner, which with the
        // translation above wraps exactly that block.
        display.method_5814(pos.method_10263(), pos.method_10264(), pos.method_10260());
        world.method_8649(display);
        display.method_5780(HIGHLIGHT_TAG);
        display.method_5834(true);

        // Stored after spawning so removeHighlightForPlayer and the ENTITY_LOAD check can find it
        // by UUID.
        PLAYER_HIGHLIGHTS.put(player.method_5667(), display.method_5667());

        class_269 scoreboard = server.method_3845();
        // The entity joins a team by its scoreboard name, and the team's colour follows from the
        // ore name.
        class_268 team = getOrCreateTeam(scoreboard, oreName);
        scoreboard.method_1172(display.method_5820(), team);
    }

    /**
     * Removing the map entry before searching is what lets the ENTITY_LOAD handler discard the
     * entity later if no loaded world holds it now.
     */
    private static void removeHighlightForPlayer(class_3222 player) {
        UUID highlightId = PLAYER_HIGHLIGHTS.remove(player.method_5667());
        if (highlightId == null) {
            return;
        }
        // The player may have changed dimension since; an unloaded highlight goes when it loads
        for (class_3218 world : player.field_13995.method_3738()) {
            // Every server world is searched by UUID, and each one that finds it removes it.
            class_1297 entity = world.method_14190(highlightId);
            if (entity != null) {
                entity.method_31472();
            }
        }
    }

    /**
     * Tells the client which position was mined; the client marks the matching list entry and
     * clears its own tracking.
     */
    private static void sendOreMinedCheck(class_3222 player, class_2338 pos) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(pos);
        ServerPlayNetworking.send(player, ORE_MINED_CHECK, buf);
    }

    /**
     * Clears tracking only when the reported position equals the one stored for this player; any
     * other position is ignored.
     */
    private static void handleMinedTrackedOre(class_3222 player, class_2338 pos) {
        class_2338 trackedPos = PLAYER_TRACKED_POS.get(player.method_5667());
        if (trackedPos == null || !trackedPos.equals(pos)) {
            return;
        }
        removeHighlightForPlayer(player);
        PLAYER_TRACKED_POS.remove(player.method_5667());
    }

    /**
     * Teams are looked up by key and created only once, so the colour is set at creation and the
     * team stays on the scoreboard for later highlights.
     */
    private static class_268 getOrCreateTeam(class_269 scoreboard, String oreName) {
        String key = getTeamKeyForOre(oreName);
        class_268 team = scoreboard.method_1153(key);
        if (team != null) {
            return team;
        }
        team = scoreboard.method_1171(key);
        team.method_1141(getTeamColorForOre(oreName));
        return team;
    }

    /**
     * Checks run in order and the first match wins, on a lower-cased name; a null name becomes
     * empty and falls through to TEAM_DEFAULT.
     */
    private static String getTeamKeyForOre(String oreName) {
        String lower = oreName == null ? "" : oreName.toLowerCase();
        if (lower.contains("diamond")) {
            return TEAM_DIAMOND;
        }
        if (lower.contains("emerald")) {
            return TEAM_EMERALD;
        }
        // This check must come before the plain gold one: "Nether Gold Ore" lowers to "nether gold
        // ore", which contains both words and so gets TEAM_NETHER_GOLD instead of TEAM_GOLD.
        if (lower.contains("gold") && lower.contains("nether")) {
            return TEAM_NETHER_GOLD;
        }
        if (lower.contains("gold")) {
            return TEAM_GOLD;
        }
        if (lower.contains("iron")) {
            return TEAM_IRON;
        }
        if (lower.contains("copper")) {
            return TEAM_COPPER;
        }
        if (lower.contains("coal")) {
            return TEAM_COAL;
        }
        if (lower.contains("redstone")) {
            return TEAM_REDSTONE;
        }
        if (lower.contains("lapis")) {
            return TEAM_LAPIS;
        }
        if (lower.contains("quartz")) {
            return TEAM_QUARTZ;
        }
        // Either word alone is enough, e.g. "Ancient Debris" matches on the first.
        if (lower.contains("ancient") || lower.contains("debris")) {
            return TEAM_ANCIENT_DEBRIS;
        }
        return TEAM_DEFAULT;
    }

    /**
     * Uses the same keyword order as getTeamKeyForOre, so each team key goes with one colour
     * branch; a name matching nothing gets the last return.
     */
    private static class_124 getTeamColorForOre(String oreName) {
        String lower = oreName == null ? "" : oreName.toLowerCase();
        if (lower.contains("diamond")) {
            return class_124.field_1075;
        }
        if (lower.contains("emerald")) {
            return class_124.field_1060;
        }
        if (lower.contains("gold") && lower.contains("nether")) {
            return class_124.field_1065;
        }
        if (lower.contains("gold")) {
            return class_124.field_1054;
        }
        if (lower.contains("iron")) {
            return class_124.field_1068;
        }
        if (lower.contains("copper")) {
            return class_124.field_1065;
        }
        if (lower.contains("coal")) {
            return class_124.field_1063;
        }
        if (lower.contains("redstone")) {
            return class_124.field_1061;
        }
        if (lower.contains("lapis")) {
            return class_124.field_1078;
        }
        if (lower.contains("quartz")) {
            return class_124.field_1068;
        }
        if (lower.contains("ancient") || lower.contains("debris")) {
            return class_124.field_1079;
        }
        return class_124.field_1068;
    }

    /**
     * Air or a missing state is never an ore; otherwise the state counts if it carries any of the
     * eight tags or is one of the three listed blocks.
     */
    private static boolean isTrackedOre(class_2680 state) {
        if (state == null || state.method_26215()) {
            return false;
        }
        if (state.method_26164(class_3481.field_29193) || state.method_26164(class_3481.field_28988)
                || state.method_26164(class_3481.field_29195) || state.method_26164(class_3481.field_23062)
                || state.method_26164(class_3481.field_28990) || state.method_26164(class_3481.field_29194)
                || state.method_26164(class_3481.field_28991) || state.method_26164(class_3481.field_28989)) {
            return true;
        }
        return state.method_27852(class_2246.field_22109) || state.method_27852(class_2246.field_23077)
                || state.method_27852(class_2246.field_10213);
    }
}
