/*
 * Runs once at mod start-up and wires the mod together in a fixed order: entity types, the
 * server-to-client payload type for OpenProviderPagePayload, the speedrun timer, then the
 * commands. It ends with one info log line.
 */
package dev.daniel.aispeedrunner;

import dev.daniel.aispeedrunner.command.AiCommands;
import dev.daniel.aispeedrunner.entity.ModEntities;
import dev.daniel.aispeedrunner.network.OpenProviderPagePayload;
import dev.daniel.aispeedrunner.speedrun.SpeedrunTimer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AiSpeedrunnerMod implements ModInitializer {
	/**
	 * Also used as the name of the shared logger.
	 */
	public static final String MOD_ID = "ai-speedrunner";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		ModEntities.initialize();
		PayloadTypeRegistry.playS2C().register(OpenProviderPagePayload.ID, OpenProviderPagePayload.CODEC);
		SpeedrunTimer.initialize();
		AiCommands.initialize();
		LOGGER.info("AI Speedrunner initialized");
	}
}
