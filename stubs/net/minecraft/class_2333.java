// Stand-in for Minecraft's EndPortalFrameBlock (intermediary class_2333).
package net.minecraft;

public class class_2333 extends class_2248 {
	public static final class_2746 field_10958 = new class_2746("eye");

	public class_2333() {
		super(-1.0F);
		partial();
		property(field_10958, false);
	}
}
