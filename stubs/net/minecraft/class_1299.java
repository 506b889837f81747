// Stand-in for Minecraft's EntityType (intermediary class_1299): factory, size, eye height and default attributes.
package net.minecraft;

public final class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
	public static final class_1299<class_1542> ITEM = vanilla("item", class_1300.<class_1542>method_5903(class_1542::new, class_1311.MISC).method_17687(0.25F, 0.25F));
	public static final class_1299<class_1667> ARROW = vanilla("arrow", class_1300.<class_1667>method_5903(class_1667::new, class_1311.MISC).method_17687(0.5F, 0.5F));
	public static final class_1299<class_1684> ENDER_PEARL = vanilla("ender_pearl", class_1300.<class_1684>method_5903(class_1684::new, class_1311.MISC).method_17687(0.25F, 0.25F));
	public static final class_1299<class_1511> END_CRYSTAL = vanilla("end_crystal", class_1300.<class_1511>method_5903(class_1511::new, class_1311.MISC).method_17687(2.0F, 2.0F));
	public static final class_1299<class_1510> ENDER_DRAGON = vanilla("ender_dragon", class_1300.<class_1510>method_5903(class_1510::new, class_1311.MONSTER).method_17687(16.0F, 8.0F), 200, 0.0, 10);
	public static final class_1299<class_4836> PIGLIN = vanilla("piglin", class_1300.<class_4836>method_5903(class_4836::new, class_1311.MONSTER).method_17687(0.6F, 1.95F), 16, 0.35, 5);
	/** The one plain hostile mob of this stand-in. */
	public static final class_1299<class_1314> ZOMBIE = vanilla("zombie", class_1300.<class_1314>method_5903(class_1314::new, class_1311.MONSTER).method_17687(0.6F, 1.95F), 20, 0.23, 3);
	/** Players are made by the server, not by this type. */
	public static final class_1299<class_3222> PLAYER = vanilla("player", class_1300.<class_3222>method_5903((type, world) -> null, class_1311.MISC).method_17687(0.6F, 1.8F).method_55687(1.62F), 20, 0.1, 1);

	private final class_4049<T> factory;
	private final float width;
	private final float height;
	private final float eyeHeight;
	private class_5132 attributes;

	private class_1299(class_4049<T> factory, float width, float height, float eyeHeight) {
		this.factory = factory;
		this.width = width;
		this.height = height;
		this.eyeHeight = eyeHeight;
	}

	private static <T extends class_1297> class_1299<T> vanilla(String name, class_1300<T> builder) {
		return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(name), builder.method_5905(name));
	}

	private static <T extends class_1297> class_1299<T> vanilla(String name, class_1300<T> builder, double health, double speed, double attack) {
		class_1299<T> type = vanilla(name, builder);
		type.setAttributes(class_1309.createLivingAttributes().method_26868(class_5134.field_23716, health)
				.method_26868(class_5134.field_23719, speed).method_26868(class_5134.field_23721, attack).build());
		return type;
	}

	public T method_5883(class_1937 world) {
		return factory.create(this, world);
	}

	@SuppressWarnings("unchecked")
	@Override
	public T downcast(class_1297 entity) {
		return entity.method_5864() == this ? (T) entity : null;
	}

	public float width() {
		return width;
	}

	public float height() {
		return height;
	}

	public float eyeHeight() {
		return eyeHeight;
	}

	public class_5132 attributes() {
		return attributes;
	}

	public void setAttributes(class_5132 attributes) {
		this.attributes = attributes;
	}

	@Override
	public String toString() {
		return String.valueOf(class_7923.field_41177.method_10221(this));
	}

	// EntityType.EntityFactory.
	public interface class_4049<T extends class_1297> {
		T create(class_1299<T> type, class_1937 world);
	}

	// EntityType.Builder.
	public static final class class_1300<T extends class_1297> {
		private final class_4049<T> factory;
		private float width = 0.6F;
		private float height = 1.8F;
		private float eyeHeight = -1.0F;

		private class_1300(class_4049<T> factory) {
			this.factory = factory;
		}

		/**
		 * The spawn group is ignored here; Minecraft's builder keeps it for the built type.
		 */
		public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
			return new class_1300<>(factory);
		}

		public class_1300<T> method_17687(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public class_1300<T> method_55687(float eyeHeight) {
			this.eyeHeight = eyeHeight;
			return this;
		}

		/**
		 * Ignores the range here; Minecraft's builder stores it as the tracking range.
		 */
		public class_1300<T> method_27299(int range) {
			return this;
		}

		public class_1299<T> method_5905(String id) {
			return new class_1299<>(factory, width, height, eyeHeight < 0 ? height * 0.85F : eyeHeight);
		}
	}
}
