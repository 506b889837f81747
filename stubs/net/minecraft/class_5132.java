// Stand-in for Minecraft's DefaultAttributeContainer (intermediary class_5132).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5132 {
	private final Map<class_6880<?>, Double> values;

	private class_5132(Map<class_6880<?>, Double> values) {
		this.values = Map.copyOf(values);
	}

	public double get(class_6880<?> attribute) {
		// A missing attribute gives 0 here; Minecraft throws IllegalArgumentException.
		return values.getOrDefault(attribute, 0.0D);
	}

	public static final class class_5133 {
		private final Map<class_6880<?>, Double> values = new HashMap<>();

		public class_5133 method_26868(class_6880<?> attribute, double value) {
			values.put(attribute, value);
			return this;
		}

		public class_5132 build() {
			return new class_5132(values);
		}
	}
}
