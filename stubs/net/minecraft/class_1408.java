// Stand-in for Minecraft's EntityNavigation (intermediary class_1408): a straight line to the target, no pathfinding.
package net.minecraft;

public class class_1408 {
	private final class_1308 mob;
	private class_243 target;
	private class_1297 targetEntity;
	private double speed;

	public class_1408(class_1308 mob) {
		this.mob = mob;
	}

	/**
	 * Always reports success here; Minecraft's navigation returns false when it finds no path.
	 */
	public boolean method_6337(double x, double y, double z, double speed) {
		target = new class_243(x, y, z);
		targetEntity = null;
		this.speed = speed;
		return true;
	}

	public boolean method_6335(class_1297 entity, double speed) {
		method_6337(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
		targetEntity = entity;
		return true;
	}

	public void method_6340() {
		target = null;
		targetEntity = null;
	}

	public boolean method_6357() {
		return target == null;
	}

	public class_2338 method_6355() {
		return target == null ? null : class_2338.method_49638(target);
	}

	/** Moves the mob movement speed times the given speed toward the target; an entity is followed to 1 block. */
	void tick() {
		if (target == null)
			return;
		if (targetEntity != null) {
			if (!targetEntity.method_5805() || targetEntity.method_37908() != mob.method_37908()) {
				method_6340();
				return;
			}
			target = targetEntity.method_19538();
		}
		class_243 delta = target.method_1020(mob.method_19538());
		double distance = Math.sqrt(delta.method_1027()) - (targetEntity != null ? 1.0D : 0.0D);
		double step = mob.getAttributeValue(class_5134.field_23719) * speed;
		if (distance > 0.0D)
			mob.setYaw((float) Math.toDegrees(Math.atan2(-delta.field_1352, delta.field_1350)));
		class_243 move = delta.method_1029().method_1021(Math.max(0.0D, Math.min(step, distance)));
		mob.method_33574(mob.method_19538().method_1031(move.field_1352, move.field_1351, move.field_1350));
		if (distance <= step)
			method_6340();
	}
}
