// Stand-in for Minecraft's EntityArgumentType (intermediary class_2186): reads one player name or selector.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 implements ArgumentType<String> {
	// players()
	public static class_2186 method_9308() {
		return new class_2186();
	}

	@Override
	public String parse(StringReader reader) throws CommandSyntaxException {
		String word = reader.readUnquotedString();
		if (word.isEmpty()) throw new CommandSyntaxException("Expected a player name or selector at position " + reader.getCursor());
		return word;
	}
}
