// Stand-in for Minecraft's TeleportTarget (intermediary class_5454).
package net.minecraft;

public record class_5454(class_3218 comp_2820, class_243 pos) {
}
