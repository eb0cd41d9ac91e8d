/*
 * Client side of the ore scanner: it opens the scanner screen on a server packet, decodes scan
 * results, rechecks each reported position against the client world and the selected filter, and
 * keeps the result in savedOreList so a reopened screen shows it again. Choosing an ore sends a
 * track request to the server, and the server's mined-check packet marks that entry as checked and
 * clears tracking. The tracked ore is also drawn as a line of text on the HUD every frame. All
 * state is static and shared between these handlers and the screen.
 */
package rensatec;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_7923;

import rensatec.item.TheOreScannerItem;
import rensatec.screen.OreScannerScreen;

@Environment(EnvType.CLIENT)
public class TheOreScannerClient implements ClientModInitializer {
    /**
     * The other paths must match those in TheOreScanner; OPEN_SCANNER_SCREEN is the only one
     * defined just here.
     */
    public static final class_2960 OPEN_SCANNER_SCREEN = new class_2960(TheOreScanner.MOD_ID, "open_scanner_screen");
    public static final class_2960 SCAN_ORES_RESPONSE = new class_2960(TheOreScanner.MOD_ID, "scan_ores_response");
    public static final class_2960 TRACK_ORE_REQUEST = new class_2960(TheOreScanner.MOD_ID, "track_ore_request");
    public static final class_2960 ORE_MINED_CHECK = new class_2960(TheOreScanner.MOD_ID, "ore_mined_check");
    /**
     * The screen last opened; handlers compare it with the shown screen before pushing data, since
     * it stays set after being closed.
     */
    private static OreScannerScreen currentScreen = null;
    /**
     * Survives closing the screen and is handed to each new screen; entries are the same objects
     * the mined and checked handlers change.
     */
    private static List<OreScannerScreen.OreEntry> savedOreList = new ArrayList<>();
    /**
     * Filter name kept between screens, starting at "All"; it is also the filter used to validate
     * scan results.
     */
    private static String savedSelectedOre = "All";
    private static OreScannerScreen.OreEntry trackedOre = null;

    @Override
    public void onInitializeClient() {
        // Register packet handler for opening scanner screen
        ClientPlayNetworking.registerGlobalReceiver(OPEN_SCANNER_SCREEN, (client, handler, buf, responseSender) -> {
            client.execute(() -> {
                // A fresh screen is built each time and given the saved filter and list, so it
                // shows the last results without a new scan.
                currentScreen = new OreScannerScreen();
                currentScreen.setSelectedOre(savedSelectedOre);
                if (!savedOreList.isEmpty()) {
                    currentScreen.receiveOreData(savedOreList);
                }
                class_310.method_1551().method_1507(currentScreen);
            });
        });

        // Register packet handler for receiving ore scan results
        ClientPlayNetworking.registerGlobalReceiver(SCAN_ORES_RESPONSE, (client, handler, buf, responseSender) -> {
            // Reads count, then x, y, z, name and id per ore, the order performOreScan writes;
            // decoding happens before client.execute so the task holds a finished list.
            int count = buf.readInt();
            List<OreScannerScreen.OreEntry> ores = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                int x = buf.readInt();
                int y = buf.readInt();
                int z = buf.readInt();
                String oreName = buf.method_19772();
                String blockId = buf.method_19772();
                ores.add(new OreScannerScreen.OreEntry(x, y, z, oreName, blockId));
            }

            client.execute(() -> {
                if (currentScreen != null) {
                    savedSelectedOre = currentScreen.getSelectedOre();
                }
                // Each position is looked up in the client's world, and only blocks still matching
                // the selected filter are kept, with name and id taken from the current block
                // rather than the packet.
                List<OreScannerScreen.OreEntry> validated = new ArrayList<>();
                if (client.field_1687 != null) {
                    for (OreScannerScreen.OreEntry entry : ores) {
                        class_2338 pos = new class_2338(entry.x, entry.y, entry.z);
                        class_2680 state = client.field_1687.method_8320(pos);
                        if (TheOreScannerItem.matchesSelectedOre(state, savedSelectedOre)) {
                            String name = TheOreScannerItem.getOreName(state.method_26204());
                            String id = class_7923.field_41175.method_10221(state.method_26204()).toString();
                            validated.add(new OreScannerScreen.OreEntry(entry.x, entry.y, entry.z, name, id));
                        }
                    }
                } else {
                    // With no world loaded the server's list is kept unchecked.
                    validated = ores;
                }
                savedOreList = validated;

                // Data goes to the screen only if it is still the one shown; otherwise it waits in
                // savedOreList for the next open.
                if (currentScreen != null && class_310.method_1551().field_1755 == currentScreen) {
                    currentScreen.receiveOreData(validated);
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(ORE_MINED_CHECK, (client, handler, buf, responseSender) -> {
            class_2338 pos = buf.method_10811();
            client.execute(() -> handleOreMined(pos));
        });

        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            renderTrackedOre(drawContext);
        });
    }

    /**
     * A null entry clears tracking only on this client and sends nothing, so any server highlight
     * stays; a real entry is reset to unchecked and sent.
     */
    public static void setTrackedOre(OreScannerScreen.OreEntry entry) {
        if (entry == null) {
            trackedOre = null;
            return;
        }
        entry.checked = false;
        trackedOre = entry;
        sendTrackRequest(entry);
    }

    private static void sendTrackRequest(OreScannerScreen.OreEntry entry) {
        if (class_310.method_1551().field_1724 == null) {
            return;
        }
        class_2540 buf = PacketByteBufs.create();
        if (entry != null) {
            buf.method_10807(new class_2338(entry.x, entry.y, entry.z));
            buf.method_10814(entry.oreName);
            buf.method_10814(entry.blockId == null ? "" : entry.blockId);
        } else {
            // An empty ore name is what the server treats as a request to stop tracking, which is
            // how a null entry clears the server-side highlight.
            buf.method_10807(new class_2338(0, 0, 0));
            buf.method_10814("");
            buf.method_10814("");
        }
        ClientPlayNetworking.send(TRACK_ORE_REQUEST, buf);
    }

    /**
     * Matches by coordinates, not identity, and only when the checked entry is the tracked one
     * does it clear tracking on both sides.
     */
    public static void onOreChecked(OreScannerScreen.OreEntry entry) {
        if (trackedOre == null || entry == null) {
            return;
        }
        if (trackedOre.x == entry.x && trackedOre.y == entry.y && trackedOre.z == entry.z) {
            trackedOre = null;
            sendTrackRequest(null);
        }
    }

    /**
     * Only the first entry at that position is marked, then the list is re-sent to the screen if
     * it is still the one shown.
     */
    private static void handleOreMined(class_2338 pos) {
        if (pos == null) {
            return;
        }
        for (OreScannerScreen.OreEntry entry : savedOreList) {
            if (entry.x == pos.method_10263() && entry.y == pos.method_10264() && entry.z == pos.method_10260()) {
                entry.checked = true;
                break;
            }
        }
        if (trackedOre != null && trackedOre.x == pos.method_10263() && trackedOre.y == pos.method_10264() && trackedOre.z == pos.method_10260()) {
            trackedOre = null;
        }
        if (currentScreen != null && class_310.method_1551().field_1755 == currentScreen) {
            currentScreen.receiveOreData(savedOreList);
        }
    }

    private static void renderTrackedOre(class_332 drawContext) {
        if (trackedOre == null) {
            return;
        }
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            return;
        }
        // E.g. a tracked "Diamond Ore" at 10, -58, 200 shows "Tracking: Diamond Ore X:10 Y:-58
        // Z:200".
        String coords = String.format("X:%d Y:%d Z:%d", trackedOre.x, trackedOre.y, trackedOre.z);
        class_2561 text = class_2561.method_43470("Tracking: " + trackedOre.oreName + " " + coords);
        int textWidth = client.field_1772.method_27525(text);
        // Centred horizontally: a 427-pixel-wide window and 187-pixel text give x = (427 - 187) /
        // 2 = 120, and the line sits 50 pixels above the bottom.
        int x = (client.method_22683().method_4486() - textWidth) / 2;
        int y = client.method_22683().method_4502() - 50;
        drawContext.method_27535(client.field_1772, text, x, y, 0xFF55FFFF);
    }
}
