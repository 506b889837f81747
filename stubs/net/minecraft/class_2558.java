// Stand-in for Minecraft's ClickEvent (intermediary class_2558), kept as data.
package net.minecraft;

public record class_2558(class_2559 action, String value) {
	// ClickEvent.Action.
	public enum class_2559 {
		field_11749
	}
}
