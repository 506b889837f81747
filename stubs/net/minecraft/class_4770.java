// Stand-in for Minecraft's AbstractFireBlock (intermediary class_4770).
package net.minecraft;

public class class_4770 extends class_2248 {
	public class_4770() {
		super(0.0F);
		passable(false);
	}

	public static class_2680 method_24416(class_1937 world, class_2338 pos) {
		return class_2246.FIRE.method_9564();
	}
}
