// Small working replacement of Brigadier's CommandSyntaxException (stand-in: the library cannot be had here).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		super(message);
	}
}
