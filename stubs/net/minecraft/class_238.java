// Stand-in for Minecraft's Box (intermediary class_238).
package net.minecraft;

public final class class_238 {
	public final double field_1323;
	public final double field_1322;
	public final double field_1321;
	public final double field_1320;
	public final double field_1325;
	public final double field_1324;

	public class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		this.field_1323 = Math.min(minX, maxX);
		this.field_1322 = Math.min(minY, maxY);
		this.field_1321 = Math.min(minZ, maxZ);
		this.field_1320 = Math.max(minX, maxX);
		this.field_1325 = Math.max(minY, maxY);
		this.field_1324 = Math.max(minZ, maxZ);
	}

	public class_238(class_2338 pos) {
		this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
	}

	public class_238 method_1014(double amount) {
		return new class_238(field_1323 - amount, field_1322 - amount, field_1321 - amount, field_1320 + amount, field_1325 + amount, field_1324 + amount);
	}

	public boolean method_994(class_238 other) {
		return field_1323 < other.field_1320 && field_1320 > other.field_1323 && field_1322 < other.field_1325
				&& field_1325 > other.field_1322 && field_1321 < other.field_1324 && field_1324 > other.field_1321;
	}
}
