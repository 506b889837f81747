// Stand-in for Minecraft's Item (intermediary class_1792): stack size, durability, food, tool, fuel and tags.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/**
 * Fuel time and tags are stored on the item here, while Minecraft keeps both outside the Item
 * class.
 */
public class class_1792 {
	int maxCount = 64;
	int maxDamage;
	class_4174 food;
	/** "pickaxe", "axe" or "shovel" for tools. */
	String toolKind;
	float toolSpeed = 1.0F;
	int toolLevel;
	int fuelTicks;
	final Set<class_6862<class_1792>> tags = new HashSet<>();

	public class_1792 maxCount(int count) {
		maxCount = count;
		return this;
	}

	public class_1792 durability(int damage) {
		maxDamage = damage;
		maxCount = 1;
		return this;
	}

	public class_1792 tool(String kind, float speed, int level, int durability) {
		toolKind = kind;
		toolSpeed = speed;
		toolLevel = level;
		return durability(durability);
	}

	public class_1792 food(int nutrition, float saturation) {
		food = new class_4174(nutrition, saturation);
		return this;
	}

	public class_1792 fuel(int ticks) {
		fuelTicks = ticks;
		return this;
	}

	public class_1792 tag(class_6862<class_1792> tag) {
		tags.add(tag);
		return this;
	}

	@Override
	public String toString() {
		return String.valueOf(class_7923.field_41178.method_10221(this));
	}
}
