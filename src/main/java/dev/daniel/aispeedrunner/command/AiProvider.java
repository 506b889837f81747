/*
 * Lists the AI providers the connect command recognizes, pairing each lowercase command argument
 * with the setup page used when the gateway supplies no authentication URL.
 */
package dev.daniel.aispeedrunner.command;

import java.util.Arrays;
import java.util.Optional;

public enum AiProvider {
	CODEX("codex", "https://developers.openai.com/codex/auth"),
	GPT("gpt", "https://platform.openai.com/docs/quickstart"),
	CLAUDE("claude", "https://console.anthropic.com/"),
	GEMINI("gemini", "https://aistudio.google.com/app/apikey");

	private final String argument;
	private final String setupUrl;

	AiProvider(String argument, String setupUrl) {
		this.argument = argument;
		this.setupUrl = setupUrl;
	}

	public String argument() {
		return this.argument;
	}

	public String setupUrl() {
		return this.setupUrl;
	}

	/**
	 * Matches argument names ignoring case, so "Codex" finds CODEX; a null or unknown value gives
	 * an empty Optional.
	 */
	public static Optional<AiProvider> parse(String value) {
		return Arrays.stream(values())
				.filter(provider -> provider.argument.equalsIgnoreCase(value))
				.findFirst();
	}
}
