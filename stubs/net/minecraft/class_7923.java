// Stand-in for Minecraft's Registries (intermediary class_7923).
package net.minecraft;

public final class class_7923 {
	public static final class_7922<class_2248> field_41175 = new class_7922<>();
	public static final class_7922<class_1299<?>> field_41177 = new class_7922<>();
	public static final class_7922<class_1792> field_41178 = new class_7922<>();

	static {
		// Loading the holders fills the registries, as bootstrapping the game does.
		for (Class<?> holder : new Class<?>[]{class_2246.class, class_1802.class, class_1299.class}) {
			try {
				Class.forName(holder.getName(), true, holder.getClassLoader());
			} catch (ClassNotFoundException impossible) {
				throw new IllegalStateException(impossible);
			}
		}
	}

	private class_7923() {
	}
}
