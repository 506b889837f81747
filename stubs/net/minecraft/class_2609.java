// Stand-in for Minecraft's AbstractFurnaceBlockEntity (intermediary class_2609): input, fuel and output slots;
// cooks raw iron and raw gold into ingots (200 ticks each) while fuel lasts.
package net.minecraft;

public class class_2609 extends ContainerBlockEntity {
	private int burnTicks;
	private int cookTicks;

	public class_2609(class_2338 pos) {
		super(pos, 3);
	}

	public static boolean method_11195(class_1799 stack) {
		return stack.method_7909().fuelTicks > 0;
	}

	void tick() {
		class_1799 input = method_5438(0);
		class_1792 result = input.method_31574(class_1802.field_33400) ? class_1802.field_8620
				: input.method_31574(class_1802.field_33402) ? class_1802.field_8695 : null;
		class_1799 output = method_5438(2);
		boolean canCook = result != null && (output.method_7960() || output.method_31574(result) && output.method_7947() < output.method_7914());
		if (burnTicks == 0 && canCook && method_11195(method_5438(1))) {
			burnTicks = method_5438(1).method_7909().fuelTicks;
			method_5438(1).method_7934(1);
		}
		if (burnTicks == 0) {
			cookTicks = 0;
			return;
		}
		burnTicks--;
		if (canCook && ++cookTicks >= 200) {
			cookTicks = 0;
			input.method_7934(1);
			if (output.method_7960())
				method_5447(2, new class_1799(result));
			else
				output.method_7933(1);
		}
	}
}
