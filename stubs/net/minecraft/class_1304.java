// Stand-in for Minecraft's EquipmentSlot (intermediary class_1304).
package net.minecraft;

public enum class_1304 {
	field_6173,
	OFFHAND
}
