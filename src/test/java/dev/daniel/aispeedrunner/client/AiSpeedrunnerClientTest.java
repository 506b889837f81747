package dev.daniel.aispeedrunner.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.daniel.aispeedrunner.TestServer;
import dev.daniel.aispeedrunner.entity.AiRunnerEntity;
import dev.daniel.aispeedrunner.entity.ModEntities;
import dev.daniel.aispeedrunner.network.OpenProviderPagePayload;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.server.Main;

/**
 * Checks two client-side behaviors on a test server. The provider-page payload may open only web
 * links. The runner renderer uses the same default player texture for every runner, named or not.
 */
class AiSpeedrunnerClientTest {
	@Test
	void connectOpensTheGatewayPageAndNothingButWebLinks() throws Exception {
		TestServer test = new TestServer();
		test.run("/summon ai");
		// Cleared after the summon, so the list holds only what the connect command and the three
		// payloads below open.
		class_156.OPENED.clear();
		test.run("/ai-connect codex");
		// A file URL, a script URL and a relative path must all be dropped, leaving the gateway
		// page from /ai-connect as the only entry.
		for (String url : List.of("file:///etc/passwd", "javascript:alert(1)", "auth/codex"))
			ServerPlayNetworking.send(test.player, new OpenProviderPagePayload("codex", url));
		assertEquals(List.of("http://localhost:" + Integer.getInteger("test.gateway.port") + "/auth/codex"), class_156.OPENED);
	}

	@Test
	void everyRunnerIsDrawnAsSteve() throws Exception {
		TestServer test = new TestServer();
		AiRunnerRenderer renderer = (AiRunnerRenderer) Main.RENDERERS.get(ModEntities.AI_RUNNER);
		AiRunnerEntity named = ModEntities.AI_RUNNER.method_5883(test.world());
		named.method_5665(class_2561.method_43470("Alex"));
		// A custom name does not change the skin: the named runner and a fresh unnamed one get the
		// same texture id.
		for (AiRunnerEntity runner : List.of(named, ModEntities.AI_RUNNER.method_5883(test.world())))
			assertEquals("minecraft:textures/entity/player/wide/steve.png", renderer.method_3931(runner).toString());
	}
}
