// Stand-in for Minecraft's MobEntity (intermediary class_1308): goals (kept, not run) and navigation.
package net.minecraft;

public class class_1308 extends class_1309 {
	protected final class_1355 field_6201 = new class_1355();
	private final class_1408 navigation = new class_1408(this);

	public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
		super(type, world);
		method_5959();
	}

	public static class_5132.class_5133 method_26828() {
		return createLivingAttributes().method_26868(class_5134.field_23717, 16.0D);
	}

	protected void method_5959() {
	}

	public class_1408 method_5942() {
		return navigation;
	}

	public void method_5971() {
	}

	public void method_5941(class_7 type, float penalty) {
	}

	/** In the game a mob taken to another world arrives as a fresh copy, without its old path. */
	@Override
	public class_1297 method_5731(class_5454 target) {
		if (target.comp_2820() != method_37908())
			navigation.method_6340();
		return super.method_5731(target);
	}

	@Override
	public void method_5773() {
		super.method_5773();
		navigation.tick();
	}
}
