// Stand-in for Minecraft's Entity (intermediary class_1297): position, box, id, age, name and NBT.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();
	private final class_1299<?> type;
	private final int id = NEXT_ID.incrementAndGet();
	private class_1937 world;
	private double x;
	private double y;
	private double z;
	private float yaw;
	private class_243 velocity = class_243.field_1353;
	private UUID uuid = UUID.randomUUID();
	private boolean removed;
	private class_2561 customName;
	public int field_6012;
	public float field_6017;

	public class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.world = world;
	}

	/**
	 * Only ages the entity here; Minecraft's Entity tick also runs its base tick of fire, air and
	 * portal checks.
	 */
	public void method_5773() {
		field_6012++;
	}

	/** Moves by the velocity, falling with the given gravity, and stops at a block with collision. */
	protected void moveWithGravity(double gravity) {
		velocity = velocity.method_1031(0, -gravity, 0);
		class_243 next = method_19538().method_1031(velocity.field_1352, velocity.field_1351, velocity.field_1350);
		class_2338 nextPos = class_2338.method_49638(next);
		if (world.method_8320(nextPos).method_26220(world, nextPos).method_1110()) {
			setPosition(next.field_1352, next.field_1351, next.field_1350);
		} else {
			if (nextPos.method_10264() < method_24515().method_10264())
				setPosition(x, method_24515().method_10264(), z);
			velocity = class_243.field_1353;
		}
	}

	public class_1299<?> method_5864() {
		return type;
	}

	public int method_5628() {
		return id;
	}

	public UUID method_5667() {
		return uuid;
	}

	public class_1937 method_37908() {
		return world;
	}

	public MinecraftServer method_5682() {
		return world.method_8503();
	}

	/**
	 * Always empty here; Minecraft's Entity returns its world's registry manager.
	 */
	public class_5455 method_56673() {
		return class_5455.EMPTY;
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	public class_243 method_19538() {
		return new class_243(x, y, z);
	}

	public double method_23320() {
		return y + type.eyeHeight();
	}

	public class_243 method_33571() {
		return new class_243(x, method_23320(), z);
	}

	public class_2338 method_24515() {
		return class_2338.method_49637(x, y, z);
	}

	public class_1923 method_31476() {
		return new class_1923(class_3532.method_15357(x) >> 4, class_3532.method_15357(z) >> 4);
	}

	public class_238 method_5829() {
		double half = type.width() / 2.0D;
		return new class_238(x - half, y, z - half, x + half, y + type.height(), z + half);
	}

	public double method_5858(class_1297 other) {
		return method_19538().method_1025(other.method_19538());
	}

	public float method_36454() {
		return yaw;
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}

	public void setPosition(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void method_33574(class_243 pos) {
		setPosition(pos.field_1352, pos.field_1351, pos.field_1350);
	}

	/**
	 * Pitch is dropped here; Minecraft's Entity also sets it.
	 */
	public void method_5808(double x, double y, double z, float yaw, float pitch) {
		setPosition(x, y, z);
		this.yaw = yaw;
	}

	public void method_18799(class_243 velocity) {
		this.velocity = velocity;
	}

	/**
	 * Tested against the block 0.05 below here; Minecraft's Entity returns the flag set by its
	 * last move.
	 */
	public boolean method_24828() {
		class_2338 below = class_2338.method_49637(x, y - 0.05D, z);
		return !world.method_8320(below).method_26220(world, below).method_1110();
	}

	public boolean method_31481() {
		return removed;
	}

	public boolean method_5805() {
		return !removed;
	}

	public void method_31472() {
		method_5650(class_5529.field_26999);
	}

	public void method_5650(class_5529 reason) {
		removed = true;
	}

	/** Why an entity leaves its world: killed or discarded, the only two this stand-in uses; both destroy it. */
	public enum class_5529 {
		field_26998, field_26999;

		public boolean method_31486() {
			return true;
		}
	}

	public boolean method_5643(class_1282 source, float amount) {
		return false;
	}

	public class_2561 getCustomName() {
		return customName;
	}

	/** The console shows every change of a name tag, as a client would. */
	public void method_5665(class_2561 name) {
		boolean changed = customName == null || name == null || !customName.getString().equals(name.getString());
		customName = name;
		if (changed && name != null && world.method_8503() != null)
			world.method_8503().print("[" + type + "] " + name.getString());
	}

	/**
	 * Ignores the flag here; Minecraft's Entity stores it to show or hide the name tag.
	 */
	public void method_5880(boolean visible) {
	}

	public class_1542 method_5775(class_1799 stack) {
		if (stack.method_7960())
			return null;
		class_1542 item = new class_1542(world, x, y, z, stack);
		world.method_8649(item);
		return item;
	}

	/** Keeps this instance and moves it into the target world. */
	public class_1297 method_5731(class_5454 target) {
		if (target.comp_2820() != world) {
			world.removeEntity(this);
			world = target.comp_2820();
			world.method_8649(this);
		}
		method_33574(target.pos());
		return this;
	}

	public class_2487 writeNbt() {
		class_2487 nbt = new class_2487();
		nbt.method_10582("id", type.toString());
		nbt.putDouble("X", x);
		nbt.putDouble("Y", y);
		nbt.putDouble("Z", z);
		nbt.method_10548("Yaw", yaw);
		nbt.method_10569("Age", field_6012);
		nbt.method_25927("UUID", uuid);
		method_5652(nbt);
		return nbt;
	}

	public void readNbt(class_2487 nbt) {
		setPosition(nbt.getDouble("X"), nbt.getDouble("Y"), nbt.getDouble("Z"));
		yaw = nbt.method_10583("Yaw");
		field_6012 = nbt.method_10550("Age");
		if (nbt.method_25928("UUID"))
			uuid = nbt.method_25926("UUID");
		method_5749(nbt);
	}

	public void method_5652(class_2487 nbt) {
	}

	public void method_5749(class_2487 nbt) {
	}
}
