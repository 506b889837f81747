// Stand-in for Minecraft's BlockEntity (intermediary class_2586).
package net.minecraft;

public abstract class class_2586 {
	private final class_2338 pos;

	protected class_2586(class_2338 pos) {
		this.pos = pos;
	}

	public class_2338 getPos() {
		return pos;
	}

	public void method_5431() {
	}
}
