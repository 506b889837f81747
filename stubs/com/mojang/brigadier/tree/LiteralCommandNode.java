// Small working replacement of Brigadier's LiteralCommandNode (stand-in: the library cannot be had here).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
	public LiteralCommandNode(String name, Predicate<S> requirement, Command<S> command) {
		super(name, requirement, command);
	}
}
