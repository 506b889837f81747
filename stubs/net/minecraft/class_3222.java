// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): what the player gets is printed on the console.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
	private final MinecraftServer server;
	private final String name;
	private int lastActionBarTick = -20;
	/** The latest action bar not printed yet, printed once its second is up. */
	private class_2561 pendingActionBar;

	public class_3222(MinecraftServer server, class_3218 world, String name) {
		super(class_1299.PLAYER, world);
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public class_3218 method_51469() {
		return (class_3218) method_37908();
	}

	@Override
	public MinecraftServer method_5682() {
		return server;
	}

	/** Chat lines print as they come; the action bar at most once a second, the latest one. */
	@Override
	public void method_7353(class_2561 text, boolean overlay) {
		super.method_7353(text, overlay);
		if (!overlay) {
			server.print(text.getString());
		} else {
			pendingActionBar = text;
			printActionBar();
		}
	}

	@Override
	public void method_5773() {
		super.method_5773();
		printActionBar();
	}

	private void printActionBar() {
		if (pendingActionBar != null && server.getTicks() - lastActionBarTick >= 20) {
			lastActionBarTick = server.getTicks();
			server.print("[Action bar] " + pendingActionBar.getString());
			pendingActionBar = null;
		}
	}

	@Override
	public java.util.OptionalInt method_17355(class_3908 factory) {
		java.util.OptionalInt syncId = super.method_17355(factory);
		if (getScreen() instanceof class_1707 container) {
			StringBuilder slots = new StringBuilder();
			for (int slot = 0; slot < container.getRows() * 9; slot++) {
				class_1799 stack = container.getInventory().method_5438(slot);
				slots.append(slot % 9 == 0 ? "\n  " : " | ").append(stack.method_7960() ? "-" : stack.toString());
			}
			server.print("[Screen] " + getScreenTitle().getString() + " (" + container.getRows() + "x9)" + slots);
		}
		return syncId;
	}
}
