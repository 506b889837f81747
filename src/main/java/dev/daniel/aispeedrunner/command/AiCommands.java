/*
 * Registers the mod's chat commands and runs each one against an AI runner. Every handler other
 * than summon acts on the runner that nearestRunner resolves, so a missing runner ends the command
 * with an exception instead of doing nothing. Summon, start and both set commands write
 * SpeedrunStrategy's locked model and reasoning, so those values cannot be changed from chat. The
 * flow the handlers expect is /summon ai, optionally /ai-connect codex, then /start, which checks
 * the world seed and dimension before starting the run and the timer. /ai-connect stop ends both
 * and reports the final time.
 */
package dev.daniel.aispeedrunner.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.daniel.aispeedrunner.AiSpeedrunnerMod;
import dev.daniel.aispeedrunner.agent.LocalGatewayClient;
import dev.daniel.aispeedrunner.entity.AiRunnerEntity;
import dev.daniel.aispeedrunner.entity.ModEntities;
import dev.daniel.aispeedrunner.entity.RunnerLocator;
import dev.daniel.aispeedrunner.network.OpenProviderPagePayload;
import dev.daniel.aispeedrunner.screen.RunnerInventoryScreenHandler;
import dev.daniel.aispeedrunner.speedrun.SpeedrunStrategy;
import dev.daniel.aispeedrunner.speedrun.SpeedrunTimer;

import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2196;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_747;

public final class AiCommands {
	/**
	 * Single-entry lists holding the locked values; they feed both the tab suggestions and the
	 * membership checks in setModel and setReasoning, so only the locked string is ever accepted.
	 */
	private static final List<String> CODEX_MODELS = List.of(SpeedrunStrategy.LOCKED_MODEL);
	private static final List<String> REASONING_MODES = List.of(SpeedrunStrategy.LOCKED_REASONING);

	private AiCommands() {
	}

	public static void initialize() {
		// The callback runs whenever the server builds its command dispatcher and registers every
		// command below on it.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			// "ai" is a child of the "summon" literal; this branch and the ai-connect root share
			// the method_9259(2) gate, while the remaining commands only require the source entity
			// to be a class_3222.
			dispatcher.register(class_2170.method_9247("summon")
					.then(class_2170.method_9247("ai")
							.requires(source -> source.method_9259(2))
							.executes(context -> summon(context.getSource()))));

			dispatcher.register(class_2170.method_9247("ai-connect")
					.requires(source -> source.method_9259(2))
					.then(class_2170.method_9244("provider", StringArgumentType.word())
							.suggests((context, builder) -> {
								for (AiProvider provider : AiProvider.values()) {
									builder.suggest(provider.argument());
								}

								return builder.buildFuture();
							})
							.executes(context -> connect(
									context.getSource(),
									StringArgumentType.getString(context, "provider")
							)))
					.then(class_2170.method_9247("status")
							.executes(context -> status(context.getSource())))
					.then(class_2170.method_9247("stop")
							.executes(context -> stop(context.getSource()))));

			dispatcher.register(class_2170.method_9247("ai")
					.requires(source -> source.method_9228() instanceof class_3222)
					.executes(context -> inspect(context.getSource())));

			dispatcher.register(class_2170.method_9247("ai-model")
					.requires(source -> source.method_9228() instanceof class_3222)
					.executes(context -> modelStatus(context.getSource()))
					.then(class_2170.method_9244("model", StringArgumentType.word())
							.suggests((context, builder) -> {
								CODEX_MODELS.forEach(builder::suggest);
								return builder.buildFuture();
							})
							.executes(context -> setModel(
									context.getSource(),
									StringArgumentType.getString(context, "model")
							))));

			dispatcher.register(class_2170.method_9247("ai-reasoning")
					.requires(source -> source.method_9228() instanceof class_3222)
					.executes(context -> reasoningStatus(context.getSource()))
					.then(class_2170.method_9244("mode", StringArgumentType.word())
							.suggests((context, builder) -> {
								REASONING_MODES.forEach(builder::suggest);
								return builder.buildFuture();
							})
							.executes(context -> setReasoning(
									context.getSource(),
									StringArgumentType.getString(context, "mode")
							))));

			dispatcher.register(class_2170.method_9247("start")
					.requires(source -> source.method_9228() instanceof class_3222)
					.executes(context -> start(context.getSource())));

			// /msg has two shapes: a greedy string handed straight to messageAi, or a targets
			// argument with an optional message, both routed through messageAiFromCommand, which
			// rereads the raw input.
			dispatcher.register(class_2170.method_9247("msg")
					.requires(source -> source.method_9228() instanceof class_3222)
					.then(class_2170.method_9244("ai_message", StringArgumentType.greedyString())
							.executes(context -> messageAi(
									context.getSource(),
									StringArgumentType.getString(context, "ai_message")
							)))
					.then(class_2170.method_9244(
							"targets", class_2186.method_9308()
					).executes(AiCommands::messageAiFromCommand)
							.then(class_2170.method_9244("message", class_2196.method_9340())
									.executes(AiCommands::messageAiFromCommand))));
		});
	}

	/**
	 * Creates a runner and copies the caller's three coordinates and method_36454 value into
	 * method_5808, with 0.0F as the last argument. It adds the runner to the caller's world and
	 * then applies the locked provider, model and reasoning, so a fresh runner needs no further
	 * setup before /start.
	 */
	private static int summon(class_2168 source) throws CommandSyntaxException {
		class_3222 player = source.method_9207();
		AiRunnerEntity runner = ModEntities.AI_RUNNER.method_5883(player.method_51469());
		// A null from method_5883 aborts the command with an IllegalStateException before anything
		// is positioned or added to the world.
		if (runner == null) {
			throw new IllegalStateException("Could not create AI runner entity");
		}

		runner.method_5808(
				player.method_23317(),
				player.method_23318(),
				player.method_23321(),
				player.method_36454(),
				0.0F
		);
		player.method_51469().method_8649(runner);

		runner.connect(AiProvider.CODEX.argument());
		runner.setModel(SpeedrunStrategy.LOCKED_MODEL);
		runner.setReasoning(SpeedrunStrategy.LOCKED_REASONING);

		source.method_9226(
				() -> class_2561.method_43470("Spawned independent survival runner. " +
						"Codex/Luna/low/fast is locked; use /start."),
				false
		);
		return 1;
	}

	/**
	 * Provider names are parsed ignoring case, and unknown names and known non-codex providers
	 * fail with different messages, both before any runner lookup. For codex, the gateway's
	 * authentication URL is preferred and the provider's setup page is the fallback. The provider
	 * is then attached to the nearest runner, the client is told to open the URL, and the same URL
	 * is echoed as a clickable chat link.
	 */
	private static int connect(class_2168 source, String rawProvider)
			throws CommandSyntaxException {
		class_3222 player = source.method_9207();
		AiProvider provider = AiProvider.parse(rawProvider)
				.orElseThrow(() -> new IllegalArgumentException("Choose codex, gpt, claude, or gemini."));
		if (provider != AiProvider.CODEX) {
			throw new IllegalArgumentException("Set-seed record mode is locked to /ai-connect codex.");
		}

		AiRunnerEntity runner = nearestRunner(player);
		String authUrl = LocalGatewayClient.authenticationUrl(provider).orElse(provider.setupUrl());
		runner.connect(provider.argument());
		// The client opens this URL only if its scheme is http or https; the chat link below
		// carries the same URL either way.
		ServerPlayNetworking.send(player, new OpenProviderPagePayload(provider.argument(), authUrl));

		class_2561 link = class_2561.method_43470("Open " + provider.argument() + " developer setup")
				.method_10862(class_2583.field_24360.method_10958(
						new class_2558(class_2558.class_2559.field_11749, authUrl)
				));

		// The wording depends only on whether a gateway base URL is configured, not on which URL
		// was chosen above.
		String message = LocalGatewayClient.configuredBaseUrl().isPresent()
				? "Local AI gateway opened. "
				: "Developer setup page opened. Set AI_SPEEDRUNNER_GATEWAY_URL for real AI decisions. ";
		source.method_9226(() -> class_2561.method_43470(message).method_10852(link), false);
		return 1;
	}

	/**
	 * Provider, model, reasoning, stage and active state come from the runner; seed, service tier
	 * and target time are fixed text.
	 */
	private static int status(class_2168 source) throws CommandSyntaxException {
		AiRunnerEntity runner = nearestRunner(source.method_9207());
		source.method_9226(
				() -> class_2561.method_43470("AI Runner: provider=" + runner.provider()
						+ ", model=" + runner.model()
						+ ", reasoning=" + runner.reasoning()
						+ ", service=fast, seed=-1950884254474434485"
						+ ", target=01:50, stage=" + runner.routeStage() + ", active=" + runner.isRunning()),
				false
		);
		return 1;
	}

	/**
	 * The runner is stopped first, then the timer; SpeedrunTimer.stop yields an optional time, and
	 * an empty result leaves out the "Final time" sentence.
	 */
	private static int stop(class_2168 source) throws CommandSyntaxException {
		class_3222 player = source.method_9207();
		AiRunnerEntity runner = nearestRunner(player);
		runner.stop();
		String timer = SpeedrunTimer.stop(player, runner)
				.map(value -> " Final time: " + value + ".")
				.orElse("");
		source.method_9226(() -> class_2561.method_43470("AI Runner stopped." + timer), false);
		return 1;
	}

	/**
	 * Refuses to start unless the server's method_30002 world reports TARGET_SEED and the runner
	 * is in the Overworld (class_1937.field_25179). Those failures send an error and return 0
	 * instead of throwing. On success the locked provider, model and reasoning are applied again,
	 * which resets a runner changed since summon, before startRun and SpeedrunTimer.start run in
	 * that order.
	 */
	private static int start(class_2168 source) throws CommandSyntaxException {
		class_3222 player = source.method_9207();
		AiRunnerEntity runner = nearestRunner(player);
		long actualSeed = player.method_5682().method_30002().method_8412();
		// Must match the seed shown by status and named in this error text.
		if (actualSeed != SpeedrunStrategy.TARGET_SEED) {
			source.method_9213(class_2561.method_43470("Wrong world seed: " + actualSeed
					+ ". Create/load Minecraft 1.21.1 with seed "
					+ "-1950884254474434485."));
			return 0;
		}

		if (runner.method_37908().method_27983() != class_1937.field_25179) {
			source.method_9213(class_2561.method_43470("The runner must be in the Overworld before /start. "
					+ "Spawn a fresh one at world spawn."));
			return 0;
		}

		runner.connect(AiProvider.CODEX.argument());
		runner.setModel(SpeedrunStrategy.LOCKED_MODEL);
		runner.setReasoning(SpeedrunStrategy.LOCKED_REASONING);
		runner.startRun();
		SpeedrunTimer.start(player, runner);
		source.method_9226(
				() -> class_2561.method_43470("Legal survival run started: no teleports, free items, block phasing, "
						+ "forced portals, or scripted dragon damage. Codex/Luna/low/fast; 01:50 is aspirational."),
				false
		);
		return 1;
	}

	/**
	 * Opens a screen for the player whose handler is built around the nearest runner, titled with
	 * that runner's current model.
	 */
	private static int inspect(class_2168 source)
			throws CommandSyntaxException {
		class_3222 player = source.method_9207();
		AiRunnerEntity runner = nearestRunner(player);
		class_2561 title = class_2561.method_43470("AI Runner • " + runner.model());
		player.method_17355(new class_747((syncId, playerInventory, viewer) ->
				new RunnerInventoryScreenHandler(syncId, playerInventory, runner), title));
		return 1;
	}

	private static int modelStatus(class_2168 source)
			throws CommandSyntaxException {
		AiRunnerEntity runner = nearestRunner(source.method_9207());
		source.method_9226(
				() -> class_2561.method_43470("Current AI model: " + runner.model()
						+ " (locked for the legal survival route; reasoning=low"
						+ ", fast service tier)."),
				false
		);
		return 1;
	}

	private static int reasoningStatus(class_2168 source)
			throws CommandSyntaxException {
		AiRunnerEntity runner = nearestRunner(source.method_9207());
		source.method_9226(
				() -> class_2561.method_43470("Reasoning mode: " + runner.reasoning()
						+ ". Locked to low; fast mode is enabled and every world action is survival-validated."),
				false
		);
		return 1;
	}

	/**
	 * The mode is checked against REASONING_MODES, but LOCKED_REASONING is always what gets
	 * stored, the only entry of that list.
	 */
	private static int setReasoning(class_2168 source, String reasoning)
			throws CommandSyntaxException {
		if (!REASONING_MODES.contains(reasoning)) {
			throw new IllegalArgumentException("Choose: " + String.join(", ", REASONING_MODES));
		}

		AiRunnerEntity runner = nearestRunner(source.method_9207());
		runner.setReasoning(SpeedrunStrategy.LOCKED_REASONING);
		source.method_9226(
				() -> class_2561.method_43470("Reasoning stays locked to low for the record route; "
						+ "fast mode remains enabled."),
				false
		);
		return 1;
	}

	/**
	 * Same pattern as setReasoning: any entry of CODEX_MODELS is accepted, but LOCKED_MODEL is
	 * always stored, as in summon and start.
	 */
	private static int setModel(class_2168 source, String model)
			throws CommandSyntaxException {
		if (!CODEX_MODELS.contains(model)) {
			throw new IllegalArgumentException("Choose: " + String.join(", ", CODEX_MODELS));
		}

		AiRunnerEntity runner = nearestRunner(source.method_9207());
		runner.setModel(SpeedrunStrategy.LOCKED_MODEL);
		source.method_9226(
				() -> class_2561.method_43470("AI model stays locked to gpt-5.6-luna "
						+ "(fastest Codex model available with ChatGPT login)."),
				false
		);
		return 1;
	}

	/**
	 * The runner is looked up before the blank check, so with no runner the missing-runner error
	 * wins over the blank-message one. The player's own line is echoed at once, and the reply from
	 * LocalGatewayClient.requestChat arrives later.
	 */
	private static int messageAi(class_2168 source, String message)
			throws CommandSyntaxException {
		class_3222 player = source.method_9207();
		AiRunnerEntity runner = nearestRunner(player);
		if (message.isBlank()) throw new IllegalArgumentException("Write a message after /msg.");
		player.method_7353(class_2561.method_43470("Du → AI: ").method_27692(class_124.field_1080)
				.method_10852(class_2561.method_43470(message)), false);
		// thenAccept runs on whichever thread completes the future, so the reply is queued through
		// the server's execute; it is skipped if method_31481 is true for the player by then.
		LocalGatewayClient.requestChat((class_3218)runner.method_37908(), runner, message).thenAccept(reply -> player.method_5682().execute(() -> {
			if (!player.method_31481()) player.method_7353(class_2561.method_43470("AI → Du: ").method_27692(class_124.field_1075).method_10852(class_2561.method_43470(reply)), false);
		}));
		return 1;
	}

	/**
	 * Ignores the parsed targets and message arguments and keeps everything after the first space
	 * of the raw input, trimmed. For the input msg Alex hi, the message is "Alex hi", so target
	 * text stays in what the runner receives. With no space the message is empty, and messageAi
	 * rejects it as blank.
	 */
	private static int messageAiFromCommand(CommandContext<class_2168> context)
			throws CommandSyntaxException {
		String input = context.getInput();
		int separator = input.indexOf(' ');
		String message = separator < 0 ? "" : input.substring(separator + 1).trim();
		return messageAi(context.getSource(), message);
	}

	/**
	 * Leaves the choice of runner to RunnerLocator.forObserver; an empty result becomes an
	 * IllegalStateException that tells the user to summon one. Runtime exceptions, that one
	 * included, and linkage errors are logged and then rethrown unchanged.
	 */
	private static AiRunnerEntity nearestRunner(class_3222 player) {
		try {
			return RunnerLocator.forObserver(player.method_5682(), player)
					.orElseThrow(() -> new IllegalStateException("No AI Runner exists. Run /summon ai first."));
		} catch (RuntimeException | LinkageError error) {
			AiSpeedrunnerMod.LOGGER.error("Could not locate the AI Runner for a command", error);
			throw error;
		}
	}
}
