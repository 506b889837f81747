// Stand-in for Minecraft's Util (intermediary class_156): no browser here, so opening a URL prints it.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class class_156 {
	/** Every URL opened so far. */
	public static final List<String> OPENED = new CopyOnWriteArrayList<>();

	private class_156() {
	}

	public static class_158 method_668() {
		return class_158.OTHER;
	}

	// Util.OperatingSystem.
	public enum class_158 {
		OTHER;

		public void method_670(String url) {
			OPENED.add(url);
			System.out.println("[Browser] Opening " + url);
		}
	}
}
