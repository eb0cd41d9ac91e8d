// Stand-in for the game's ItemGroup, named by its key in class_7706.
package net.minecraft;

public class class_1761 {
}
