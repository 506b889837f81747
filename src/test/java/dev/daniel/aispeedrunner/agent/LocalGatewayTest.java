/*
 * Runs the runner against the local HTTP gateway from TestServer.gateway(), and against no
 * gateway, to check chat replies, route progress, crafting orders sent through /msg, the offline
 * status and the sign-in link. Each test builds its own server. A test that starts the gateway
 * keeps it in a field, so the after-each hook can stop it and free its port for the next test. The
 * last test runs the server in a child JVM that has its own environment.
 */
package dev.daniel.aispeedrunner.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import dev.daniel.aispeedrunner.TestServer;
import dev.daniel.aispeedrunner.entity.AiRunnerEntity;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

class LocalGatewayTest {
	HttpServer gateway;

	@AfterEach
	void stopGateway() {
		if (gateway != null)
			gateway.stop(0);
	}

	/**
	 * Creates a server, summons the runner, then types each extra line in order; their command
	 * results are not checked.
	 */
	static TestServer summoned(String... lines) throws Exception {
		TestServer test = new TestServer();
		test.run("/summon ai");
		for (String line : lines)
			test.run(line);
		return test;
	}

	@Test
	void msgChatsWithTheGateway() throws Exception {
		// A message made only of spaces counts as empty and gets the usage hint instead of being
		// sent.
		TestServer test = summoned("/msg   ");
		assertEquals("Write a message after /msg.", test.lastLine());
		test.run("/msg how are you");
		// With no gateway listening the request fails, and the failure comes back as an AI reply,
		// so the test ticks until that reply is the last chat line.
		assertTrue(test.tickUntil(() -> test.lastLine().equals("AI → Du: Der lokale KI-Gateway ist nicht erreichbar.")));
		gateway = TestServer.gateway();
		// The player's own line is echoed at once, before any tick; the gateway's reply arrives
		// only on a later tick.
		test.run("/msg how are you");
		assertEquals("Du → AI: how are you", test.lastLine());
		assertTrue(test.tickUntil(() -> test.lastLine().startsWith("AI → Du: Stage RUINED_PORTAL_ROUTE")));
		// A first word that looks like a name stays part of the message; it is not taken as a
		// recipient.
		test.run("/msg Player hi there");
		assertEquals("Du → AI: Player hi there", test.lastLine());
	}

	@Test
	void runnerWalksAndCarriesOutChatInstructions() throws Exception {
		gateway = TestServer.gateway();
		TestServer test = summoned("/start");
		AiRunnerEntity runner = test.runner();
		// Route stage 1 is reached when the runner arrives at the ruined portal, which the next
		// line places beyond 38 on both x and z.
		assertTrue(test.tickUntil(() -> runner.routeStage() == 1));
		assertTrue(test.said("Reached ruined portal") && runner.method_23317() > 38 && runner.method_23321() > 38);
		runner.getRunnerInventory().method_5491(new class_1799(class_1802.OAK_LOG, 4));
		test.run("/msg craft minecraft:oak_planks");
		assertTrue(test.tickUntil(() -> runner.lastActionResult().equals("accepted craft")));
		// The snapshot sent to the gateway lists the four planks made from the four logs given
		// above.
		assertTrue(RunnerSnapshot.from(test.world(), runner).inventory().contains("minecraft:oak_planks x4"));
		test.run("/msg craft minecraft:diamond_pickaxe");
		// Ticks at server pace, so the reply comes before the next request renames the runner.
		for (int i = 0; i < 100 && !runner.lastActionResult().startsWith("rejected"); i++) {
			Thread.sleep(20);
			test.tick(1);
		}
		assertEquals("rejected craft", runner.lastActionResult());
		assertTrue(test.name(runner).endsWith("rejected impossible action • replanning"));
	}

	@Test
	void runnerWithoutGatewayIsOffline() throws Exception {
		TestServer test = summoned();
		AiRunnerEntity runner = test.runner();
		// The status is set only when the failed reply lands on an age that is a multiple of 20.
		while (runner.field_6012 % 20 != 19)
			test.tick(1);
		test.run("/start");
		test.tick(1);
		// The pause gives the failed gateway request time to come back between the two ticks, so
		// the second tick can apply it.
		Thread.sleep(300);
		test.tick(1);
		assertEquals("AI Runner • codex • gateway offline • no scripted cheats", test.name(runner));
	}

	@Test
	void aiConnectOpensTheServedSignInPage() throws Exception {
		gateway = TestServer.gateway();
		summoned("/ai-connect codex");
		String url = "http://localhost:" + Integer.getInteger("test.gateway.port") + "/auth/codex";
		// Opened links are recorded in class_156.OPENED; the newest must be the gateway's sign-in
		// page for the provider.
		assertEquals(url, class_156.OPENED.get(class_156.OPENED.size() - 1));
		// Fetching that page shows the gateway really serves it: status 200 and a body that names
		// the provider.
		HttpResponse<String> page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
		assertEquals(200, page.statusCode());
		assertTrue(page.body().contains("codex"));
	}

	@Test
	void ipv6LoopbackGatewayUrlIsAccepted() throws Exception {
		// The URL comes from the environment only, so the console start is run with it.
		ProcessBuilder start = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), "net.minecraft.server.Main", "--world", Files.createTempDirectory("w").toString());
		start.environment().put("AI_SPEEDRUNNER_GATEWAY_URL", "http://[::1]:8765");
		// Merging the error stream into standard output lets a single read collect the whole
		// console log.
		Process console = start.redirectErrorStream(true).start();
		// Commands go in through the console's standard input, one per line; closing the stream
		// marks the end of input.
		console.getOutputStream().write("/summon ai\n/ai-connect codex\n".getBytes());
		console.getOutputStream().close();
		// readAllBytes blocks until the child closes its output, so the assertion sees the
		// complete log, which it also passes as the failure message.
		String out = new String(console.getInputStream().readAllBytes());
		assertTrue(out.contains("Opening http://[::1]:8765/auth/codex") && out.contains("Local AI gateway opened."), out);
	}
}
