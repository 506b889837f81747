// Stand-in for Minecraft's World (intermediary class_1937): block states over a plain generated floor,
// block entities, entities, raycasts and explosions. No world generation beyond the floor.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntFunction;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
	public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.method_60656("overworld"));
	public static final class_5321<class_1937> field_25180 = new class_5321<>(class_2960.method_60656("the_nether"));
	public static final class_5321<class_1937> field_25181 = new class_5321<>(class_2960.method_60656("the_end"));
	/**
	 * Always false in this stub; Minecraft sets it for each world, true on the client.
	 */
	public final boolean field_9236 = false;
	private final MinecraftServer server;
	private final class_5321<class_1937> key;
	private final class_2874 dimension;
	/** The floor block for each height. */
	private final IntFunction<class_2248> floor;
	private final Map<class_2338, class_2680> blocks = new ConcurrentHashMap<>();
	private final Map<class_2338, class_2586> blockEntities = new ConcurrentHashMap<>();
	/** Crack stage (0-9) shown on a block being broken. */
	public final Map<class_2338, Integer> cracks = new ConcurrentHashMap<>();
	protected final List<class_1297> entities = new CopyOnWriteArrayList<>();
	private final class_8109 damageSources = new class_8109();
	private long time;

	protected class_1937(MinecraftServer server, class_5321<class_1937> key, class_2874 dimension, IntFunction<class_2248> floor) {
		this.server = server;
		this.key = key;
		this.dimension = dimension;
		this.floor = floor;
	}

	public MinecraftServer method_8503() {
		return server;
	}

	public class_5321<class_1937> method_27983() {
		return key;
	}

	public class_2874 method_8597() {
		return dimension;
	}

	public long method_8510() {
		return time;
	}

	public class_8109 method_48963() {
		return damageSources;
	}

	public class_2680 method_8320(class_2338 pos) {
		class_2680 state = blocks.get(pos);
		return state != null ? state : floor.apply(pos.method_10264()).method_9564();
	}

	public class_2586 method_8321(class_2338 pos) {
		return blockEntities.get(pos);
	}

	/** Sets the state, replacing the block entity when the block changes; false if nothing changed. */
	public boolean method_8501(class_2338 pos, class_2680 state) {
		class_2680 old = method_8320(pos);
		if (old.equals(state))
			return false;
		pos = new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260());
		blocks.put(pos, state);
		if (old.method_26204() != state.method_26204()) {
			blockEntities.remove(pos);
			// Only chests and furnaces get a block entity here; in Minecraft any block that
			// provides one gets it.
			if (state.method_27852(class_2246.CHEST))
				blockEntities.put(pos, new class_2595(pos));
			if (state.method_27852(class_2246.FURNACE))
				blockEntities.put(pos, new class_2609(pos));
		}
		return true;
	}

	/**
	 * The move flag is ignored and air is always set; Minecraft sets the fluid state's block and
	 * passes move on as a flag.
	 */
	public boolean method_8650(class_2338 pos, boolean move) {
		return method_8501(pos, class_2246.AIR.method_9564());
	}

	/** Drops the block's item (stone drops cobblestone) as an item entity, then sets air. */
	public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
		class_2680 state = method_8320(pos);
		if (state.method_26215())
			return false;
		class_2960 id = state.method_26204().drop != null ? class_2960.method_12829(state.method_26204().drop)
				: class_7923.field_41175.method_10221(state.method_26204());
		// One item of the block's own id or its drop id is dropped, with no loot table; Minecraft
		// runs the block's loot table and plays the break event.
		if (drop && class_7923.field_41178.method_10250(id)) {
			class_243 center = class_243.method_24953(pos);
			method_8649(new class_1542(this, center.field_1352, center.field_1351, center.field_1350, new class_1799(class_7923.field_41178.method_10223(id))));
		}
		return method_8650(pos, false);
	}

	public void method_8517(int entityId, class_2338 pos, int progress) {
		if (progress < 0 || progress > 9)
			cracks.remove(pos);
		else
			cracks.put(pos, progress);
	}

	/** A block with collision cannot go where a living entity stands. */
	public boolean method_8628(class_2680 state, class_2338 pos, class_3726 context) {
		// The context is ignored and any living entity in the full cube blocks placement;
		// Minecraft tests the block's own collision shape against every entity that blocks
		// building.
		return state.method_26220(this, pos).method_1110() || method_8390(class_1309.class, new class_238(pos), entity -> true).isEmpty();
	}

	public boolean method_8649(class_1297 entity) {
		if (entities.contains(entity))
			return false;
		entities.add(entity);
		return true;
	}

	public void removeEntity(class_1297 entity) {
		entities.remove(entity);
	}

	public List<class_1297> getEntities() {
		return entities;
	}

	public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
		List<class_1297> found = new ArrayList<>();
		for (class_1297 entity : entities)
			if (entity != except && !entity.method_31481() && entity.method_5829().method_994(box) && predicate.test(entity))
				found.add(entity);
		return found;
	}

	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (class_1297 entity : method_8333(null, box, type::isInstance))
			if (predicate.test(type.cast(entity)))
				found.add(type.cast(entity));
		return found;
	}

	/** Walks the voxels from start to end and stops at the first block the context hits. */
	public class_3965 method_17742(class_3959 context) {
		class_243 start = context.start();
		class_243 delta = context.end().method_1020(start);
		int[] pos = {class_3532.method_15357(start.field_1352), class_3532.method_15357(start.field_1351), class_3532.method_15357(start.field_1350)};
		double[] origin = {start.field_1352, start.field_1351, start.field_1350};
		double[] direction = {delta.field_1352, delta.field_1351, delta.field_1350};
		int[] step = new int[3];
		double[] next = new double[3];
		double[] each = new double[3];
		for (int axis = 0; axis < 3; axis++) {
			step[axis] = (int) Math.signum(direction[axis]);
			each[axis] = step[axis] == 0 ? Double.POSITIVE_INFINITY : 1.0D / Math.abs(direction[axis]);
			next[axis] = step[axis] == 0 ? Double.POSITIVE_INFINITY
					: (step[axis] > 0 ? pos[axis] + 1 - origin[axis] : origin[axis] - pos[axis]) * each[axis];
		}
		while (true) {
			class_2338 block = new class_2338(pos[0], pos[1], pos[2]);
			// Whole voxels are tested with context.hits; Minecraft intersects each block's shape
			// and reports the face and exact point hit.
			if (context.hits(method_8320(block)))
				return new class_3965(class_239.class_240.field_1332, block);
			int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
			if (next[axis] > 1.0D)
				return new class_3965(class_239.class_240.field_1333, class_2338.method_49638(context.end()));
			pos[axis] += step[axis];
			next[axis] += each[axis];
		}
	}

	/** Breaks blocks (hardness 0 to 10) within half the power and hurts entities within twice the power. */
	public class_1927 method_8537(class_1297 source, double x, double y, double z, float power, boolean createFire, class_7867 type) {
		// Blocks go by hardness inside a sphere of radius power/2, and damage falls linearly with
		// distance, with no rays, blast resistance, exposure or knockback as in Minecraft;
		// createFire and type are ignored.
		class_243 center = new class_243(x, y, z);
		int radius = (int) Math.ceil(power / 2.0F);
		for (class_2338 pos : class_2338.method_25996(class_2338.method_49638(center), radius, radius, radius)) {
			float hardness = method_8320(pos).method_26214(this, pos);
			if (class_243.method_24953(pos).method_1025(center) <= power * power / 4.0F && hardness >= 0.0F && hardness < 10.0F)
				method_8650(pos, false);
		}
		for (class_1297 entity : method_8333(null, new class_238(x, y, z, x, y, z).method_1014(power * 2.0D), entity -> true)) {
			double distance = Math.sqrt(entity.method_19538().method_1025(center));
			entity.method_5643(damageSources.explosion(source), (float) ((1.0D - distance / (power * 2.0D)) * 7.0D * power));
		}
		return new class_1927(center, power);
	}

	/** World time, every entity (a living one standing in a portal goes through it), then block entities. */
	public void tick() {
		time++;
		for (class_1297 entity : entities) {
			if (entity.method_31481() || entity.method_37908() != this)
				continue;
			entity.method_5773();
			if (!entity.method_31481() && entity.method_37908() == this)
				server.sendThroughPortal(entity, method_8320(entity.method_24515()));
		}
		entities.removeIf(class_1297::method_31481);
		blockEntities.values().forEach(blockEntity -> {
			if (blockEntity instanceof class_2609 furnace)
				furnace.tick();
		});
	}

	// World.ExplosionSourceType.
	public enum class_7867 {
		NONE,
		field_40889,
		MOB
	}
}
