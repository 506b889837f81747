// Small working replacement of Brigadier's StringArgumentType (stand-in: the library cannot be had here).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
	private final boolean greedy;

	private StringArgumentType(boolean greedy) {
		this.greedy = greedy;
	}

	public static StringArgumentType word() {
		return new StringArgumentType(false);
	}

	public static StringArgumentType greedyString() {
		return new StringArgumentType(true);
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}

	// A word must not be empty; a greedy string takes the rest of the line, even if empty.
	@Override
	public String parse(StringReader reader) throws CommandSyntaxException {
		if (greedy) {
			String rest = reader.getRemaining();
			reader.setCursor(reader.getString().length());
			return rest;
		}
		String word = reader.readUnquotedString();
		if (word.isEmpty()) throw new CommandSyntaxException("Expected a word at position " + reader.getCursor());
		return word;
	}
}
