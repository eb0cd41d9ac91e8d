// Stand-in for the game's PlayerEntity: an entity with a stack in each hand.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1657 extends class_1297 {
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);

    public class_1657(class_1937 world) {
        super(world);
    }

    public class_1799 method_5998(class_1268 hand) {
        // An empty hand gives null here; the game gives the empty stack.
        return hands.get(hand);
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        hands.put(hand, stack);
    }
}
