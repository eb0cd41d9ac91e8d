// Stand-in for the game's ClientWorld: the client's own copy of the blocks.
package net.minecraft;

public class class_638 extends class_1937 {
    /** Starts with the blocks that the server sends on joining. */
    public class_638(class_1937 serverWorld) {
        super(true);
        blocks.putAll(serverWorld.blocks);
    }
}
