// Stand-in for Minecraft's ChunkPos (intermediary class_1923).
package net.minecraft;

public final class class_1923 {
	public final int field_9181;
	public final int field_9180;

	public class_1923(int x, int z) {
		this.field_9181 = x;
		this.field_9180 = z;
	}

	public static long method_8331(int x, int z) {
		return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
	}

	public static int method_8325(long packed) {
		return (int) packed;
	}

	public static int method_8332(long packed) {
		return (int) (packed >>> 32);
	}
}
