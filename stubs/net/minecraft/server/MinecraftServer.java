// Stand-in for Minecraft's MinecraftServer: three plain worlds, one command dispatcher, a task queue and the tick;
// the world is saved with plain Java serialization.
package net.minecraft.server;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7923;

public class MinecraftServer {
	private static final String SAVE_FILE = "world.dat";
	private final long seed;
	private final Path worldDir;
	private final PrintStream console;
	private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
	private final class_3324 playerManager = new class_3324();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	private int ticks;
	private volatile boolean stopped;

	/** Overworld: stone below y 60, dirt, grass_block at 63; Nether: netherrack to 63; End: end_stone to 48. */
	public MinecraftServer(long seed, Path worldDir, PrintStream console) {
		this.seed = seed;
		this.worldDir = worldDir;
		this.console = console;
		worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, new class_2874(false, true), seed,
				y -> y < 60 ? class_2246.STONE : y < 63 ? class_2246.DIRT : y == 63 ? class_2246.GRASS_BLOCK : class_2246.AIR));
		worlds.put(class_1937.field_25180, new class_3218(this, class_1937.field_25180, new class_2874(true, false), seed,
				y -> y <= 63 ? class_2246.NETHERRACK : class_2246.AIR));
		worlds.put(class_1937.field_25181, new class_3218(this, class_1937.field_25181, new class_2874(false, false), seed,
				y -> y <= 48 ? class_2246.END_STONE : class_2246.AIR));
	}

	public Iterable<class_3218> method_3738() {
		return worlds.values();
	}

	public class_3218 method_30002() {
		return getWorld(class_1937.field_25179);
	}

	public class_3218 getWorld(class_5321<class_1937> key) {
		return worlds.get(key);
	}

	public class_3324 method_3760() {
		return playerManager;
	}

	public CommandDispatcher<class_2168> getDispatcher() {
		return dispatcher;
	}

	public int getTicks() {
		return ticks;
	}

	public boolean isStopped() {
		return stopped;
	}

	public void print(String line) {
		if (console != null)
			console.println(line);
	}

	/** Runs the task on the server thread at the start of the next tick. */
	public void execute(Runnable task) {
		tasks.add(task);
	}

	/** Queued tasks, world time, every entity, furnaces, then END_SERVER_TICK. */
	public synchronized void tick() {
		// No START_SERVER_TICK fires here, unlike Fabric in the game, which fires it before the
		// worlds tick.
		ticks++;
		for (Runnable task; (task = tasks.poll()) != null; )
			task.run();
		worlds.values().forEach(class_3218::tick);
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	/** Runs a line typed by the player; an error reaches the player as an error line with its message. */
	public int runCommand(class_3222 player, String line) {
		class_2168 source = new class_2168(player, 4);
		try {
			return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
		} catch (CommandSyntaxException | RuntimeException error) {
			source.method_9213(class_2561.method_43470(String.valueOf(error.getMessage())));
			return 0;
		}
	}

	/** Nether portal: Nether at x/8, z/8 and back at x*8, z*8; end portal in the Overworld: End at 100,49,0. */
	public void sendThroughPortal(class_1297 entity, class_2680 feet) {
		class_5321<class_1937> from = entity.method_37908().method_27983();
		if (feet.method_27852(class_2246.field_10316) && from != class_1937.field_25181) {
			double factor = from == class_1937.field_25179 ? 0.125D : 8.0D;
			entity.method_5731(new class_5454(getWorld(from == class_1937.field_25179 ? class_1937.field_25180 : class_1937.field_25179),
					new class_243(entity.method_23317() * factor, entity.method_23318(), entity.method_23321() * factor)));
		} else if (feet.method_27852(class_2246.field_10027) && from == class_1937.field_25179) {
			entity.method_5731(new class_5454(getWorld(class_1937.field_25181), new class_243(100.5D, 49.0D, 0.5D)));
		}
	}

	/** Saves the seed and every non-player entity, fires SERVER_STOPPED and stops. */
	public void stop() {
		// Only SERVER_STOPPED fires; Fabric in the game also fires SERVER_STOPPING before the
		// world is saved.
		class_2487 root = new class_2487();
		root.method_10544("Seed", seed);
		class_2499 entities = new class_2499();
		for (class_3218 world : worlds.values()) {
			for (class_1297 entity : world.getEntities()) {
				// Players are left out of the save, whereas the game also stores each player's
				// data.
				if (!(entity instanceof class_3222) && !entity.method_31481()) {
					class_2487 nbt = entity.writeNbt();
					nbt.method_10582("Dimension", world.method_27983().toString());
					entities.add(nbt);
				}
			}
		}
		root.method_10566("Entities", entities);
		try {
			Files.createDirectories(worldDir);
			try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(worldDir.resolve(SAVE_FILE)))) {
				out.writeObject(root);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		print("Saved the world to " + worldDir);
		ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
		stopped = true;
	}

	/** The saved world in the folder, or null when there is none. */
	public static class_2487 readSave(Path worldDir) {
		Path file = worldDir.resolve(SAVE_FILE);
		if (!Files.exists(file))
			return null;
		try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
			return (class_2487) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException("Cannot read " + file, e);
		}
	}

	/** Re-creates each saved entity through its type and method_5749. */
	public void restore(class_2487 save) {
		class_2499 entities = save.method_10554("Entities", 10);
		for (int index = 0; index < entities.size(); index++) {
			class_2487 nbt = entities.method_10602(index);
			class_3218 world = worlds.values().stream().filter(candidate -> candidate.method_27983().toString()
					.equals(nbt.method_10558("Dimension"))).findFirst().orElse(null);
			class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_12829(nbt.method_10558("id")));
			class_1297 entity = world == null || type == null ? null : type.method_5883(world);
			if (entity != null) {
				entity.readNbt(nbt);
				world.method_8649(entity);
			}
		}
	}
}
