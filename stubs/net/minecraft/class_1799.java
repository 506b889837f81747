// Stand-in for Minecraft's ItemStack (intermediary class_1799).
package net.minecraft;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null, 0);
	private final class_1792 item;
	private int count;
	private int damage;

	public class_1799(class_1792 item) {
		this(item, 1);
	}

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = item == null ? 0 : count;
	}

	public class_1792 method_7909() {
		return method_7960() ? class_1802.AIR : item;
	}

	public boolean method_7960() {
		return item == null || item == class_1802.AIR || count <= 0;
	}

	public int method_7947() {
		return method_7960() ? 0 : count;
	}

	public void setCount(int count) {
		if (this != field_8037)
			this.count = Math.max(0, count);
	}

	public int method_7914() {
		return method_7909().maxCount;
	}

	public void method_7934(int amount) {
		setCount(count - amount);
	}

	public void method_7933(int amount) {
		setCount(count + amount);
	}

	public class_1799 method_7972() {
		return method_46651(count);
	}

	public class_1799 method_46651(int newCount) {
		if (method_7960())
			return field_8037;
		class_1799 copy = new class_1799(item, newCount);
		copy.damage = damage;
		return copy;
	}

	public boolean method_31574(class_1792 other) {
		return method_7909() == other;
	}

	public boolean method_31573(class_6862<class_1792> tag) {
		return method_7909().tags.contains(tag);
	}

	/**
	 * Only item and damage are compared here; Minecraft compares every component.
	 */
	public static boolean method_31577(class_1799 left, class_1799 right) {
		return left.method_7909() == right.method_7909() && left.damage == right.damage;
	}

	public boolean method_7963() {
		return method_7909().maxDamage > 0;
	}

	public int getDamage() {
		return damage;
	}

	/** A damageable stack breaks (one item is used up) when its damage reaches the maximum. */
	public void method_7970(int amount, class_1309 entity, class_1304 slot) {
		if (!method_7963())
			return;
		damage += amount;
		if (damage >= method_7909().maxDamage) {
			method_7934(1);
			damage = 0;
		}
	}

	public float method_7924(class_2680 state) {
		class_1792 tool = method_7909();
		return tool.toolKind != null && tool.toolKind.equals(state.method_26204().toolKind) ? tool.toolSpeed : 1.0F;
	}

	public boolean method_7951(class_2680 state) {
		class_2248 block = state.method_26204();
		return method_7909().toolKind != null && method_7909().toolKind.equals(block.toolKind) && method_7909().toolLevel >= block.toolLevel;
	}

	/**
	 * Only the food component is read here, and any other type gives null; Minecraft stacks carry
	 * many components.
	 */
	@SuppressWarnings("unchecked")
	public <T> T method_57824(class_9331<? extends T> type) {
		return type == class_9334.field_50075 ? (T) method_7909().food : null;
	}

	public class_2487 toNbt() {
		class_2487 nbt = new class_2487();
		nbt.method_10582("id", method_7909().toString());
		nbt.method_10569("count", method_7947());
		nbt.method_10569("damage", damage);
		return nbt;
	}

	public static class_1799 fromNbt(class_2487 nbt) {
		class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
		if (id == null || !class_7923.field_41178.method_10250(id))
			return field_8037;
		class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id), nbt.method_10550("count"));
		stack.damage = nbt.method_10550("damage");
		return stack;
	}

	@Override
	public String toString() {
		return method_7947() + " " + method_7909();
	}
}
