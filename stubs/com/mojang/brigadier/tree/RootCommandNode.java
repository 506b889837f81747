// Small working replacement of Brigadier's RootCommandNode (stand-in: the library cannot be had here).
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
	public RootCommandNode() {
		super("", source -> true, null);
	}
}
