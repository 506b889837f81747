// Stand-in for Minecraft's BooleanProperty (intermediary class_2746).
package net.minecraft;

public class class_2746 extends class_2769<Boolean> {
	public class_2746(String name) {
		super(name);
	}
}
