/*
 * Sends a RunnerSnapshot to an HTTP gateway on the local machine and turns its replies into a
 * RunnerAction or chat text. Every request first asks configuredBaseUrl, which rereads the
 * environment variable on each call. When that yields nothing, both requests return at once
 * without touching the network. The snapshot is built on the calling thread and the exchange
 * finishes on the shared client. Failures end as an empty Optional or a fixed German message, not
 * an exceptional future.
 */
package dev.daniel.aispeedrunner.agent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.daniel.aispeedrunner.AiSpeedrunnerMod;
import dev.daniel.aispeedrunner.command.AiProvider;
import dev.daniel.aispeedrunner.entity.AiRunnerEntity;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_3218;

/**
 * Loopback-only bridge to the local AI gateway.
 */
public final class LocalGatewayClient {
	private static final String ENV = "AI_SPEEDRUNNER_GATEWAY_URL";
	/**
	 * Shared by both requests. The 3-second limit covers connecting only; each request adds its
	 * own 70-second overall timeout.
	 */
	private static final HttpClient HTTP = HttpClient.newBuilder()
			.connectTimeout(Duration.ofSeconds(3))
			.build();

	private LocalGatewayClient() {
	}

	public static Optional<String> configuredBaseUrl() {
		String raw = System.getenv(ENV);
		if (raw == null || raw.isBlank()) {
			raw = "http://127.0.0.1:8765";
		}
		try {
			URI uri = URI.create(raw);
			String host = uri.getHost();
			// URI.getHost keeps the brackets of an IPv6 literal, hence "[::1]". A value with no
			// parsable host also lands here, for example "localhost:8765", where "localhost" is
			// read as the scheme.
			if (host == null || !(host.equals("localhost") || host.equals("127.0.0.1") || host.equals("[::1]"))) {
				AiSpeedrunnerMod.LOGGER.warn("Ignoring {} because it is not a loopback URL", ENV);
				return Optional.empty();
			}
			return Optional.of(raw.replaceAll("/+$", ""));
		} catch (IllegalArgumentException invalid) {
			return Optional.empty();
		}
	}

	public static Optional<String> authenticationUrl(AiProvider provider) {
		return configuredBaseUrl().map(base -> base + "/auth/" + provider.argument());
	}

	public static CompletableFuture<Optional<RunnerAction>> requestAction(class_3218 world, AiRunnerEntity runner) {
		Optional<String> base = configuredBaseUrl();
		if (base.isEmpty()) {
			return CompletableFuture.completedFuture(Optional.empty());
		}
		HttpRequest request = HttpRequest.newBuilder(URI.create(base.get() + "/v1/decision"))
				.timeout(Duration.ofSeconds(70))
				.header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(RunnerSnapshot.from(world, runner).asJson()))
				.build();
		// A non-200 status, or a body that RunnerAction.parse rejects, gives an empty Optional.
		// Transport errors and timeouts are logged at debug level and give the same.
		return HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofString())
				.thenApply(response -> response.statusCode() == 200 ? RunnerAction.parse(response.body()) : Optional.<RunnerAction>empty())
				.exceptionally(error -> {
					AiSpeedrunnerMod.LOGGER.debug("Local AI gateway unavailable: {}", error.getMessage());
					return Optional.empty();
				});
	}

	public static CompletableFuture<String> requestChat(class_3218 world, AiRunnerEntity runner, String message) {
		Optional<String> base = configuredBaseUrl();
		if (base.isEmpty()) {
			return CompletableFuture.completedFuture("Der lokale KI-Gateway ist nicht erreichbar.");
		}
		JsonObject body = new JsonObject();
		// Only the first 500 characters are sent. The snapshot text is re-parsed so the gateway
		// receives it as a nested JSON object rather than a quoted string.
		body.addProperty("message", message.substring(0, Math.min(message.length(), 500)));
		body.add("snapshot", JsonParser.parseString(RunnerSnapshot.from(world, runner).asJson()));
		HttpRequest request = HttpRequest.newBuilder(URI.create(base.get() + "/v1/chat"))
				.timeout(Duration.ofSeconds(70))
				.header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(body.toString()))
				.build();
		return HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofString())
				.thenApply(response -> {
					if (response.statusCode() != 200) {
						return "Die KI ist momentan nicht verfügbar (Gateway HTTP " + response.statusCode() + ").";
					}
					try {
						JsonObject json = JsonParser.parseString(response.body()).getAsJsonObject();
						return json.has("reply") ? json.get("reply").getAsString() : "Die KI hat leer geantwortet.";
					} catch (RuntimeException invalidJson) {
						return "Die Gateway-Antwort war ungültig.";
					}
				})
				.exceptionally(error -> "Der lokale KI-Gateway ist nicht erreichbar.");
	}
}
