// Stand-in for Minecraft's RegistryByteBuf (intermediary class_9129): bytes written, then read back in order.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class class_9129 {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);
	private DataInputStream in;

	public void writeString(String value) {
		try {
			out.writeUTF(value);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String readString() {
		try {
			// Reads a snapshot taken at the first read, so later writes go unread, unlike a Netty
			// buffer.
			if (in == null)
				in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			return in.readUTF();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
