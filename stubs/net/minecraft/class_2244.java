// Stand-in for Minecraft's BedBlock (intermediary class_2244).
package net.minecraft;

public class class_2244 extends class_2383 {
	public static final class_2754<class_2742> field_9967 = new class_2754<>("part");

	public class_2244() {
		super(0.2F);
		partial();
		property(field_9967, class_2742.field_12557);
	}

	/** Beds work only where the dimension allows sleeping (the Overworld). */
	public static boolean method_27352(class_1937 world) {
		return world.method_8597().bedWorks();
	}
}
