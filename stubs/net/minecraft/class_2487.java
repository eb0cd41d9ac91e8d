// Stand-in for the game's NbtCompound: values by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new HashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    void put(String key, Object value) {
        values.put(key, value);
    }

    public void method_10566(String key, class_2520 element) {
        put(key, element);
    }

    public void method_10548(String key, float value) {
        put(key, class_2494.method_23244(value));
    }

    /**
     * This keeps a bare Byte, where the game stores an NbtByte element.
     */
    public void method_10567(String key, byte value) {
        put(key, value);
    }
}
