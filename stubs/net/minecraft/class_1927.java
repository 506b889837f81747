// Stand-in for Minecraft's Explosion (intermediary class_1927).
package net.minecraft;

public record class_1927(class_243 center, float power) {
}
