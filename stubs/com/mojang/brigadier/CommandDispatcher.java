// Small working replacement of Brigadier's CommandDispatcher (stand-in: the library cannot be had here).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommandDispatcher<S> {
	private final RootCommandNode<S> root = new RootCommandNode<>();

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		// Returns the node held in the tree, which after a merge is the earlier one; Brigadier
		// returns the freshly built node.
		return (LiteralCommandNode<S>) root.getChild(node.getName());
	}

	public RootCommandNode<S> getRoot() {
		return root;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		// Drops one leading slash, which Brigadier's own dispatcher does not do; there the slash
		// is read as part of the first word.
		String line = input.startsWith("/") ? input.substring(1) : input;
		Map<String, Object> arguments = new HashMap<>();
		CommandNode<S> node = parse(root, new StringReader(line), source, arguments, true);
		if (node == null) throw new CommandSyntaxException("Unknown or incomplete command: " + line);
		return node.getCommand().run(new CommandContext<>(source, line, arguments));
	}

	// Suggestions for the last word: usable literals starting with it, then what the argument providers return.
	public List<String> getCompletionSuggestions(String input, S source) {
		// Takes the raw line and returns a finished list, where Brigadier's version takes parse
		// results and returns a future of Suggestions.
		String line = input.startsWith("/") ? input.substring(1) : input;
		int start = line.lastIndexOf(' ') + 1;
		String partial = line.substring(start);
		Map<String, Object> arguments = new HashMap<>();
		CommandNode<S> node = start == 0 ? root : parse(root, new StringReader(line.substring(0, start - 1)), source, arguments, false);
		Set<String> result = new LinkedHashSet<>();
		if (node == null) return new ArrayList<>();
		for (CommandNode<S> child : node.getChildren()) {
			if (child instanceof LiteralCommandNode && child.canUse(source) && child.getName().startsWith(partial)) result.add(child.getName());
		}
		for (CommandNode<S> child : node.getChildren()) {
			if (!(child instanceof ArgumentCommandNode) || !child.canUse(source)) continue;
			SuggestionProvider<S> provider = ((ArgumentCommandNode<S, ?>) child).getSuggestionProvider();
			if (provider == null) continue;
			try {
				result.addAll(provider.getSuggestions(new CommandContext<>(source, line, arguments), new SuggestionsBuilder(line, start)).join().getList());
			} catch (CommandSyntaxException ignored) {
				// A provider that fails contributes nothing.
			}
		}
		return new ArrayList<>(result);
	}

	// Parses the rest of the line below node and returns the node it ends on (one with a command if needCommand), or null.
	private CommandNode<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments, boolean needCommand) {
		int start = reader.getCursor();
		String word = reader.readUnquotedString();
		List<CommandNode<S>> candidates = new ArrayList<>();
		CommandNode<S> literal = node.getChild(word);
		if (literal instanceof LiteralCommandNode && literal.canUse(source)) candidates.add(literal);
		for (CommandNode<S> child : node.getChildren()) {
			if (child instanceof ArgumentCommandNode && child.canUse(source)) candidates.add(child);
		}
		for (CommandNode<S> child : candidates) {
			boolean argument = child instanceof ArgumentCommandNode;
			reader.setCursor(argument ? start : start + word.length());
			if (argument) {
				try {
					arguments.put(child.getName(), ((ArgumentCommandNode<S, ?>) child).getType().parse(reader));
				} catch (CommandSyntaxException e) {
					continue;
				}
			}
			CommandNode<S> end = null;
			if (!reader.canRead()) {
				end = !needCommand || child.getCommand() != null ? child : null;
			} else if (reader.peek() == ' ') {
				reader.skip();
				end = parse(child, reader, source, arguments, needCommand);
			}
			if (end != null) return end;
			if (argument) arguments.remove(child.getName());
		}
		return null;
	}
}
