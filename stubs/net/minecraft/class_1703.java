// Stand-in for Minecraft's ScreenHandler (intermediary class_1703).
package net.minecraft;

public abstract class class_1703 {
	private final class_3917 type;
	private final int syncId;

	protected class_1703(class_3917 type, int syncId) {
		this.type = type;
		this.syncId = syncId;
	}

	public abstract boolean method_7597(class_1657 player);

	public abstract class_1799 method_7601(class_1657 player, int slot);

	/**
	 * Abstract here, while Minecraft's ScreenHandler handles slot clicks itself.
	 */
	public abstract void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player);
}
