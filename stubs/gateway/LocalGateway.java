// Stand-in for the local AI gateway, a language-model service with a sign-in: a small working replacement on loopback.
package gateway;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.Queue;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class LocalGateway {
	private static final String JSON = "application/json";
	private static final Set<String> ACTIONS = Set.of("move", "break_block", "attack_nearest", "pickup_nearest", "place_block", "craft",
			"smelt", "equip", "use_item", "loot_container", "barter_piglin", "enter_portal", "wait", "stop");
	private static final Pattern COORDINATE = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)");
	/** The target an objective names: "... @160,70,157". */
	private static final Pattern TARGET = Pattern.compile("@(-?\\d+),(-?\\d+),(-?\\d+)");
	private static final Queue<Decision> QUEUE = new ConcurrentLinkedQueue<>();

	public static void main(String[] args) throws IOException {
		System.out.println("Local gateway listening on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8765).getAddress());
	}

	/** Starts the gateway on the loopback address; stop() the returned server to end it. */
	public static HttpServer start(int port) throws IOException {
		QUEUE.clear();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", LocalGateway::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		if (method.equals("GET") && path.startsWith("/auth/") && path.length() > 6) {
			String provider = path.substring(6).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
			String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + provider + " sign-in</title></head><body><h1>" + provider
					+ "</h1><p>This local gateway needs no sign-in for " + provider + ". You can close this page.</p></body></html>";
			send(exchange, 200, "text/html", page, "sign-in page for " + provider);
		} else if (!method.equals("POST") || !(path.equals("/v1/chat") || path.equals("/v1/decision"))) {
			send(exchange, 404, JSON, "{\"error\":\"not found\"}", "not found");
		} else if (!(readBody(exchange) instanceof JsonObject request)) {
			send(exchange, 400, JSON, "{\"error\":\"body is not a JSON object\"}", "bad JSON");
		} else if (path.equals("/v1/chat")) {
			String reply = chat(request);
			JsonObject answer = new JsonObject();
			answer.addProperty("reply", reply);
			send(exchange, 200, JSON, answer.toString(), reply);
		} else {
			Decision decision = decide(request);
			send(exchange, 200, JSON, decision.json().toString(), decision.summary());
		}
	}

	private static void send(HttpExchange exchange, int status, String contentType, String body, String summary) throws IOException {
		try (exchange) {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
		}
		String shown = summary.length() > 80 ? summary.substring(0, 77) + "..." : summary;
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + status + " " + shown);
	}

	private static JsonElement readBody(HttpExchange exchange) throws IOException {
		try {
			return JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		} catch (JsonParseException malformed) {
			return null;
		}
	}

	/** Queues an instruction `<action> [x y z] [item] [note...]`, or answers from the snapshot. */
	private static String chat(JsonObject request) {
		String message = text(request, "message").trim();
		String[] words = message.isEmpty() ? new String[0] : message.split("\\s+");
		String action = words.length > 0 ? words[0].toLowerCase(Locale.ROOT) : "";
		if (ACTIONS.contains(action)) {
			int next = 1;
			String[] position = null;
			if (words.length > 3 && Arrays.stream(words, 1, 4).allMatch(word -> COORDINATE.matcher(word).matches())) {
				position = Arrays.stream(words, 1, 4).map(word -> new BigDecimal(word).toPlainString()).toArray(String[]::new);
				next = 4;
			}
			// An item id has a namespace (minecraft:oak_planks); the words after it are the note.
			String item = next < words.length && words[next].contains(":") ? words[next++] : "";
			Decision decision = decision(action, position, item, String.join(" ", Arrays.copyOfRange(words, next, words.length)));
			QUEUE.add(decision);
			return "Queued " + decision.summary() + " for my next decision (" + QUEUE.size() + " in queue).";
		}
		JsonObject snapshot = request.get("snapshot") instanceof JsonObject sent ? sent : new JsonObject();
		StringJoiner inventory = new StringJoiner(", ");
		if (snapshot.get("inventory") instanceof JsonArray entries)
			for (JsonElement entry : entries)
				if (entry instanceof JsonPrimitive value && value.isString())
					inventory.add(value.getAsString());
		String stage = text(snapshot, "stage");
		String goal = text(snapshot, "stageGoal").replaceAll("[.\\s]+$", "");
		return "Stage " + (stage.isEmpty() ? "UNKNOWN" : stage) + (goal.isEmpty() ? "" : ": " + goal) + ". I am at "
				+ Math.round(number(snapshot, "x")) + ", " + Math.round(number(snapshot, "y")) + ", " + Math.round(number(snapshot, "z"))
				+ " with health " + String.format(Locale.ROOT, "%.1f", number(snapshot, "health")) + " and food "
				+ Math.round(number(snapshot, "food")) + "; " + (inventory.length() == 0 ? "empty inventory" : "inventory: " + inventory) + ".";
	}

	/** The oldest queued instruction, else a move of at most 40 blocks toward the objective's @x,y,z, else wait. */
	private static Decision decide(JsonObject snapshot) {
		Decision queued = QUEUE.poll();
		if (queued != null)
			return new Decision(queued.json(), queued.summary() + " (from queue)");
		double x = number(snapshot, "x");
		double z = number(snapshot, "z");
		Matcher target = TARGET.matcher(text(snapshot, "objective"));
		if (target.find()) {
			// Only the horizontal distance counts; the runner keeps its height.
			double towardX = Double.parseDouble(target.group(1)) - x;
			double towardZ = Double.parseDouble(target.group(3)) - z;
			double distance = Math.hypot(towardX, towardZ);
			double share = Math.min(1, 40 / distance);
			if (distance > 8) {
				String[] step = {plainDecimal(x + towardX * share), plainDecimal(number(snapshot, "y")), plainDecimal(z + towardZ * share)};
				return decision("move", step, "", "walking toward " + target.group(1) + "," + target.group(2) + "," + target.group(3));
			}
		}
		return decision("wait", null, "", text(snapshot, "stageGoal"));
	}

	private static Decision decision(String action, String[] position, String item, String note) {
		item = fit(item, 80);
		JsonObject json = new JsonObject();
		json.addProperty("action", action);
		String summary = action;
		if (position != null) {
			// The mod reads plain decimals only: write exactly these digits.
			json.add("x", JsonParser.parseString(position[0]));
			json.add("y", JsonParser.parseString(position[1]));
			json.add("z", JsonParser.parseString(position[2]));
			summary += " " + String.join(" ", position);
		}
		json.addProperty("item", item);
		json.addProperty("note", fit(note, 120));
		return new Decision(json, item.isEmpty() ? summary : summary + " " + item);
	}

	private static String fit(String value, int limit) {
		String fitted = value.replace("\"", "").replaceAll("\\p{Cntrl}", " ");
		// The mod matches the raw JSON text: no double quotes, and an escaped character counts twice.
		while (new JsonPrimitive(fitted).toString().length() - 2 > limit)
			fitted = fitted.substring(0, fitted.length() - 1);
		return fitted;
	}

	private static String plainDecimal(double value) {
		return !Double.isFinite(value) ? "0" : BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	private static String text(JsonObject object, String key) {
		return object.get(key) instanceof JsonPrimitive value && value.isString() ? value.getAsString() : "";
	}

	private static double number(JsonObject object, String key) {
		return object.get(key) instanceof JsonPrimitive value && value.isNumber() && Double.isFinite(value.getAsDouble()) ? value.getAsDouble() : 0;
	}

	private record Decision(JsonObject json, String summary) {
	}
}
