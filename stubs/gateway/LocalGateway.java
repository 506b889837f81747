// A small working replacement of the local AI gateway (stand-in: the real service cannot be had here).
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.math.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.*;
import static java.nio.charset.StandardCharsets.UTF_8;

/** Loopback-only HTTP gateway: sign-in page, chat with an instruction queue, and decisions computed from the snapshot. */
public class LocalGateway {
	static final Set<String> ACTIONS = Set.of("move", "break_block", "attack_nearest", "pickup_nearest", "place_block", "craft", "smelt", "equip", "use_item", "loot_container", "barter_piglin", "enter_portal", "wait", "stop");
	/** Instructions queued by chat, oldest first, shared by all callers: {decision JSON, summary}. */
	static final Queue<String[]> QUEUE = new ConcurrentLinkedQueue<>();
	static final Pattern NUM = Pattern.compile("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?"), COORD = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)"), TARGET = Pattern.compile("@(-?\\d+),(-?\\d+),(-?\\d+)");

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

	static void handle(HttpExchange ex) throws IOException {
		String m = ex.getRequestMethod(), p = ex.getRequestURI().getPath(), type = "application/json", body, said;
		int code = 200;
		try {
			if (m.equals("GET") && p.startsWith("/auth/") && p.length() > 6) {
				String name = p.substring(6).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
				type = "text/html";
				body = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + " sign-in</title></head><body><h1>" + name + "</h1><p>This local gateway needs no sign-in for " + name + ". You can close this page.</p></body></html>";
				said = "sign-in page for " + name;
			} else if (m.equals("POST") && (p.equals("/v1/chat") || p.equals("/v1/decision"))) {
				Map<?, ?> in;
				try {
					in = (Map<?, ?>) new J(new String(ex.getRequestBody().readAllBytes(), UTF_8)).all();
				} catch (RuntimeException | StackOverflowError bad) {
					in = null;
				}
				if (in == null) {
					code = 400;
					body = "{\"error\":\"body is not a JSON object\"}";
					said = "bad JSON";
				} else if (p.equals("/v1/chat")) {
					said = chat(in);
					body = "{\"reply\":" + q(said) + "}";
				} else {
					String[] d = decide(in);
					body = d[0];
					said = d[1];
				}
			} else {
				code = 404;
				body = "{\"error\":\"not found\"}";
				said = "not found";
			}
			byte[] b = body.getBytes(UTF_8);
			ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
			ex.sendResponseHeaders(code, b.length);
			ex.getResponseBody().write(b);
			System.out.println(m + " " + p + " -> " + code + " " + (said.length() > 80 ? said.substring(0, 77) + "..." : said));
		} finally {
			ex.close();
		}
	}

	static String chat(Map<?, ?> in) {
		Map<?, ?> s = in.get("snapshot") instanceof Map<?, ?> o ? o : Map.of();
		String msg = in.get("message") instanceof String t ? t.trim() : "";
		String[] w = msg.isEmpty() ? new String[0] : msg.split("\\s+");
		String a = w.length > 0 ? w[0].toLowerCase(Locale.ROOT) : "";
		if (ACTIONS.contains(a)) {
			int i = 1;
			String[] c = null;
			if (w.length > 3 && COORD.matcher(w[1]).matches() && COORD.matcher(w[2]).matches() && COORD.matcher(w[3]).matches()) {
				c = new String[3];
				for (; i < 4; i++) c[i - 1] = new BigDecimal(w[i]).toPlainString();
			}
			String item = i < w.length && w[i].contains(":") ? w[i++] : "";
			String[] d = action(a, c, item, String.join(" ", Arrays.copyOfRange(w, i, w.length)));
			QUEUE.add(d);
			return "Queued " + d[1] + " for my next decision (" + QUEUE.size() + " in queue).";
		}
		List<String> inv = new ArrayList<>();
		if (s.get("inventory") instanceof List<?> l) for (Object o : l) if (o instanceof String t) inv.add(t);
		String goal = str(s, "stageGoal").replaceAll("[.\\s]+$", "");
		return "Stage " + (str(s, "stage").isEmpty() ? "UNKNOWN" : str(s, "stage")) + (goal.isEmpty() ? "" : ": " + goal) + ". I am at "
				+ Math.round(num(s, "x")) + ", " + Math.round(num(s, "y")) + ", " + Math.round(num(s, "z")) + " with health "
				+ String.format(Locale.ROOT, "%.1f", num(s, "health")) + " and food " + Math.round(num(s, "food")) + "; "
				+ (inv.isEmpty() ? "empty inventory" : "inventory: " + String.join(", ", inv)) + ".";
	}

	/** The oldest queued instruction, else a move of at most 40 blocks toward the objective's @x,y,z, else wait. */
	static String[] decide(Map<?, ?> s) {
		String[] queued = QUEUE.poll();
		if (queued != null) return new String[] {queued[0], queued[1] + " (from queue)"};
		double x = num(s, "x"), y = num(s, "y"), z = num(s, "z");
		Matcher t = TARGET.matcher(str(s, "objective"));
		if (t.find()) {
			double dx = Double.parseDouble(t.group(1)) - x, dz = Double.parseDouble(t.group(3)) - z, d = Math.hypot(dx, dz), f = Math.min(1, 40 / d);
			if (d > 8) return action("move", new String[] {fmt(x + dx * f), fmt(y), fmt(z + dz * f)}, "", "walking toward " + t.group(1) + "," + t.group(2) + "," + t.group(3));
		}
		return action("wait", null, "", str(s, "stageGoal"));
	}

	/** {decision JSON, summary}; item and note lose double quotes and fit the mod's 80/120 character limits. */
	static String[] action(String a, String[] c, String item, String note) {
		item = clean(item, 80);
		note = clean(note, 120);
		return new String[] {"{\"action\":\"" + a + "\"" + (c == null ? "" : ",\"x\":" + c[0] + ",\"y\":" + c[1] + ",\"z\":" + c[2]) + ",\"item\":" + q(item) + ",\"note\":" + q(note) + "}",
				a + (c == null ? "" : " " + String.join(" ", c)) + (item.isEmpty() ? "" : " " + item)};
	}

	static String clean(String v, int n) {
		v = v.replace("\"", "").replaceAll("\\p{Cntrl}", " ");
		v = v.substring(0, Math.min(n, v.length()));
		while (q(v).length() - 2 > n) v = v.substring(0, v.length() - 1);
		return v;
	}

	static String fmt(double v) {
		return Double.isFinite(v) ? BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() : "0";
	}

	static String str(Map<?, ?> s, String k) {
		return s.get(k) instanceof String v ? v : "";
	}

	static double num(Map<?, ?> s, String k) {
		return s.get(k) instanceof Double v && Double.isFinite(v) ? v : 0;
	}

	static String q(String v) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : v.toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		return b.append('"').toString();
	}

	/** Tiny JSON reader: objects become maps, arrays lists, numbers doubles; anything malformed throws. */
	static final class J {
		final String s;
		int i;

		J(String s) {
			this.s = s;
		}

		Object all() {
			Object v = val();
			ws();
			if (i < s.length()) throw bad();
			return v;
		}

		void ws() {
			while (i < s.length() && " \t\r\n".indexOf(s.charAt(i)) >= 0) i++;
		}

		char next() {
			return s.charAt(i++);
		}

		Object val() {
			ws();
			char c = next();
			if (c == '{') {
				Map<String, Object> m = new HashMap<>();
				ws();
				if (s.charAt(i) == '}') return skip(m);
				for (;;) {
					ws();
					if (next() != '"') throw bad();
					String k = str();
					ws();
					if (next() != ':') throw bad();
					m.put(k, val());
					ws();
					if ((c = next()) == '}') return m;
					if (c != ',') throw bad();
				}
			}
			if (c == '[') {
				List<Object> l = new ArrayList<>();
				ws();
				if (s.charAt(i) == ']') return skip(l);
				for (;;) {
					l.add(val());
					ws();
					if ((c = next()) == ']') return l;
					if (c != ',') throw bad();
				}
			}
			if (c == '"') return str();
			i--;
			for (String w : new String[] {"true", "false", "null"}) if (s.startsWith(w, i)) {
				i += w.length();
				return w.equals("null") ? null : w.equals("true");
			}
			Matcher n = NUM.matcher(s).region(i, s.length());
			if (!n.lookingAt()) throw bad();
			i = n.end();
			return Double.parseDouble(n.group());
		}

		static RuntimeException bad() {
			return new IllegalArgumentException("not JSON");
		}

		Object skip(Object empty) {
			i++;
			return empty;
		}

		String str() {
			StringBuilder b = new StringBuilder();
			for (char c; (c = next()) != '"'; b.append(c)) {
				if (c != '\\') continue;
				c = next();
				if (c == 'u') {
					String h = s.substring(i, i + 4);
					if (!h.matches("[0-9a-fA-F]{4}")) throw bad();
					c = (char) Integer.parseInt(h, 16);
					i += 4;
				} else {
					int k = "\"\\/bfnrt".indexOf(c);
					if (k < 0) throw bad();
					c = "\"\\/\b\f\n\r\t".charAt(k);
				}
			}
			return b.toString();
		}
	}
}
