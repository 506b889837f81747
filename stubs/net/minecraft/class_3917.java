// Stand-in for Minecraft's ScreenHandlerType (intermediary class_3917).
package net.minecraft;

public record class_3917(int rows) {
	public static final class_3917 field_18666 = new class_3917(4);
}
