// Stand-in for Minecraft's MinecraftClient (intermediary class_310): runs client tasks at once (one process, as in single player).
package net.minecraft;

public final class class_310 {
	private static final class_310 INSTANCE = new class_310();

	public static class_310 getInstance() {
		return INSTANCE;
	}

	public void execute(Runnable task) {
		task.run();
	}
}
