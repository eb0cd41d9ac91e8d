// Stand-in for the game's PacketByteBuf over a netty ByteBuf: a string is its UTF-8 length and bytes,
// a block position its packed long.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    public class_2540 writeInt(int value) {
        parent.writeInt(value);
        return this;
    }

    public int readInt() {
        return parent.readInt();
    }

    /**
     * Writes an int length where the game writes a VarInt.
     */
    public class_2540 method_10814(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        parent.writeInt(bytes.length);
        parent.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        return parent.readCharSequence(parent.readInt(), StandardCharsets.UTF_8).toString();
    }

    public class_2540 method_10807(class_2338 pos) {
        parent.writeLong(pos.method_10063());
        return this;
    }

    public class_2338 method_10811() {
        long packed = parent.readLong();
        return new class_2338(class_2338.method_10061(packed), class_2338.method_10071(packed), class_2338.method_10083(packed));
    }
}
