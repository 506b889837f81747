// Stand-in for Minecraft's BlockEntity (intermediary class_2586).
package net.minecraft;

public abstract class class_2586 {
	public void method_5431() {
	}
}
