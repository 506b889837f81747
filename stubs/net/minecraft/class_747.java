// Stand-in for Minecraft's SimpleNamedScreenHandlerFactory (intermediary class_747).
package net.minecraft;

public final class class_747 implements class_3908 {
	private final class_1270 base;
	private final class_2561 name;

	public class_747(class_1270 base, class_2561 name) {
		this.base = base;
		this.name = name;
	}

	@Override
	public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
		return base.createMenu(syncId, playerInventory, player);
	}

	@Override
	public class_2561 getDisplayName() {
		return name;
	}
}
