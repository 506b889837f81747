// Stand-in for Minecraft's SimpleInventory (intermediary class_1277).
package net.minecraft;

import java.util.Arrays;

public class class_1277 implements class_1263 {
	private final class_1799[] stacks;

	public class_1277(int size) {
		stacks = new class_1799[size];
		Arrays.fill(stacks, class_1799.field_8037);
	}

	@Override
	public int method_5439() {
		return stacks.length;
	}

	@Override
	public class_1799 method_5438(int slot) {
		return stacks[slot];
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		stacks[slot] = stack;
	}

	/** Merges into matching stacks first, then fills empty slots; returns what did not fit. */
	public class_1799 method_5491(class_1799 offered) {
		class_1799 rest = offered.method_7972();
		for (int pass = 0; pass < 2 && !rest.method_7960(); pass++) {
			for (int slot = 0; slot < stacks.length && !rest.method_7960(); slot++) {
				class_1799 stack = stacks[slot];
				if (pass == 0 && !stack.method_7960() && class_1799.method_31577(stack, rest)) {
					int moved = Math.min(rest.method_7947(), stack.method_7914() - stack.method_7947());
					stack.method_7933(Math.max(0, moved));
					rest.method_7934(Math.max(0, moved));
				} else if (pass == 1 && stack.method_7960()) {
					int moved = Math.min(rest.method_7947(), rest.method_7914());
					stacks[slot] = rest.method_46651(moved);
					rest.method_7934(moved);
				}
			}
		}
		return rest.method_7960() ? class_1799.field_8037 : rest;
	}

	/**
	 * Each entry keeps its slot under Slot here; Minecraft's SimpleInventory writes stacks without
	 * positions.
	 */
	public class_2499 method_7660(class_7225.class_7874 registries) {
		class_2499 list = new class_2499();
		for (int slot = 0; slot < stacks.length; slot++) {
			if (!stacks[slot].method_7960()) {
				class_2487 nbt = stacks[slot].toNbt();
				nbt.method_10569("Slot", slot);
				list.add(nbt);
			}
		}
		return list;
	}

	/**
	 * Stacks return to their saved slots here; Minecraft's SimpleInventory instead adds each one
	 * with addStack.
	 */
	public void method_7659(class_2499 list, class_7225.class_7874 registries) {
		method_5448();
		for (int index = 0; index < list.size(); index++) {
			class_2487 nbt = list.method_10602(index);
			int slot = nbt.method_10550("Slot");
			if (slot >= 0 && slot < stacks.length)
				stacks[slot] = class_1799.fromNbt(nbt);
		}
	}
}
