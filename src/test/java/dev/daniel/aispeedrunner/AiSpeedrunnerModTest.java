/*
 * Builds a server through TestServer and checks what starting the mod leaves registered: the
 * runner entity type under its namespaced id, the attribute values of a freshly created runner, a
 * send of the provider-page payload that must not throw, and the runner commands in the
 * dispatcher's tree.
 */
package dev.daniel.aispeedrunner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.mojang.brigadier.tree.CommandNode;

import dev.daniel.aispeedrunner.entity.ModEntities;
import dev.daniel.aispeedrunner.network.OpenProviderPagePayload;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

class AiSpeedrunnerModTest {
	@Test
	void initializerRegistersEntityPayloadAndCommands() throws Exception {
		TestServer test = new TestServer();
		// The registry lookup by the mod's namespace and path must return the very ModEntities
		// constant, so the type is registered under that id.
		assertEquals(ModEntities.AI_RUNNER, class_7923.field_41177.method_10223(class_2960.method_60655("ai-speedrunner", "ai_runner")));
		class_1309 runner = ModEntities.AI_RUNNER.method_5883(test.world());
		assertEquals(20.0D, runner.getAttributeValue(class_5134.field_23716));
		// 0.42 is the per-tick factor that the move test in RunnerActionExecutorTest multiplies by
		// 1.15 to predict the distance walked in ten ticks.
		assertEquals(0.42D, runner.getAttributeValue(class_5134.field_23719));
		// Sending throws for a payload type that was never registered.
		ServerPlayNetworking.send(test.player, new OpenProviderPagePayload("codex", "https://example.invalid/"));
		CommandNode<class_2168> root = test.server.getDispatcher().getRoot();
		// The runner summon hangs under the existing summon node; it is not a root command of its
		// own.
		assertNotNull(root.getChild("summon").getChild("ai"));
		for (String command : new String[]{"ai-connect", "ai", "ai-model", "ai-reasoning", "start", "msg"})
			assertNotNull(root.getChild(command), command);
	}
}
