// Stand-in for Minecraft's RaycastContext (intermediary class_3959).
package net.minecraft;

public record class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
	/** COLLIDER stops at blocks with collision, OUTLINE at any non-air block; fluids only with ANY. */
	boolean hits(class_2680 state) {
		if (state.method_26227().fluid())
			return fluidHandling == class_242.field_1347;
		return shapeType == class_3960.field_17558 ? !state.method_26220(null, null).method_1110() : !state.method_26215();
	}

	// RaycastContext.ShapeType.
	public enum class_3960 {
		field_17558,
		field_17559
	}

	// RaycastContext.FluidHandling.
	public enum class_242 {
		field_1348,
		field_1347
	}
}
