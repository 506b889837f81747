// Stand-in for Minecraft's LivingEntity (intermediary class_1309): health, attributes, main hand, damage and death.
package net.minecraft;

public class class_1309 extends class_1297 {
	private final class_5132 attributes;
	private float health;
	private class_1799 mainHand = class_1799.field_8037;
	private int deathTime;

	public class_1309(class_1299<?> type, class_1937 world) {
		super(type, world);
		attributes = type.attributes() != null ? type.attributes() : createLivingAttributes().build();
		health = method_6063();
	}

	public static class_5132.class_5133 createLivingAttributes() {
		return new class_5132.class_5133().method_26868(class_5134.field_23716, 20.0D).method_26868(class_5134.field_23719, 0.7D);
	}

	public double getAttributeValue(class_6880<?> attribute) {
		return attributes.get(attribute);
	}

	public float method_6063() {
		return (float) getAttributeValue(class_5134.field_23716);
	}

	public float method_6032() {
		return health;
	}

	public void method_6033(float health) {
		this.health = Math.max(0.0F, Math.min(method_6063(), health));
	}

	public void method_6025(float amount) {
		if (method_5805())
			method_6033(health + amount);
	}

	@Override
	public boolean method_5805() {
		return super.method_5805() && health > 0.0F;
	}

	/** A dead entity stays in the world for 20 ticks, then is removed. */
	@Override
	public void method_5773() {
		super.method_5773();
		if (health <= 0.0F && ++deathTime >= 20)
			method_5650(class_5529.field_26998);
	}

	/** Takes the damage; at 0 health the entity dies: onDeath drops its inventory, removal follows. */
	@Override
	public boolean method_5643(class_1282 source, float amount) {
		if (!method_5805() || amount <= 0.0F)
			return false;
		method_6033(health - amount);
		if (health <= 0.0F)
			method_6078(source);
		return true;
	}

	public void method_6078(class_1282 source) {
		method_16078();
	}

	protected void method_16078() {
	}

	public class_1799 method_6047() {
		return mainHand;
	}

	/**
	 * A stack for the off hand is dropped here; Minecraft's LivingEntity puts it in the off-hand
	 * slot.
	 */
	public void method_6122(class_1268 hand, class_1799 stack) {
		if (hand == class_1268.field_5808)
			mainHand = stack;
	}

	public boolean method_6057(class_1297 other) {
		return other.method_37908() == method_37908() && method_37908().method_17742(new class_3959(method_33571(), other.method_33571(),
				class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333;
	}

	public boolean method_6121(class_1297 target) {
		return target.method_5643(method_37908().method_48963().method_48812(this), (float) getAttributeValue(class_5134.field_23721));
	}

	@Override
	public void method_5652(class_2487 nbt) {
		nbt.method_10548("Health", health);
		nbt.method_10566("HandItem", mainHand.toNbt());
	}

	@Override
	public void method_5749(class_2487 nbt) {
		if (nbt.method_10545("Health"))
			method_6033(nbt.method_10583("Health"));
		mainHand = class_1799.fromNbt(nbt.getCompound("HandItem"));
	}
}
