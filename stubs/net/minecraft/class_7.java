// Stand-in for Minecraft's PathNodeType (intermediary class_7).
package net.minecraft;

public enum class_7 {
	field_18,
	WALKABLE
}
