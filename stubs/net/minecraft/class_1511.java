// Stand-in for Minecraft's EndCrystalEntity (intermediary class_1511): any damage destroys it.
package net.minecraft;

public class class_1511 extends class_1297 {
	public class_1511(class_1299<? extends class_1511> type, class_1937 world) {
		super(type, world);
	}

	@Override
	public boolean method_5643(class_1282 source, float amount) {
		if (method_31481())
			return false;
		method_31472();
		return true;
	}
}
