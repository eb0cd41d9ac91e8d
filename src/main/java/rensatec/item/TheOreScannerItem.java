/*
 * Provides a held item that, when used on the server, tells the player's client to open the
 * scanner screen, plus a static search that returns nearby ore clusters. scanForOres walks every
 * block in a 257-wide cube around the player, clipped to the world's height limits, and tests each
 * one with matchesSelectedOre. Each unvisited match starts a breadth-first fill in
 * collectOreCluster, which marks the whole connected group in a shared visited set and returns the
 * group's block nearest the player. Clusters whose chosen block lies over 96 blocks away are
 * dropped. The rest become OreLocation records named by getOreName, sorted nearest first and cut
 * to 50.
 */
package rensatec.item;

import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_7923;

import rensatec.TheOreScanner;

/**
 * The Ore Scanner - a utility item that scans for ores within 128 blocks.
 * Opens the scanner screen showing the found ore block positions.
 */
public class TheOreScannerItem extends class_1792 {
    
    /**
     * Channel identifiers under the mod's namespace; only OPEN_SCANNER_SCREEN is sent from this
     * file, and SCAN_ORES_REQUEST has the same namespace and path as the screen's own
     * SCAN_ORES_REQUEST constant.
     */
    public static final class_2960 OPEN_SCANNER_SCREEN = new class_2960(TheOreScanner.MOD_ID, "open_scanner_screen");
    public static final class_2960 SCAN_ORES_REQUEST = new class_2960(TheOreScanner.MOD_ID, "scan_ores_request");
    public static final class_2960 SCAN_ORES_RESPONSE = new class_2960(TheOreScanner.MOD_ID, "scan_ores_response");
    
    // Scan radius in blocks
    private static final int SCAN_RADIUS = 128;
    /**
     * Clusters are kept only if their representative lies within 96 blocks, a sphere 32 blocks
     * inside the scanned cube, compared in scanForOres as a squared distance.
     */
    private static final int RESULT_RADIUS = SCAN_RADIUS - 32;
    /**
     * Upper bound on returned locations, applied after sorting by distance, so every cluster past
     * the 50th nearest is discarded.
     */
    private static final int MAX_FOUND_ORES = 50;
    
    public TheOreScannerItem(class_1792.class_1793 settings) {
        super(settings);
    }
    
    /**
     * Runs when the player uses the item with the given hand. Only on the server side, and only
     * for a server player, it sends an empty OPEN_SCANNER_SCREEN packet; no scan runs here,
     * because the screen asks for one later.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        if (!world.field_9236 && user instanceof class_3222 serverPlayer) {
            // Open the scanner screen on the client
            ServerPlayNetworking.send(serverPlayer, OPEN_SCANNER_SCREEN, PacketByteBufs.empty());
        }
        
        // The held stack is returned unchanged, with the world's side flag passed as the result's
        // boolean argument.
        return class_1271.method_29237(stack, world.field_9236);
    }
    
    /**
     * Scans for ore blocks within SCAN_RADIUS of the player.
     * Groups connected ore blocks and returns only one location per ore cluster.
     */
    public static List<OreLocation> scanForOres(class_1937 world, class_2338 playerPos, String oreFilter) {
        // visited is shared by the whole scan: collectOreCluster adds every block of a cluster to
        // it, so the outer loop later skips those positions instead of reporting the same cluster
        // once per block.
        List<OreLocation> foundOres = new ArrayList<>();
        LongSet visited = new LongOpenHashSet();
        // Clamp the vertical range to the world's height limits
        int minY = Math.max(playerPos.method_10264() - SCAN_RADIUS, world.method_31607());
        // The top limit is exclusive, hence the minus one. Example: for a player at y 100 with a
        // lower limit of -64, minY = max(-28, -64) = -28 and minYOffset = -128; a player at y 20
        // gets minY = -64 and minYOffset = -84.
        int maxY = Math.min(playerPos.method_10264() + SCAN_RADIUS, world.method_31600() - 1);
        int minYOffset = minY - playerPos.method_10264();
        int maxYOffset = maxY - playerPos.method_10264();
        // Squared so it compares directly with distanceSquared without a square root: 96 × 96 =
        // 9216.
        double maxResultDistanceSq = RESULT_RADIUS * RESULT_RADIUS;
        
        for (int x = -SCAN_RADIUS; x <= SCAN_RADIUS; x++) {
            for (int y = minYOffset; y <= maxYOffset; y++) {
                for (int z = -SCAN_RADIUS; z <= SCAN_RADIUS; z++) {
                    int worldX = playerPos.method_10263() + x;
                    int worldY = playerPos.method_10264() + y;
                    int worldZ = playerPos.method_10260() + z;
                    // Positions are packed into a long so the visited lookup needs no object per
                    // block; a full position object is built only for blocks not yet visited.
                    long packedPos = class_2338.method_10064(worldX, worldY, worldZ);
                    if (visited.contains(packedPos)) {
                        continue;
                    }
                    
                    class_2338 checkPos = new class_2338(worldX, worldY, worldZ);
                    class_2680 state = world.method_8320(checkPos);
                    
                    // A match starts a fill keyed on this exact block, so a cluster only spans
                    // identical blocks even when the filter accepts several kinds.
                    if (matchesSelectedOre(state, oreFilter)) {
                        class_2338 representative = collectOreCluster(world, checkPos, state.method_26204(), visited, playerPos);
                        if (representative == null) {
                            continue;
                        }
                        // The distance test uses the cluster's nearest block, not the block the
                        // scan met first, so a cluster reaching inside 96 blocks is kept even if
                        // most of it lies farther out.
                        if (distanceSquared(playerPos, representative) > maxResultDistanceSq) {
                            continue;
                        }
                        // Name and id come from the block that started the cluster, which is the
                        // same block as every other member.
                        String oreName = getOreName(state.method_26204());
                        String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();
                        foundOres.add(new OreLocation(representative.method_10263(), representative.method_10264(), representative.method_10260(), oreName, blockId));
                    }
                }
            }
        }
        
        // Sorting happens before the cap, so the 50 kept are the nearest; distance uses the same
        // block-centre offset as the cluster search.
        foundOres.sort(Comparator.comparingDouble(ore -> distanceSquared(playerPos, ore)));
        if (foundOres.size() > MAX_FOUND_ORES) {
            // The slice is copied into a new list so the result does not depend on the longer list
            // behind it.
            return new ArrayList<>(foundOres.subList(0, MAX_FOUND_ORES));
        }
        return foundOres;
    }

    /**
     * Breadth-first fill from startPos over each neighbour offset in class_2350.values(),
     * accepting only blocks equal to targetBlock, and returning the member whose centre is nearest
     * playerPos. Each accepted block is added to the caller's visited set before it is queued, so
     * no block is queued twice and the outer scan skips the cluster afterwards. The fill is
     * bounded only by block identity, not by the scan cube or the height clamp.
     */
    private static class_2338 collectOreCluster(
        class_1937 world,
        class_2338 startPos,
        class_2248 targetBlock,
        LongSet visited,
        class_2338 playerPos
    ) {
        // Records the cluster's members; only its emptiness is checked at the end.
        LongSet cluster = new LongOpenHashSet();
        LongArrayFIFOQueue queue = new LongArrayFIFOQueue();
        
        long startPacked = startPos.method_10063();
        queue.enqueue(startPacked);
        // The start block is marked here too, so no neighbour can enqueue it again.
        visited.add(startPacked);
        cluster.add(startPacked);

        // Two reused positions: mutable serves neighbour lookups, bestPos holds the nearest block
        // so far.
        class_2338.class_2339 mutable = new class_2338.class_2339();
        class_2338.class_2339 bestPos = new class_2338.class_2339();
        // Starting at Double.MAX_VALUE means the first dequeued block, the start, always becomes
        // the representative.
        double bestDistance = Double.MAX_VALUE;

        while (!queue.isEmpty()) {
            long packed = queue.dequeueLong();
            int currentX = class_2338.method_10061(packed);
            int currentY = class_2338.method_10071(packed);
            int currentZ = class_2338.method_10083(packed);

            // Keep the cluster block closest to the player as its representative
            double dx = (currentX + 0.5) - playerPos.method_10263();
            double dy = (currentY + 0.5) - playerPos.method_10264();
            double dz = (currentZ + 0.5) - playerPos.method_10260();
            double dist = dx * dx + dy * dy + dz * dz;
            // Strict less-than keeps the block met first on ties. Example: with the player at
            // (0,64,0), blocks at (2,60,0) and (-3,60,0) both measure 6.25 + 12.25 + 0.25 = 18.75,
            // because of the half-block offset, and the earlier one wins.
            if (dist < bestDistance) {
                bestDistance = dist;
                bestPos.method_10103(currentX, currentY, currentZ);
            }

            for (class_2350 direction : class_2350.values()) {
                int neighborX = currentX + direction.method_10148();
                int neighborY = currentY + direction.method_10164();
                int neighborZ = currentZ + direction.method_10165();
                long neighborPacked = class_2338.method_10064(neighborX, neighborY, neighborZ);
                // Visited neighbours are skipped before the world is read, which also stops the
                // fill from crossing into blocks already in this cluster or an earlier one.
                if (visited.contains(neighborPacked)) {
                    continue;
                }
                
                mutable.method_10103(neighborX, neighborY, neighborZ);
                class_2680 neighborState = world.method_8320(mutable);
                if (neighborState.method_26204() != targetBlock) {
                    continue;
                }

                // Marking on enqueue rather than on dequeue keeps any position from entering the
                // queue twice.
                visited.add(neighborPacked);
                cluster.add(neighborPacked);
                queue.enqueue(neighborPacked);
            }
        }

        if (cluster.isEmpty()) {
            return null;
        }
        return bestPos.method_10062();
    }

    /**
     * Squared distance from the player's integer position to the centre of the block, adding 0.5
     * per axis to the ore side only. Example: an ore at (3,0,4) relative to the player gives 3.5²
     * + 0.5² + 4.5² = 32.75.
     */
    private static double distanceSquared(class_2338 playerPos, OreLocation ore) {
        double dx = (ore.x + 0.5) - playerPos.method_10263();
        double dy = (ore.y + 0.5) - playerPos.method_10264();
        double dz = (ore.z + 0.5) - playerPos.method_10260();
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Same formula for a position; both overloads must stay identical so the 96-block filter and
     * the final sort rank clusters alike.
     */
    private static double distanceSquared(class_2338 playerPos, class_2338 pos) {
        double dx = (pos.method_10263() + 0.5) - playerPos.method_10263();
        double dy = (pos.method_10264() + 0.5) - playerPos.method_10264();
        double dz = (pos.method_10260() + 0.5) - playerPos.method_10260();
        return dx * dx + dy * dy + dz * dz;
    }
    
    /**
     * Check if a block matches the selected ore type
     */
    public static boolean matchesSelectedOre(class_2680 state, String oreFilter) {
        // Air never matches. "All" is compared before lowercasing, so "all" instead reaches the
        // switch default, which also falls back to isOre.
        if (state == null || state.method_26215()) return false;
        
        if (oreFilter == null || oreFilter.equals("All")) {
            return isOre(state);
        }
        
        // Lowercasing lets labels such as "Nether Quartz" or "Diamond" match the cases below.
        String filter = oreFilter.toLowerCase();
        
        // Check specific ore types
        if (filter.equals("ancient debris")) {
            // The three single-block filters look the block up in the registry by id on every call
            // and compare by identity.
            return state.method_26204() == class_7923.field_41175.method_10223(new class_2960("minecraft", "ancient_debris"));
        }
        if (filter.equals("nether quartz")) {
            return state.method_26204() == class_7923.field_41175.method_10223(new class_2960("minecraft", "nether_quartz_ore"));
        }
        if (filter.equals("nether gold")) {
            return state.method_26204() == class_7923.field_41175.method_10223(new class_2960("minecraft", "nether_gold_ore"));
        }
        
        // Check by tag
        return switch (filter) {
            // Each named ore maps to one block tag; an unrecognised filter behaves like "All".
            case "coal" -> state.method_26164(class_3481.field_29193);
            case "iron" -> state.method_26164(class_3481.field_28988);
            case "copper" -> state.method_26164(class_3481.field_29195);
            case "gold" -> state.method_26164(class_3481.field_23062);
            case "redstone" -> state.method_26164(class_3481.field_28990);
            case "emerald" -> state.method_26164(class_3481.field_29194);
            case "lapis" -> state.method_26164(class_3481.field_28991);
            case "diamond" -> state.method_26164(class_3481.field_28989);
            default -> isOre(state);
        };
    }
    
    /**
     * Check if a block is any type of ore
     */
    public static boolean isOre(class_2680 state) {
        // Checks the same eight tags as the filter switch, then three individual blocks; anything
        // else, including null or air, is not an ore.
        if (state == null || state.method_26215()) return false;
        
        if (state.method_26164(class_3481.field_29193)) return true;
        if (state.method_26164(class_3481.field_28988)) return true;
        if (state.method_26164(class_3481.field_29195)) return true;
        if (state.method_26164(class_3481.field_23062)) return true;
        if (state.method_26164(class_3481.field_28990)) return true;
        if (state.method_26164(class_3481.field_29194)) return true;
        if (state.method_26164(class_3481.field_28991)) return true;
        if (state.method_26164(class_3481.field_28989)) return true;
        
        // Check nether ores
        if (state.method_27852(class_2246.field_22109)) return true;
        if (state.method_27852(class_2246.field_23077)) return true;
        if (state.method_27852(class_2246.field_10213)) return true;
        
        return false;
    }
    
    /**
     * Get a nice display name for an ore block
     */
    public static String getOreName(class_2248 block) {
        // Only the id's path is used, so the namespace is dropped: a block with path
        // nether_quartz_ore becomes "Nether Quartz Ore".
        class_2960 id = class_7923.field_41175.method_10221(block);
        String path = id.method_12832();
        
        // Convert "iron_ore" to "Iron Ore", "deepslate_iron_ore" to "Deepslate Iron Ore"
        String[] parts = path.split("_");
        StringBuilder name = new StringBuilder();
        for (String part : parts) {
            if (!name.isEmpty()) name.append(" ");
            // Each underscore-separated piece gets its first character upper-cased and keeps the
            // rest as is.
            name.append(part.substring(0, 1).toUpperCase()).append(part.substring(1));
        }
        return name.toString();
    }
    
    /**
     * Data class for an ore location
     */
    public static class OreLocation {
        /**
         * Immutable result record: the coordinates of the cluster's nearest block, a display name,
         * and the id string from the registry lookup.
         */
        public final int x, y, z;
        public final String oreName;
        public final String blockId;
        
        public OreLocation(int x, int y, int z, String oreName, String blockId) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.oreName = oreName;
            this.blockId = blockId;
        }
    }
}
