// Stand-in for Minecraft's RegistryEntry (intermediary class_6880), here holding an attribute name.
package net.minecraft;

public record class_6880<T>(T value) {
}
