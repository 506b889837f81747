// Stand-in for Minecraft's TagKey (intermediary class_6862).
package net.minecraft;

public record class_6862<T>(class_2960 id) {
}
