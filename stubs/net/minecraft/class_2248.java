// Stand-in for Minecraft's Block (intermediary class_2248): hardness, tool rules, collision and replaceability.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2248 {
	float hardness;
	String toolKind;
	int toolLevel;
	boolean toolRequired;
	boolean collides = true;
	boolean fullOpaque = true;
	boolean replaceable;
	boolean fluid;
	/** Id of the item it drops when broken; null drops its own item. */
	String drop;
	private final Map<class_2769<?>, Comparable<?>> defaults = new LinkedHashMap<>();
	private class_2680 defaultState;

	public class_2248(float hardness) {
		this.hardness = hardness;
	}

	public class_2248 tool(String kind, int level, boolean required) {
		toolKind = kind;
		toolLevel = level;
		toolRequired = required;
		return this;
	}

	/** No collision, replaceable by placement, seen through (air, fluids, fire). */
	public class_2248 passable(boolean isFluid) {
		collides = false;
		fullOpaque = false;
		replaceable = true;
		fluid = isFluid;
		return this;
	}

	/** No collision, not replaceable (portals). */
	public class_2248 noCollision() {
		collides = false;
		fullOpaque = false;
		return this;
	}

	public class_2248 partial() {
		fullOpaque = false;
		return this;
	}

	public class_2248 drops(String itemId) {
		drop = itemId;
		return this;
	}

	protected <T extends Comparable<T>> void property(class_2769<T> property, T value) {
		defaults.put(property, value);
	}

	public class_2680 method_9564() {
		if (defaultState == null)
			defaultState = new class_2680(this, defaults);
		return defaultState;
	}
}
