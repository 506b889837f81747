// Stand-in for the dedicated server's start (the host's part): loads the mod as the Fabric Loader would, builds the
// server with its worlds and one op player, ticks it 20 times a second and reads the player's commands from standard input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1263;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5617;
import net.minecraft.class_7923;
import net.minecraft.class_897;

public final class Main {
	/** The renderer built for each entity type when the client side started. */
	public static final Map<class_1299<?>, class_897<?>> RENDERERS = new LinkedHashMap<>();
	private static boolean modsLoaded;

	private Main() {
	}

	public static void main(String[] args) throws Exception {
		long seed = new Random().nextLong();
		Path worldDir = Path.of("world");
		// Reads only --seed and --world as flag-value pairs; the game's start takes the seed from
		// server.properties and has many more options.
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--seed"))
				seed = Long.parseLong(args[i + 1]);
			else if (args[i].equals("--world"))
				worldDir = Path.of(args[i + 1]);
		}
		PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		MinecraftServer server = createServer(seed, worldDir, out);
		class_3222 player = server.method_3760().method_14571().get(0);
		out.println("Player joined at 0.5, 64, 0.5 in the Overworld (seed " + server.method_30002().method_8412()
				+ "). Type commands; end a line with ' ?' for suggestions; /stop saves and quits.");
		Thread serverThread = new Thread(() -> {
			long next = System.nanoTime();
			while (!server.isStopped()) {
				server.tick();
				next += 50_000_000L;
				LockSupport.parkNanos(next - System.nanoTime());
			}
			System.exit(0);
		}, "Server thread");
		serverThread.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			String typed = line.strip().replaceFirst("^/", "");
			if (typed.isEmpty())
				continue;
			if (line.endsWith(" ?")) {
				String partial = line.substring(0, line.length() - 1).replaceFirst("^\\s*/", "");
				server.execute(() -> out.println("Suggestions: " + String.join(", ", server.getDispatcher()
						.getCompletionSuggestions(partial, new class_2168(player, 4)))));
			} else {
				// Console lines run as the player at level 4, unlike the game's console, which
				// runs them as the server itself.
				server.execute(() -> server.runCommand(player, typed));
			}
		}
		server.execute(() -> {
			if (!server.isStopped())
				server.stop();
		});
		serverThread.join();
	}

	/** What the Fabric Loader does: every `main` entrypoint, then every `client` one, then the client's renderers. */
	public static synchronized void loadMods() throws Exception {
		if (modsLoaded)
			return;
		modsLoaded = true;
		Enumeration<URL> manifests = Main.class.getClassLoader().getResources("fabric.mod.json");
		while (manifests.hasMoreElements()) {
			try (InputStreamReader reader = new InputStreamReader(manifests.nextElement().openStream(), StandardCharsets.UTF_8)) {
				JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
				// A manifest with no entrypoints object, or no main or client array, throws here;
				// Fabric Loader treats those as empty.
				for (JsonElement name : entrypoints.getAsJsonArray("main"))
					((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
				// Client entrypoints run here as well, unlike Fabric Loader on a dedicated server,
				// which runs only main and server ones.
				for (JsonElement name : entrypoints.getAsJsonArray("client"))
					((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
			}
		}
		for (Map.Entry<class_1299<?>, class_5617<?>> entry : EntityRendererRegistry.factories().entrySet())
			RENDERERS.put(entry.getKey(), entry.getValue().create(new class_5617.class_5618()));
	}

	/** The server as the start builds it (the tests use it too): worlds, save restored, commands, one op player. */
	public static MinecraftServer createServer(long seed, Path worldDir, PrintStream console) throws Exception {
		loadMods();
		class_2487 save = MinecraftServer.readSave(worldDir);
		MinecraftServer server = new MinecraftServer(save != null ? save.method_10537("Seed") : seed, worldDir, console);
		if (save != null) {
			server.restore(save);
		} else {
			class_1297 dragon = class_1299.ENDER_DRAGON.method_5883(server.getWorld(class_1937.field_25181));
			dragon.setPosition(0.0D, 70.0D, 0.0D);
			server.getWorld(class_1937.field_25181).method_8649(dragon);
		}
		registerConsoleCommands(server, server.getDispatcher());
		CommandRegistrationCallback.EVENT.invoker().register(server.getDispatcher(), new RegistryAccess(), class_2170.class_5364.DEDICATED);
		class_3222 player = new class_3222(server, server.method_30002(), "Player");
		player.setPosition(0.5D, 64.0D, 0.5D);
		server.method_3760().add(player);
		server.method_30002().method_8649(player);
		return server;
	}

	private record RegistryAccess() implements net.minecraft.class_7157 {
	}

	private interface ConsoleCommand {
		String run(class_3222 player, String[] args);
	}

	/** The game's own commands needed to set up a scene, in the game's syntax. */
	private static void registerConsoleCommands(MinecraftServer server, CommandDispatcher<class_2168> dispatcher) {
		register(dispatcher, "setblock", (player, args) -> {
			class_2338 pos = pos(args, 0);
			player.method_51469().method_8501(pos, class_7923.field_41175.method_10223(id(args[3])).method_9564());
			return "Changed the block at " + pos;
		});
		register(dispatcher, "summon", (player, args) -> {
			class_1297 entity = class_7923.field_41177.method_10223(id(args[0])).method_5883(player.method_51469());
			entity.setPosition(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
			Matcher item = Pattern.compile("id:\"([^\"]+)\"(?:,\\s*count:(\\d+))?").matcher(String.join(" ", args));
			if (entity instanceof class_1542 drop && item.find())
				drop.method_6979(new class_1799(class_7923.field_41178.method_10223(id(item.group(1))), item.group(2) == null ? 1 : Integer.parseInt(item.group(2))));
			player.method_51469().method_8649(entity);
			return "Summoned new " + entity.method_5864();
		});
		register(dispatcher, "item", (player, args) -> {
			class_2338 pos = pos(args, 2);
			if (!(player.method_51469().method_8321(pos) instanceof class_1263 container))
				throw new IllegalArgumentException("Target block at " + pos + " is not a container");
			container.method_5447(Integer.parseInt(args[5].replace("container.", "")),
					new class_1799(class_7923.field_41178.method_10223(id(args[7])), args.length > 8 ? Integer.parseInt(args[8]) : 1));
			return "Replaced a slot at " + pos + " with " + args[7];
		});
		register(dispatcher, "kill", (player, args) -> {
			// Only a type= filter is read; without one, wanted stays null and nothing is killed,
			// whereas the game's selector would match every entity.
			Matcher type = Pattern.compile("type=([a-z0-9_:.-]+)").matcher(args[0]);
			class_1299<?> wanted = type.find() ? class_7923.field_41177.method_10223(id(type.group(1))) : null;
			int killed = 0;
			for (class_3218 world : server.method_3738()) {
				for (class_1297 entity : world.getEntities()) {
					if (entity.method_5864() == wanted && !entity.method_31481()) {
						if (!(entity instanceof class_1309 living) || !living.method_5643(new class_1282("kill", null), Float.MAX_VALUE))
							entity.method_31472();
						killed++;
					}
				}
			}
			return "Killed " + killed + " entities";
		});
		dispatcher.register(class_2170.method_9247("stop").executes(context -> {
			server.stop();
			return 1;
		}));
	}

	private static void register(CommandDispatcher<class_2168> dispatcher, String name, ConsoleCommand command) {
		dispatcher.register(class_2170.method_9247(name).then(class_2170.method_9244("args", StringArgumentType.greedyString())
				.executes(context -> {
					class_3222 player = context.getSource().method_9207();
					player.method_7353(net.minecraft.class_2561.method_43470(command.run(player,
							StringArgumentType.getString(context, "args").trim().split("\\s+"))), false);
					return 1;
				})));
	}

	private static class_2338 pos(String[] args, int from) {
		return class_2338.method_49637(Double.parseDouble(args[from]), Double.parseDouble(args[from + 1]), Double.parseDouble(args[from + 2]));
	}

	private static class_2960 id(String text) {
		class_2960 id = class_2960.method_12829(text);
		if (id == null || !(class_7923.field_41175.method_10250(id) || class_7923.field_41178.method_10250(id) || class_7923.field_41177.method_10250(id)))
			throw new IllegalArgumentException("Unknown id: " + text);
		return id;
	}
}
