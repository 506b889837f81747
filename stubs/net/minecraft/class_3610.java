// Stand-in for Minecraft's FluidState (intermediary class_3610).
package net.minecraft;

public record class_3610(boolean fluid, boolean still) {
	static final class_3610 EMPTY = new class_3610(false, false);

	public boolean method_15771() {
		return still;
	}
}
