// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): chat, action bar and handled screens.
package net.minecraft;

import java.util.List;
import java.util.OptionalInt;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class class_1657 extends class_1309 {
	/** Every chat line this player got. */
	public final List<class_2561> messages = new CopyOnWriteArrayList<>();
	private final class_1661 inventory = new class_1661(this);
	private class_2561 actionBar;
	private class_1703 screen;
	private class_2561 screenTitle;
	private int nextSyncId;

	protected class_1657(class_1299<?> type, class_1937 world) {
		super(type, world);
	}

	public void method_7353(class_2561 text, boolean overlay) {
		if (overlay) {
			actionBar = text;
		} else {
			messages.add(text);
		}
	}

	public class_2561 getActionBar() {
		return actionBar;
	}

	public class_1661 getInventory() {
		return inventory;
	}

	public class_1703 getScreen() {
		return screen;
	}

	public class_2561 getScreenTitle() {
		return screenTitle;
	}

	/**
	 * Sync ids here grow without wrapping and a null menu still gets one; Minecraft's server
	 * player wraps ids at 100 and returns empty for a null menu.
	 */
	public OptionalInt method_17355(class_3908 factory) {
		screen = factory.createMenu(++nextSyncId, inventory, this);
		screenTitle = factory.getDisplayName();
		return OptionalInt.of(nextSyncId);
	}
}
