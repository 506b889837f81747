// Stand-in for Minecraft's Identifier (intermediary class_2960).
package net.minecraft;

import java.io.Serializable;

public final class class_2960 implements Serializable {
	private final String namespace;
	private final String path;

	private class_2960(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	public static class_2960 method_60655(String namespace, String path) {
		class_2960 id = method_12829(namespace + ":" + path);
		if (id == null) {
			// Throws IllegalArgumentException here; Minecraft throws its own
			// InvalidIdentifierException for an invalid id.
			throw new IllegalArgumentException("Invalid identifier " + namespace + ":" + path);
		}
		return id;
	}

	public static class_2960 method_60656(String path) {
		return method_60655("minecraft", path);
	}

	/** Null for text that is no valid id; a missing namespace means minecraft. */
	public static class_2960 method_12829(String text) {
		if (text == null) {
			return null;
		}
		int colon = text.indexOf(':');
		String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
		String path = text.substring(colon + 1);
		return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new class_2960(namespace, path) : null;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
