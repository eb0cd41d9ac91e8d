// Stand-in for Fabric API's item group entries: the items that a group lists, in order.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;

public class FabricItemGroupEntries {
    public final List<class_1792> items = new ArrayList<>();

    public void method_45421(class_1792 item) {
        items.add(item);
    }
}
