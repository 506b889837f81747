/*
 * Collects a bounded picture of the runner's state and surroundings and serialises it as the JSON
 * body that LocalGatewayClient posts. from reads the runner, the world and the SpeedrunStrategy
 * plan in one pass. The private helpers turn the inventory, nearby blocks and visible entities
 * into short "id xN" or "id@x,y,z" strings. asJson writes every field by hand, passing each string
 * through escape, and renames the block and entity lists to nearbyBlocks and nearbyEntities.
 */
package dev.daniel.aispeedrunner.agent;

import dev.daniel.aispeedrunner.entity.AiRunnerEntity;
import dev.daniel.aispeedrunner.speedrun.SpeedrunStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

/**
 * Bounded, explainable game state.
 */
public record RunnerSnapshot(
		String provider,
		String model,
		String reasoning,
		String dimension,
		double x,
		double y,
		double z,
		float health,
		int food,
		float saturation,
		boolean onGround,
		long gameTime,
		long elapsedMillis,
		String seed,
		int targetSeconds,
		String stage,
		long stageDeadlineMillis,
		String stageGoal,
		boolean overdue,
		String objective,
		String lastActionResult,
		String navigationTarget,
		List<String> inventory,
		List<String> blocks,
		List<String> entities
) {
	/**
	 * Builds the state sent with every decision and chat request. The list sections are capped (96
	 * blocks, 48 entities) to keep each request bounded. targetSeconds is always
	 * TARGET_SECONDS.
	 */
	public static RunnerSnapshot from(class_3218 world, AiRunnerEntity runner) {
		// The plan is computed once, so stage, deadline, goal and overdue all come from the same
		// result.
		SpeedrunStrategy.Plan plan = SpeedrunStrategy.plan(world, runner);
		return new RunnerSnapshot(
				runner.provider(),
				runner.model(),
				runner.reasoning(),
				world.method_27983().method_29177().toString(),
				runner.method_23317(),
				runner.method_23318(),
				runner.method_23321(),
				runner.method_6032(),
				runner.foodLevel(),
				runner.saturation(),
				runner.method_24828(),
				world.method_8510(),
				runner.elapsedRunMillis(),
				Long.toString(world.method_8503().method_30002().method_8412()),
				SpeedrunStrategy.TARGET_SECONDS,
				plan.stage(),
				plan.deadlineMillis(),
				plan.goal(),
				plan.overdue(),
				runner.getObjective(),
				runner.lastActionResult(),
				navigationTarget(runner),
				inventory(runner),
				blocks(world, runner),
				entities(world, runner)
		);
	}

	/**
	 * Builds the JSON by string concatenation. escape throws NullPointerException on null, so
	 * every string component must be non-null. Numbers and booleans use Java's own text form.
	 */
	public String asJson() {
		return "{"
				+ "\"provider\":\"" + escape(provider) + "\","
				+ "\"model\":\"" + escape(model) + "\","
				+ "\"reasoning\":\"" + escape(reasoning) + "\","
				+ "\"dimension\":\"" + escape(dimension) + "\","
				+ "\"x\":" + x + ","
				+ "\"y\":" + y + ","
				+ "\"z\":" + z + ","
				+ "\"health\":" + health + ","
				+ "\"food\":" + food + ","
				+ "\"saturation\":" + saturation + ","
				+ "\"onGround\":" + onGround + ","
				+ "\"gameTime\":" + gameTime + ","
				+ "\"elapsedMillis\":" + elapsedMillis + ","
				+ "\"seed\":\"" + escape(seed) + "\","
				+ "\"targetSeconds\":" + targetSeconds + ","
				+ "\"stage\":\"" + escape(stage) + "\","
				+ "\"stageDeadlineMillis\":" + stageDeadlineMillis + ","
				+ "\"stageGoal\":\"" + escape(stageGoal) + "\","
				+ "\"overdue\":" + overdue + ","
				+ "\"objective\":\"" + escape(objective) + "\","
				+ "\"lastActionResult\":\"" + escape(lastActionResult) + "\","
				+ "\"navigationTarget\":\"" + escape(navigationTarget) + "\","
				+ "\"inventory\":" + stringArray(inventory) + ","
				+ "\"nearbyBlocks\":" + stringArray(blocks) + ","
				+ "\"nearbyEntities\":" + stringArray(entities)
				+ "}";
	}

	private static String navigationTarget(AiRunnerEntity runner) {
		// Gives "idle" when method_6357 reports true. Otherwise it gives the position from
		// method_6355 as three integers joined by commas, for example "12,64,-7".
		if (runner.method_5942().method_6357()) return "idle";
		class_2338 target = runner.method_5942().method_6355();
		return target.method_10263() + "," + target.method_10264() + "," + target.method_10260();
	}

	/**
	 * Adds one "id xN" entry per non-empty slot in slot order, plus one "equipped:id" entry when
	 * method_6047 holds something. This list has no cap.
	 */
	private static List<String> inventory(AiRunnerEntity runner) {
		List<String> result = new ArrayList<>();
		for (int slot = 0; slot < runner.getRunnerInventory().method_5439(); slot++) {
			class_1799 stack = runner.getRunnerInventory().method_5438(slot);
			if (!stack.method_7960()) {
				result.add(class_7923.field_41178.method_10221(stack.method_7909()) + " x" + stack.method_7947());
			}
		}
		if (!runner.method_6047().method_7960()) {
			result.add("equipped:" + class_7923.field_41178.method_10221(runner.method_6047().method_7909()));
		}
		return result;
	}

	private static List<String> blocks(class_3218 world, AiRunnerEntity runner) {
		class_2338 center = runner.method_24515();
		List<String> result = new ArrayList<>();
		Map<String, Integer> counts = new HashMap<>();
		// Which positions survive the caps depends on the order in which method_25996 yields them.
		for (class_2338 pos : class_2338.method_25996(center, 16, 8, 16)) {
			if (result.size() >= 96) break;
			if (world.method_8320(pos).method_26215()) continue;
			// Skips positions with no clear path from the runner to the point that
			// class_243.method_24953 derives from the position.
			if (!RunnerActionExecutor.hasClearPathToPoint(world, runner, class_243.method_24953(pos))) continue;
			String id = class_7923.field_41175.method_10221(world.method_8320(pos).method_26204()).toString();
			// Per-id caps keep common blocks from filling the list: ids ending in :stone or
			// :deepslate stop at 12, :grass_block or :dirt at 3, and all others at 16. With 20
			// reachable stone positions, only the first 12 are listed. The suffix test ignores the
			// namespace.
			int limit = id.endsWith(":stone") || id.endsWith(":deepslate") ? 12
					: id.endsWith(":grass_block") || id.endsWith(":dirt") ? 3 : 16;
			int seen = counts.getOrDefault(id, 0);
			if (seen >= limit) continue;
			counts.put(id, seen + 1);
			result.add(id + "@" + pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260());
		}
		return result;
	}

	private static List<String> entities(class_3218 world, AiRunnerEntity runner) {
		List<String> result = new ArrayList<>();
		// The search box grows by 128 in class_1937.field_25181 and by 32 elsewhere. Candidates
		// must also pass method_5805 and method_6057.
		int radius = world.method_27983() == class_1937.field_25181 ? 128 : 32;
		for (class_1297 entity : world.method_8333(runner, runner.method_5829().method_1014(radius),
				candidate -> candidate.method_5805() && runner.method_6057(candidate))) {
			if (result.size() >= 48) break;
			// Coordinates are cast to int, which truncates toward zero, so -3.7 becomes -3.
			result.add(class_7923.field_41177.method_10221(entity.method_5864()) + "@" + (int) entity.method_23317() + "," + (int) entity.method_23318() + "," + (int) entity.method_23321());
		}
		return result;
	}

	/**
	 * For the values a and b"c this gives ["a","b\"c"]; an empty list gives [].
	 */
	private static String stringArray(List<String> values) {
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < values.size(); i++) {
			if (i > 0) json.append(',');
			json.append('"').append(escape(values.get(i))).append('"');
		}
		return json.append(']').toString();
	}

	/**
	 * Backslashes are doubled first so the backslashes added by the later replacements are not
	 * doubled again. Other control characters, such as tab, pass through unchanged.
	 */
	private static String escape(String value) {
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}
}
