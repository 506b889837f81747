// Stand-in for Minecraft's PacketCodecs (intermediary class_9135).
package net.minecraft;

public final class class_9135 {
	/**
	 * No length limit here, unlike Minecraft's string codec, which caps strings at 32767
	 * characters.
	 */
	public static final class_9139<class_9129, String> field_48554 = new class_9139<>() {
		@Override
		public String decode(class_9129 buf) {
			return buf.readString();
		}

		@Override
		public void encode(class_9129 buf, String value) {
			buf.writeString(value);
		}
	};

	private class_9135() {
	}
}
