// Stand-in for Minecraft's DamageSources (intermediary class_8109).
package net.minecraft;

public final class class_8109 {
	public class_1282 method_48812(class_1309 attacker) {
		return new class_1282("mob", attacker);
	}

	/**
	 * Builds a new source on each call; Minecraft returns one cached starvation source.
	 */
	public class_1282 method_48825() {
		return new class_1282("starve", null);
	}

	public class_1282 explosion(class_1297 source) {
		return new class_1282("explosion", source);
	}
}
