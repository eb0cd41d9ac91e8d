/*
 * Client-side screen that lets the player choose an ore filter, request a scan and browse the
 * returned locations. Init places two buttons: one cycles through oreOptions, and the other calls
 * performScan, which clears the list, sets isScanning and sends the selected label over
 * SCAN_ORES_REQUEST. receiveOreData later installs the results and clears the flag; while the flag
 * is set, both buttons ignore clicks. The render, scroll and click handlers each recompute the
 * same panel geometry from the window size and scrollOffset, so drawn rows and hit-tested rows
 * line up. A click on a row's checkbox toggles its checked flag, and a click elsewhere on the row
 * hands the entry to TheOreScannerClient for tracking.
 */
package rensatec.screen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import rensatec.TheOreScanner;
import rensatec.TheOreScannerClient;

/**
 * The Ore Scanner screen - displays found ores in a list.
 * Each entry has a checkbox, and clicking a row tracks that ore.
 */
@Environment(EnvType.CLIENT)
public class OreScannerScreen extends class_437 {
    
    /**
     * Same namespace and path as the item's SCAN_ORES_REQUEST, so both files name one channel.
     */
    public static final class_2960 SCAN_ORES_REQUEST = new class_2960(TheOreScanner.MOD_ID, "scan_ores_request");
    
    // Screen dimensions
    private static final int GUI_WIDTH = 280;
    private static final int GUI_HEIGHT = 220;
    
    // Ore data
    private List<OreEntry> oreList = new ArrayList<>();
    /**
     * Index of the first visible row; reset to 0 on each new scan and kept by mouse scrolling
     * between 0 and the list size minus the visible rows.
     */
    private int scrollOffset = 0;
    /**
     * True from performScan until receiveOreData; it blocks both buttons, so the filter cannot
     * change while a result is pending.
     */
    private boolean isScanning = false;
    
    // UI Elements
    private class_4185 scanButton;
    private class_4185 oreSelectorButton;
    /**
     * Label text sent as the scan filter; the selector button shows it prefixed with "Ore: ".
     */
    private String selectedOre = "All";
    /**
     * Labels the selector cycles through in order. Once lowercased, each one except "All" equals a
     * case in the item's matchesSelectedOre.
     */
    private final String[] oreOptions = {"All", "Coal", "Iron", "Copper", "Gold", "Redstone", "Emerald", "Lapis", "Diamond", "Nether Quartz", "Nether Gold", "Ancient Debris"};
    /**
     * Must stay the position of selectedOre within oreOptions; setSelectedOre re-syncs it.
     */
    private int oreOptionIndex = 0;
    
    // Colors (ARGB)
    private static final int BG_COLOR = 0xE0181818;           // Dark background
    private static final int HEADER_COLOR = 0xFF2A2A2A;       // Header bar
    private static final int ACCENT_COLOR = 0xFF00AAFF;       // Blue accent
    private static final int TEXT_COLOR = 0xFFFFFFFF;         // White text
    private static final int TEXT_SECONDARY = 0xFFAAAAAA;     // Gray text
    private static final int LIST_BG = 0xFF222222;            // List background
    private static final int LIST_ITEM_ALT = 0xFF2A2A2A;      // Alternating row
    private static final int BORDER_COLOR = 0xFF3A3A3A;       // Border
    private static final int CHECKBOX_BG = 0xFF1A1A1A;        // Checkbox background
    private static final int CHECKBOX_BORDER = 0xFF555555;    // Checkbox border
    
    public OreScannerScreen() {
        super(class_2561.method_43470("Ore Scanner"));
    }
    
    /**
     * Rebuilds both buttons from the current window size each time the screen is initialised,
     * centring the 280×220 panel; the selector label is built from selectedOre, so a prefilled
     * choice survives.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        int guiLeft = centerX - GUI_WIDTH / 2;
        int guiTop = centerY - GUI_HEIGHT / 2;
        
        // Ore selector button
        this.oreSelectorButton = class_4185.method_46430(class_2561.method_43470("Ore: " + selectedOre), button -> {
            if (!isScanning) {
                // The modulo wraps from the last option back to "All": with 12 options, index 11
                // goes to 0.
                oreOptionIndex = (oreOptionIndex + 1) % oreOptions.length;
                selectedOre = oreOptions[oreOptionIndex];
                oreSelectorButton.method_25355(class_2561.method_43470("Ore: " + selectedOre));
            }
        }).method_46434(guiLeft + GUI_WIDTH / 2 - 100, guiTop + 35, 200, 20).method_46431();
        
        // Scan button
        this.scanButton = class_4185.method_46430(class_2561.method_43470("⚡ Scan Ores"), button -> {
            if (!isScanning) {
                performScan();
            }
        }).method_46434(guiLeft + GUI_WIDTH / 2 - 60, guiTop + 58, 120, 20).method_46431();
        
        method_37063(oreSelectorButton);
        method_37063(scanButton);
    }
    
    /**
     * Clears old results and resets scrolling before sending, so the list shows the scanning
     * message until the reply arrives; the buffer carries only the selected label as a string.
     */
    private void performScan() {
        isScanning = true;
        oreList.clear();
        scrollOffset = 0;
        scanButton.method_25355(class_2561.method_43470("Scanning..."));
        
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(selectedOre);
        ClientPlayNetworking.send(SCAN_ORES_REQUEST, buf);
    }
    
    /**
     * Called when ore data is received from the server
     */
    public void receiveOreData(List<OreEntry> ores) {
        // Keeps the given list itself rather than a copy, so the next performScan clears that same
        // list. The null check covers data arriving before init has built the button.
        this.oreList = ores;
        this.isScanning = false;
        if (scanButton != null) {
            scanButton.method_25355(class_2561.method_43470("⚡ Scan Ores"));
        }
    }

    /**
     * Prefill the selection and rebuild the label.
     */
    public void setSelectedOre(String ore) {
        // Null leaves the current choice untouched.
        if (ore == null) {
            return;
        }
        this.selectedOre = ore;
        // A label missing from oreOptions is still stored and shown, but the index keeps its old
        // value, so the next selector click advances from the previous option.
        for (int i = 0; i < oreOptions.length; i++) {
            if (oreOptions[i].equals(ore)) {
                this.oreOptionIndex = i;
                break;
            }
        }
        // The button exists only after init; an earlier call updates only the fields, and init
        // later builds the label from them.
        if (oreSelectorButton != null) {
            oreSelectorButton.method_25355(class_2561.method_43470("Ore: " + selectedOre));
        }
    }

    /**
     * Returns the current selected ore filter.
     */
    public String getSelectedOre() {
        return selectedOre;
    }
    
    /**
     * Draws the panel back to front each frame: outer border rectangle, background, header and
     * accent strip, list area, then rows, scroll bar and footer, with the base render called last.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Use default background
        this.method_25420(context);
        
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        int guiLeft = centerX - GUI_WIDTH / 2;
        int guiTop = centerY - GUI_HEIGHT / 2;
        
        // Main background with border
        context.method_25294(guiLeft - 2, guiTop - 2, guiLeft + GUI_WIDTH + 2, guiTop + GUI_HEIGHT + 2, BORDER_COLOR);
        context.method_25294(guiLeft, guiTop, guiLeft + GUI_WIDTH, guiTop + GUI_HEIGHT, BG_COLOR);
        
        // Header bar
        context.method_25294(guiLeft, guiTop, guiLeft + GUI_WIDTH, guiTop + 28, HEADER_COLOR);
        context.method_25294(guiLeft, guiTop + 28, guiLeft + GUI_WIDTH, guiTop + 30, ACCENT_COLOR);
        
        // Title
        context.method_27534(this.field_22793, class_2561.method_43470("ORE SCANNER"), centerX, guiTop + 10, ACCENT_COLOR);
        
        // List area
        int listTop = guiTop + 85;
        // With the 220-pixel panel, the list spans guiTop + 85 to guiTop + 210, so listHeight is
        // 125; the scroll and click handlers repeat these numbers and must change with them.
        int listBottom = guiTop + GUI_HEIGHT - 10;
        int listHeight = listBottom - listTop;
        
        // List background
        context.method_25294(guiLeft + 10, listTop, guiLeft + GUI_WIDTH - 10, listBottom, LIST_BG);
        context.method_25294(guiLeft + 10, listTop, guiLeft + GUI_WIDTH - 10, listTop + 1, BORDER_COLOR);
        context.method_25294(guiLeft + 10, listBottom - 1, guiLeft + GUI_WIDTH - 10, listBottom, BORDER_COLOR);
        
        // An empty list shows one of two messages depending on isScanning, so a pending scan looks
        // different from an idle screen.
        if (oreList.isEmpty()) {
            if (isScanning) {
                context.method_27534(this.field_22793, class_2561.method_43470("Scanning for ores..."), centerX, listTop + listHeight / 2 - 5, TEXT_SECONDARY);
            } else {
                context.method_27534(this.field_22793, class_2561.method_43470("Click 'Scan Ores' to begin"), centerX, listTop + listHeight / 2 - 5, TEXT_SECONDARY);
            }
        } else {
            // Column headers
            context.method_27535(this.field_22793, class_2561.method_43470(""), guiLeft + 15, listTop + 5, ACCENT_COLOR);
            context.method_27535(this.field_22793, class_2561.method_43470("Ore Type"), guiLeft + 28, listTop + 5, ACCENT_COLOR);
            context.method_27535(this.field_22793, class_2561.method_43470("Coordinates"), guiLeft + 150, listTop + 5, ACCENT_COLOR);
            
            // Separator line
            context.method_25294(guiLeft + 12, listTop + 16, guiLeft + GUI_WIDTH - 12, listTop + 17, BORDER_COLOR);
            
            // Entries
            int itemHeight = 14;
            // Rows below the header get listHeight - 25 = 100 pixels, giving 100 / 14 = 7 visible
            // rows.
            int maxVisible = (listHeight - 25) / itemHeight;
            // Rows start 20 pixels into the list, below the column headers and separator; window
            // row k sits at startY + 14k.
            int startY = listTop + 20;
            
            // Draws only the entries from scrollOffset up to scrollOffset + maxVisible, stopping
            // early at the end of the list.
            for (int i = scrollOffset; i < Math.min(oreList.size(), scrollOffset + maxVisible); i++) {
                OreEntry entry = oreList.get(i);
                int itemY = startY + (i - scrollOffset) * itemHeight;
                
                // Alternating background
                if ((i - scrollOffset) % 2 == 1) {
                    context.method_25294(guiLeft + 11, itemY - 1, guiLeft + GUI_WIDTH - 11, itemY + itemHeight - 1, LIST_ITEM_ALT);
                }
                
                // Checkbox
                int checkboxX = guiLeft + 14;
                int checkboxY = itemY + 1;
                int checkboxSize = 9;
                
                // Checkbox background
                context.method_25294(checkboxX, checkboxY, checkboxX + checkboxSize, checkboxY + checkboxSize, CHECKBOX_BG);
                // Checkbox border
                context.method_25294(checkboxX, checkboxY, checkboxX + checkboxSize, checkboxY + 1, CHECKBOX_BORDER);
                context.method_25294(checkboxX, checkboxY + checkboxSize - 1, checkboxX + checkboxSize, checkboxY + checkboxSize, CHECKBOX_BORDER);
                context.method_25294(checkboxX, checkboxY, checkboxX + 1, checkboxY + checkboxSize, CHECKBOX_BORDER);
                context.method_25294(checkboxX + checkboxSize - 1, checkboxY, checkboxX + checkboxSize, checkboxY + checkboxSize, CHECKBOX_BORDER);
                
                // Checkmark if checked
                if (entry.checked) {
                    context.method_25294(checkboxX + 2, checkboxY + 2, checkboxX + checkboxSize - 2, checkboxY + checkboxSize - 2, ACCENT_COLOR);
                }
                
                // Ore name with color based on ore type
                int oreColor = getOreColor(entry.oreName);
                String displayName = entry.oreName;
                // Names over 18 characters are cut to 16 plus "..", so "Deepslate Redstone Ore"
                // becomes "Deepslate Redsto..".
                if (displayName.length() > 18) {
                    displayName = displayName.substring(0, 16) + "..";
                }
                context.method_27535(this.field_22793, class_2561.method_43470(displayName), guiLeft + 28, itemY + 2, oreColor);
                
                // Coordinates
                String coords = String.format("X:%d Y:%d Z:%d", entry.x, entry.y, entry.z);
                context.method_27535(this.field_22793, class_2561.method_43470(coords), guiLeft + 150, itemY + 2, TEXT_SECONDARY);
            }
            
            // Scroll bar
            if (oreList.size() > maxVisible) {
                // Thumb height scales the 100 px track by the visible fraction but never drops below
                // 20. With 50 ores and 7 rows, 100 × 7 / 50 = 14 becomes 20, and it travels
                // 100 - 20 = 80 px over offsets 0..43.
                int scrollBarHeight = Math.max(20, (listHeight - 25) * maxVisible / oreList.size());
                // The offset maps linearly onto the free part of the track: at offset 0 the
                // thumb's top is listTop + 20, and at the largest offset its bottom reaches
                // listTop + 120.
                int scrollBarY = listTop + 20 + (listHeight - 25 - scrollBarHeight) * scrollOffset / (oreList.size() - maxVisible);
                context.method_25294(guiLeft + GUI_WIDTH - 14, scrollBarY, guiLeft + GUI_WIDTH - 11, scrollBarY + scrollBarHeight, ACCENT_COLOR);
            }
            
            // Ore count
            context.method_27535(this.field_22793, class_2561.method_43470("Found: " + oreList.size() + " ores (" + selectedOre + ")"), guiLeft + 15, guiTop + GUI_HEIGHT - 22, TEXT_SECONDARY);
        }
        
        // Bottom hint
        context.method_27535(this.field_22793, class_2561.method_43470("Tip: Click an ore row to track it on-screen"), guiLeft + 15, guiTop + GUI_HEIGHT - 10, TEXT_SECONDARY);
        
        super.method_25394(context, mouseX, mouseY, delta);
    }
    
    /**
     * Get color based on ore type
     */
    private int getOreColor(String oreName) {
        // The first match wins, so the order matters: "Nether Gold Ore" contains "gold" and gets
        // the gold colour, and names matching nothing use TEXT_COLOR.
        String lower = oreName.toLowerCase();
        if (lower.contains("diamond")) return 0xFF55FFFF;
        if (lower.contains("emerald")) return 0xFF55FF55;
        if (lower.contains("gold")) return 0xFFFFFF55;
        if (lower.contains("iron")) return 0xFFD8AF93;
        if (lower.contains("copper")) return 0xFFE77C56;
        if (lower.contains("coal")) return 0xFF555555;
        if (lower.contains("redstone")) return 0xFFFF5555;
        if (lower.contains("lapis")) return 0xFF5555FF;
        if (lower.contains("quartz")) return 0xFFFFFFFF;
        if (lower.contains("ancient") || lower.contains("debris")) return 0xFFAA5500;
        return TEXT_COLOR;
    }
    
    /**
     * Recomputes the same list geometry as rendering, with maxVisible floored at 1. When the list
     * overflows the window, the offset moves by the wheel amount cast to int and is clamped, so 20
     * ores with 7 rows allow offsets 0 to 13, and the event is consumed; otherwise it goes to the
     * base handler.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        int guiTop = this.field_22790 / 2 - GUI_HEIGHT / 2;
        int listTop = guiTop + 85;
        int listBottom = guiTop + GUI_HEIGHT - 10;
        int listHeight = listBottom - listTop;
        int itemHeight = 14;
        int maxVisible = Math.max(1, (listHeight - 25) / itemHeight);
        
        if (oreList.size() > maxVisible) {
            // Amount > 0 = scroll up = show higher entries = decrease offset
            // Amount < 0 = scroll down = show lower entries = increase offset
            scrollOffset = Math.max(0, Math.min(scrollOffset - (int) amount, oreList.size() - maxVisible));
            return true;
        }
        return super.method_25401(mouseX, mouseY, amount);
    }
    
    @Override
    public boolean method_25421() {
        return false;
    }
    
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only left clicks on a non-empty list are handled; the geometry below repeats the render
        // values, so hit areas match the drawn rows.
        if (button == 0 && !oreList.isEmpty()) { // Left click
            int centerX = this.field_22789 / 2;
            int centerY = this.field_22790 / 2;
            int guiLeft = centerX - GUI_WIDTH / 2;
            int guiTop = centerY - GUI_HEIGHT / 2;
            int listTop = guiTop + 85;
            int listBottom = guiTop + GUI_HEIGHT - 10;
            int listHeight = listBottom - listTop;
            int itemHeight = 14;
            int maxVisible = (listHeight - 25) / itemHeight;
            int startY = listTop + 20;
            
            for (int i = scrollOffset; i < Math.min(oreList.size(), scrollOffset + maxVisible); i++) {
                int itemY = startY + (i - scrollOffset) * itemHeight;
                
                // Checkbox area
                int checkboxX = guiLeft + 14;
                int checkboxY = itemY + 1;
                int checkboxSize = 9;
                
                // The checkbox is tested before the row, with inclusive bounds, so a click on the
                // box toggles it without also tracking the ore.
                if (mouseX >= checkboxX && mouseX <= checkboxX + checkboxSize &&
                    mouseY >= checkboxY && mouseY <= checkboxY + checkboxSize) {
                    // Toggle checkbox
                    OreEntry entry = oreList.get(i);
                    entry.checked = !entry.checked;
                    
                    // Notify the client when the entry becomes checked
                    if (entry.checked) {
                        TheOreScannerClient.onOreChecked(entry);
                    }
                    return true;
                }
                
                // Check if clicking anywhere on the row to track
                if (mouseX >= guiLeft + 11 && mouseX <= guiLeft + GUI_WIDTH - 11 &&
                    mouseY >= itemY - 1 && mouseY <= itemY + itemHeight - 1) {
                    // Track this ore
                    TheOreScannerClient.setTrackedOre(oreList.get(i));
                    return true;
                }
            }
        }
        // Clicks outside every visible row, and any non-left click, fall through to the base
        // handler.
        return super.method_25402(mouseX, mouseY, button);
    }
    
    /**
     * Data class for ore entries
     */
    @Environment(EnvType.CLIENT)
    public static class OreEntry {
        /**
         * Client-side form of one result: coordinates, display name and id are fixed, while
         * checked is the only mutable field, starting false and flipped by the checkbox click.
         */
        public final int x, y, z;
        public final String oreName;
        public final String blockId;
        public boolean checked;
        
        public OreEntry(int x, int y, int z, String oreName, String blockId) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.oreName = oreName;
            this.blockId = blockId;
            this.checked = false;
        }
    }
}
