// Stand-in for Minecraft's HorizontalFacingBlock (intermediary class_2383).
package net.minecraft;

public class class_2383 extends class_2248 {
	public static final class_2753 field_11177 = new class_2753("facing");

	public class_2383(float hardness) {
		super(hardness);
		property(field_11177, class_2350.NORTH);
	}
}
