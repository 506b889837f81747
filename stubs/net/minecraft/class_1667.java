// Stand-in for Minecraft's ArrowEntity (intermediary class_1667).
package net.minecraft;

public class class_1667 extends class_1676 {
	public class_1667(class_1299<? extends class_1667> type, class_1937 world) {
		super(type, world);
	}

	/**
	 * Stack and weapon are ignored here; Minecraft keeps them for the arrow's pickup stack.
	 */
	public class_1667(class_1937 world, class_1309 owner, class_1799 stack, class_1799 weapon) {
		super(class_1299.ARROW, world, owner);
	}
}
