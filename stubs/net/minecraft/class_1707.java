// Stand-in for Minecraft's GenericContainerScreenHandler (intermediary class_1707): a container's rows over the player's inventory.
package net.minecraft;

public class class_1707 extends class_1703 {
	private final class_1263 inventory;
	private final class_1661 playerInventory;
	private final int rows;

	public class_1707(class_3917 type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
		super(type, syncId);
		this.inventory = inventory;
		this.playerInventory = playerInventory;
		this.rows = rows;
	}

	public class_1263 getInventory() {
		return inventory;
	}

	public int getRows() {
		return rows;
	}

	@Override
	public boolean method_7597(class_1657 player) {
		return true;
	}

	/** Moves a container slot's stack into the player's inventory; returns what moved. */
	@Override
	public class_1799 method_7601(class_1657 player, int slot) {
		if (slot < 0 || slot >= rows * 9)
			return class_1799.field_8037;
		class_1799 stack = inventory.method_5438(slot);
		class_1799 rest = playerInventory.method_5491(stack);
		inventory.method_5447(slot, rest);
		return stack;
	}

	@Override
	public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
		method_7601(player, slotIndex);
	}
}
