package dev.daniel.aispeedrunner;

import com.sun.net.httpserver.HttpServer;

import dev.daniel.aispeedrunner.entity.AiRunnerEntity;
import dev.daniel.aispeedrunner.entity.ModEntities;

import gateway.LocalGateway;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

/** The server as the start builds it, without the console: commands typed by the player, ticks called directly. */
public final class TestServer {
	public static final long SEED = -1950884254474434485L;
	public final MinecraftServer server;
	public final class_3222 player;
	public final Path worldDir;

	public TestServer() throws Exception {
		this(SEED, Files.createTempDirectory("world"));
	}

	public TestServer(long seed, Path worldDir) throws Exception {
		this.worldDir = worldDir;
		server = Main.createServer(seed, worldDir, null);
		player = server.method_3760().method_14571().get(0);
	}

	/** The gateway replacement on the port the build points the mod at. */
	public static HttpServer gateway() throws Exception {
		return LocalGateway.start(Integer.getInteger("test.gateway.port"));
	}

	public int run(String line) {
		return server.runCommand(player, line);
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			server.tick();
	}

	/** Ticks (letting gateway replies arrive) until the condition holds; false after 10 s. */
	public boolean tickUntil(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(2)) {
			server.tick();
			if (condition.getAsBoolean())
				return true;
		}
		return false;
	}

	public class_3218 world() {
		return server.method_30002();
	}

	public String lastLine() {
		return player.messages.isEmpty() ? "" : player.messages.get(player.messages.size() - 1).getString();
	}

	public boolean said(String part) {
		return player.messages.stream().map(class_2561::getString).anyMatch(line -> line.contains(part));
	}

	/** The runner that /summon ai put in the Overworld. */
	public AiRunnerEntity runner() {
		return world().method_18198(ModEntities.AI_RUNNER, runner -> true).get(0);
	}

	public String name(AiRunnerEntity runner) {
		return runner.getCustomName().getString();
	}
}
