// Stand-in for the game's BlockEntity; the blocks here have none.
package net.minecraft;

public class class_2586 {
}
