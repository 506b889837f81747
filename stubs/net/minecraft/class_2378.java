// Stand-in for Minecraft's Registry (intermediary class_2378): ids to values and back.
package net.minecraft;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
	private final Map<class_2960, T> byId = new LinkedHashMap<>();
	private final Map<T, class_2960> ids = new HashMap<>();

	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
		if (registry.byId.putIfAbsent(id, value) != null) {
			throw new IllegalStateException("Duplicate registration " + id);
		}
		registry.ids.put(value, id);
		return value;
	}

	public class_2960 method_10221(T value) {
		return ids.get(value);
	}

	public T method_10223(class_2960 id) {
		// An unknown id gives null here, while Minecraft's defaulted registries, such as blocks,
		// give their default.
		return byId.get(id);
	}

	public boolean method_10250(class_2960 id) {
		return byId.containsKey(id);
	}

	public Collection<T> values() {
		return byId.values();
	}
}
