/*
 * Turns a gateway reply into a RunnerAction by scanning the text with regular expressions instead
 * of a JSON parser, so each field comes from the first matching key anywhere in the body, nested
 * or not. Only an action name that matches a Type constant is required. Coordinates default to
 * NaN, and item and note default to an empty string.
 */
package dev.daniel.aispeedrunner.agent;

import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public record RunnerAction(
		Type type,
		double x,
		double y,
		double z,
		String item,
		String note
) {
	private static final Pattern ACTION = Pattern.compile("\\\"action\\\"\\s*:\\s*\\\"([a-z_]+)\\\"", Pattern.CASE_INSENSITIVE);
	private static final Pattern NUMBER = Pattern.compile("\\\"(%s)\\\"\\s*:\\s*(-?\\d+(?:\\.\\d+)?)");
	private static final Pattern NOTE = Pattern.compile("\\\"note\\\"\\s*:\\s*\\\"([^\\\"]{0,120})\\\"");
	private static final Pattern ITEM = Pattern.compile("\\\"item\\\"\\s*:\\s*\\\"([^\\\"]{0,80})\\\"");

	/**
	 * For {"action":"Move","x":10,"z":-3.5} the result is MOVE at 10.0, NaN, -3.5 with an empty
	 * item and note. "teleport" matches no Type, so it gives an empty Optional.
	 */
	public static Optional<RunnerAction> parse(String json) {
		Matcher action = ACTION.matcher(json);
		if (!action.find()) return Optional.empty();
		final Type type;
		try {
			type = Type.valueOf(action.group(1).toUpperCase(Locale.ROOT));
		} catch (IllegalArgumentException ignored) {
			return Optional.empty();
		}
		return Optional.of(new RunnerAction(
				type,
				number(json, "x"),
				number(json, "y"),
				number(json, "z"),
				string(ITEM, json),
				string(NOTE, json)
		));
	}

	private static double number(String json, String name) {
		Matcher matcher = Pattern.compile(NUMBER.pattern().formatted(name)).matcher(json);
		return matcher.find() ? Double.parseDouble(matcher.group(2)) : Double.NaN;
	}

	private static String string(Pattern pattern, String json) {
		Matcher matcher = pattern.matcher(json);
		return matcher.find() ? matcher.group(1) : "";
	}

	public enum Type {
		MOVE,
		BREAK_BLOCK,
		ATTACK_NEAREST,
		PICKUP_NEAREST,
		PLACE_BLOCK,
		CRAFT,
		SMELT,
		EQUIP,
		USE_ITEM,
		LOOT_CONTAINER,
		BARTER_PIGLIN,
		ENTER_PORTAL,
		WAIT,
		STOP
	}
}
