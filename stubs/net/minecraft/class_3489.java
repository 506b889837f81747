// Stand-in for Minecraft's ItemTags (intermediary class_3489).
package net.minecraft;

public final class class_3489 {
	public static final class_6862<class_1792> field_15537 = new class_6862<>(class_2960.method_60656("planks"));
	public static final class_6862<class_1792> field_15539 = new class_6862<>(class_2960.method_60656("logs"));
	public static final class_6862<class_1792> field_15544 = new class_6862<>(class_2960.method_60656("wool"));

	private class_3489() {
	}
}
