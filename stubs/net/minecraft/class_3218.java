// Stand-in for Minecraft's ServerWorld (intermediary class_3218).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntFunction;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	private final long seed;
	/** Packed chunk positions kept loaded. */
	private final Set<Long> forcedChunks = ConcurrentHashMap.newKeySet();

	public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2874 dimension, long seed, IntFunction<class_2248> floor) {
		super(server, key, dimension, floor);
		this.seed = seed;
	}

	public long method_8412() {
		return seed;
	}

	public class_1297 method_14190(UUID uuid) {
		for (class_1297 entity : entities)
			if (entity.method_5667().equals(uuid) && !entity.method_31481())
				return entity;
		return null;
	}

	public boolean method_17988(int x, int z, boolean forced) {
		long chunk = class_1923.method_8331(x, z);
		// Only records the packed position; Minecraft also adds or removes the ticket that keeps
		// the chunk loaded.
		return forced ? forcedChunks.add(chunk) : forcedChunks.remove(chunk);
	}

	public Set<Long> getForcedChunks() {
		return forcedChunks;
	}

	public <T extends class_1297> List<T> method_18198(class_5575<class_1297, T> filter, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (class_1297 entity : entities) {
			T match = filter.downcast(entity);
			if (match != null && predicate.test(match))
				found.add(match);
		}
		return found;
	}

	public List<class_1510> method_18776() {
		// Dragons outside this box are missed; Minecraft looks up dragons with no bounding box.
		return method_8390(class_1510.class, new class_238(-3.0E7, -2048, -3.0E7, 3.0E7, 2048, 3.0E7), class_1510::method_5805);
	}
}
