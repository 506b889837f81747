// Stand-in for Minecraft's MessageArgumentType (intermediary class_2196): reads the rest of the line.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;

public class class_2196 implements ArgumentType<String> {
	// message()
	public static class_2196 method_9340() {
		return new class_2196();
	}

	@Override
	public String parse(StringReader reader) {
		String rest = reader.getRemaining();
		reader.setCursor(reader.getString().length());
		return rest;
	}
}
