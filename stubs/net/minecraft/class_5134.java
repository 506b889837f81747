// Stand-in for Minecraft's EntityAttributes (intermediary class_5134).
package net.minecraft;

public final class class_5134 {
	/**
	 * Each entry holds a bare name string, unlike Minecraft, where it holds an EntityAttribute.
	 */
	public static final class_6880<String> field_23716 = new class_6880<>("max_health");
	public static final class_6880<String> field_23717 = new class_6880<>("follow_range");
	public static final class_6880<String> field_23719 = new class_6880<>("movement_speed");
	public static final class_6880<String> field_23721 = new class_6880<>("attack_damage");

	private class_5134() {
	}
}
