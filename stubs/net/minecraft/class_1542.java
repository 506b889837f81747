// Stand-in for Minecraft's ItemEntity (intermediary class_1542): a dropped stack with a pickup delay.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
	private class_1799 stack = class_1799.field_8037;
	private int pickupDelay;
	private UUID thrower;

	public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
		super(type, world);
	}

	public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
		this(world, x, y, z, stack, 0.0D, 0.2D, 0.0D);
		pickupDelay = 10;
	}

	public class_1542(class_1937 world, double x, double y, double z, class_1799 stack, double vx, double vy, double vz) {
		this(class_1299.ITEM, world);
		setPosition(x, y, z);
		this.stack = stack;
		method_18799(new class_243(vx, vy, vz));
	}

	public class_1799 method_6983() {
		return stack;
	}

	public void method_6979(class_1799 stack) {
		this.stack = stack;
	}

	public boolean method_6977() {
		return pickupDelay > 0;
	}

	public void method_6982(int delay) {
		pickupDelay = delay;
	}

	public void method_6981(class_1297 entity) {
		thrower = entity.method_5667();
	}

	public UUID getThrower() {
		return thrower;
	}

	/**
	 * Only falls and counts down the delay here; Minecraft's item entity also merges with nearby
	 * stacks and despawns with age.
	 */
	@Override
	public void method_5773() {
		super.method_5773();
		if (pickupDelay > 0)
			pickupDelay--;
		if (stack.method_7960())
			method_31472();
		moveWithGravity(0.04D);
	}

	@Override
	public void method_5652(class_2487 nbt) {
		nbt.method_10566("Item", stack.toNbt());
		nbt.method_10569("PickupDelay", pickupDelay);
	}

	@Override
	public void method_5749(class_2487 nbt) {
		stack = class_1799.fromNbt(nbt.getCompound("Item"));
		pickupDelay = nbt.method_10550("PickupDelay");
	}
}
