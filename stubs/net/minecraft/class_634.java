// Stand-in for the game's ClientPlayNetworkHandler: the client's end of the single-player connection.
package net.minecraft;

public class class_634 {
    /** The server's end, which packets from the client reach. */
    public final class_3244 connection;

    public class_634(class_3244 connection) {
        this.connection = connection;
    }
}
