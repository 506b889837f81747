// Small working replacement of Brigadier's ArgumentBuilder (stand-in: the library cannot be had here).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
	Predicate<S> requirement = source -> true;
	Command<S> command;

	public T then(ArgumentBuilder<S, ?> child) {
		children.add(child);
		return self();
	}

	public T requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return self();
	}

	public T executes(Command<S> command) {
		this.command = command;
		return self();
	}

	public abstract CommandNode<S> build();

	// Adds the built children, in the order given, to a freshly built node.
	<N extends CommandNode<S>> N withChildren(N node) {
		for (ArgumentBuilder<S, ?> child : children) node.addChild(child.build());
		return node;
	}

	@SuppressWarnings("unchecked")
	private T self() {
		return (T) this;
	}
}
