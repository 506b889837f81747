// Stand-in for Minecraft's BlockPos (intermediary class_2338).
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class class_2338 extends class_2382 {
	public class_2338(int x, int y, int z) {
		super(x, y, z);
	}

	public static class_2338 method_49637(double x, double y, double z) {
		return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
	}

	public static class_2338 method_49638(class_2374 pos) {
		return method_49637(pos.getX(), pos.getY(), pos.getZ());
	}

	public class_2338 method_10062() {
		return this;
	}

	/** 26 bits of x, 26 of z, 12 of y. */
	public long method_10063() {
		return ((long) method_10263() & 0x3FFFFFFL) << 38 | ((long) method_10260() & 0x3FFFFFFL) << 12 | (method_10264() & 0xFFFL);
	}

	public static class_2338 method_10092(long packed) {
		return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
	}

	public class_2338 method_10069(int dx, int dy, int dz) {
		return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
	}

	public class_2338 method_10074() {
		return method_10069(0, -1, 0);
	}

	public class_2338 method_10084() {
		return method_10069(0, 1, 0);
	}

	public class_2338 method_10093(class_2350 direction) {
		return method_10069(direction.dx, direction.dy, direction.dz);
	}

	/**
	 * Returns a list of new positions with y as the outermost loop, while Minecraft reuses one
	 * mutable position lazily and puts z outermost.
	 */
	public static Iterable<class_2338> method_10094(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
		List<class_2338> positions = new ArrayList<>();
		for (int y = minY; y <= maxY; y++)
			for (int z = minZ; z <= maxZ; z++)
				for (int x = minX; x <= maxX; x++)
					positions.add(new class_2338(x, y, z));
		return positions;
	}

	public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
		return method_10094(Math.min(a.method_10263(), b.method_10263()), Math.min(a.method_10264(), b.method_10264()),
				Math.min(a.method_10260(), b.method_10260()), Math.max(a.method_10263(), b.method_10263()),
				Math.max(a.method_10264(), b.method_10264()), Math.max(a.method_10260(), b.method_10260()));
	}

	/** The box around the centre, nearest (by block steps) first. */
	public static Iterable<class_2338> method_25996(class_2338 center, int rangeX, int rangeY, int rangeZ) {
		// Sorts the whole box up front, while Minecraft produces the same nearest-first order
		// lazily through one mutable position.
		List<class_2338> positions = (List<class_2338>) method_10094(center.method_10263() - rangeX, center.method_10264() - rangeY,
				center.method_10260() - rangeZ, center.method_10263() + rangeX, center.method_10264() + rangeY, center.method_10260() + rangeZ);
		positions.sort(Comparator.comparingInt(pos -> Math.abs(pos.method_10263() - center.method_10263())
				+ Math.abs(pos.method_10264() - center.method_10264()) + Math.abs(pos.method_10260() - center.method_10260())));
		return positions;
	}
}
