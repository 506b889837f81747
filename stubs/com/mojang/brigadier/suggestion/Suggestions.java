// Small working replacement of Brigadier's Suggestions (stand-in: the library cannot be had here).
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
	private final List<String> list;

	public Suggestions(List<String> list) {
		this.list = list;
	}

	public List<String> getList() {
		return list;
	}
}
