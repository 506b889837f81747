// Stand-in for Minecraft's BlockState (intermediary class_2680): a block with property values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2680 {
	private final class_2248 block;
	private final Map<class_2769<?>, Comparable<?>> values;

	class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
		this.block = block;
		this.values = Map.copyOf(values);
	}

	public class_2248 method_26204() {
		return block;
	}

	public boolean method_27852(class_2248 other) {
		return block == other;
	}

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
		T value = (T) values.get(property);
		if (value == null)
			throw new IllegalArgumentException("Cannot get property " + property + " of " + this);
		return value;
	}

	public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
		if (!values.containsKey(property))
			throw new IllegalArgumentException("Cannot set property " + property + " of " + this);
		Map<class_2769<?>, Comparable<?>> changed = new HashMap<>(values);
		changed.put(property, value);
		// Each call makes a new instance, unlike Minecraft's shared precomputed states, so compare
		// states with equals, not ==.
		return new class_2680(block, changed);
	}

	public Map<class_2769<?>, Comparable<?>> values() {
		return values;
	}

	public boolean method_26215() {
		// Only this one block counts as air here; Minecraft also counts cave air and void air.
		return block == class_2246.AIR;
	}

	public float method_26214(class_1937 world, class_2338 pos) {
		return block.hardness;
	}

	public boolean method_29291() {
		return block.toolRequired;
	}

	public class_265 method_26220(class_1937 world, class_2338 pos) {
		return block.collides ? class_265.FULL : class_265.EMPTY;
	}

	public boolean method_45474() {
		return block.replaceable;
	}

	public boolean method_26212(class_1937 world, class_2338 pos) {
		return block.collides && block.fullOpaque;
	}

	public class_3610 method_26227() {
		return block.fluid ? new class_3610(true, true) : class_3610.EMPTY;
	}

	/** Fire needs a solid block below; everything else can stand anywhere. */
	public boolean method_26184(class_1937 world, class_2338 pos) {
		return !(block instanceof class_4770) || world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074());
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof class_2680 state && state.block == block && state.values.equals(values);
	}

	@Override
	public int hashCode() {
		return block.hashCode() * 31 + values.hashCode();
	}

	@Override
	public String toString() {
		return class_7923.field_41175.method_10221(block) + (values.isEmpty() ? "" : values.toString());
	}
}
