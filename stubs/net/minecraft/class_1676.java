// Stand-in for Minecraft's ProjectileEntity (intermediary class_1676): spawned and moved by its velocity.
package net.minecraft;

public class class_1676 extends class_1297 {
	public class_1676(class_1299<? extends class_1676> type, class_1937 world) {
		super(type, world);
	}

	protected class_1676(class_1299<? extends class_1676> type, class_1937 world, class_1309 owner) {
		this(type, world);
		setPosition(owner.method_23317(), owner.method_23320() - 0.1D, owner.method_23321());
	}

	/**
	 * Divergence is ignored here; Minecraft adds random spread scaled by it.
	 */
	public void method_7485(double x, double y, double z, float speed, float divergence) {
		method_18799(new class_243(x, y, z).method_1029().method_1021(speed));
	}

	@Override
	public void method_5773() {
		super.method_5773();
		moveWithGravity(0.05D);
	}
}
