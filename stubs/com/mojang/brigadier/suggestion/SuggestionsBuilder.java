// Small working replacement of Brigadier's SuggestionsBuilder (stand-in: the library cannot be had here).
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
	private final String input;
	private final int start;
	private final List<String> list = new ArrayList<>();

	public SuggestionsBuilder(String input, int start) {
		this.input = input;
		this.start = start;
	}

	public String getInput() {
		return input;
	}

	public int getStart() {
		return start;
	}

	public String getRemaining() {
		return input.substring(start);
	}

	public SuggestionsBuilder suggest(String text) {
		// Keeps a text equal to the remaining input, which Brigadier's builder skips.
		list.add(text);
		return this;
	}

	public CompletableFuture<Suggestions> buildFuture() {
		return CompletableFuture.completedFuture(new Suggestions(List.copyOf(list)));
	}
}
