// Small working replacement of Brigadier's CommandNode (stand-in: the library cannot be had here).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private final String name;
	private final Predicate<S> requirement;
	private Command<S> command;

	protected CommandNode(String name, Predicate<S> requirement, Command<S> command) {
		this.name = name;
		this.requirement = requirement;
		this.command = command;
	}

	public String getName() {
		return name;
	}

	public CommandNode<S> getChild(String name) {
		return children.get(name);
	}

	public Collection<CommandNode<S>> getChildren() {
		return children.values();
	}

	public Command<S> getCommand() {
		return command;
	}

	public boolean canUse(S source) {
		return requirement.test(source);
	}

	// A child with a name already present is merged: its command (if set) and its children go into the existing node.
	public void addChild(CommandNode<S> node) {
		CommandNode<S> existing = children.putIfAbsent(node.name, node);
		if (existing == null) return;
		if (node.command != null) existing.command = node.command;
		for (CommandNode<S> child : node.getChildren()) existing.addChild(child);
	}
}
