/*
 * Sets up the client side: it registers the runner renderer and a receiver for the server's
 * OpenProviderPagePayload. When a payload arrives, the handler queues a task through
 * context.client().execute. That task checks that the URL uses http or https and only then passes
 * it to class_156.method_668().method_670. URLs with other schemes and malformed URLs are dropped
 * without any message.
 */
package dev.daniel.aispeedrunner.client;

import dev.daniel.aispeedrunner.entity.ModEntities;
import dev.daniel.aispeedrunner.network.OpenProviderPagePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_156;

import java.net.URI;
import java.net.URISyntaxException;

@Environment(EnvType.CLIENT)
public final class AiSpeedrunnerClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		EntityRendererRegistry.register(ModEntities.AI_RUNNER, AiRunnerRenderer::new);
		ClientPlayNetworking.registerGlobalReceiver(
				OpenProviderPagePayload.ID,
				(payload, context) -> context.client().execute(() -> {
					if (isWebLink(payload.url())) {
						class_156.method_668().method_670(payload.url());
					}
				})
		);
	}

	private static boolean isWebLink(String url) {
		if (url == null) {
			return false;
		}
		try {
			String scheme = new URI(url).getScheme();
			return scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
		} catch (URISyntaxException e) {
			return false;
		}
	}
}
