// Stand-in for Fabric API's ServerPlayNetworking: client and server share one process here, as in
// single player, so a payload is written with its codec, read back and handed to the client receiver.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
	private ServerPlayNetworking() {
	}

	public static void send(class_3222 player, class_8710 payload) {
		send(payload.method_56479(), payload);
	}

	@SuppressWarnings("unchecked")
	private static <T extends class_8710> void send(class_8710.class_9154<T> id, class_8710 payload) {
		class_9139<? super class_9129, T> codec = PayloadTypeRegistry.playS2C().codec(id);
		if (codec == null) {
			throw new IllegalArgumentException("Payload type " + id.id() + " is not registered");
		}
		class_9129 buf = new class_9129();
		codec.encode(buf, (T) payload);
		ClientPlayNetworking.deliver(id, codec.decode(buf));
	}
}
