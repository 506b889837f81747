/*
 * Crafts a fixed set of outputs straight into the runner's inventory, with no crafting grid. craft
 * resolves the id string to an item and handles field_8695 by two rules of its own. Any other
 * output goes through a hard-coded Recipe: the table requirement and ingredient totals are
 * checked, the ingredients are taken slot by slot, and the output is inserted. Each success calls
 * method_5431 on the inventory, and each failed check returns false before anything is consumed.
 */
package dev.daniel.aispeedrunner.agent;

import dev.daniel.aispeedrunner.entity.AiRunnerEntity;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3489;
import net.minecraft.class_7923;

/**
 * Deterministic subset for planks, sticks, stone tools and core progress items.
 */
public final class RunnerCrafting {
	private RunnerCrafting() {
	}

	/**
	 * An id that doesn't parse, or isn't in the item registry, leaves output null. It then matches
	 * neither branch, recipe returns null, and the call gives false.
	 */
	public static boolean craft(class_3218 world, AiRunnerEntity runner, String rawOutput) {
		class_1792 output = item(rawOutput);
		// Ingot output: split a storage block, or join nine nuggets at a table
		if (output == class_1802.field_8695) {
			// The one-item rule is tried first, so when one field_8494 and nine field_8397 are
			// both present, only the field_8494 is used.
			if (count(runner, stack -> stack.method_31574(class_1802.field_8494)) >= 1) {
				consume(runner, exact(class_1802.field_8494, 1));
				runner.method_5775(runner.getRunnerInventory().method_5491(new class_1799(class_1802.field_8695, 9)));
				runner.getRunnerInventory().method_5431();
				return true;
			}
			// Unlike the one-item rule, this path needs a reachable table, and that is checked
			// before the nine are taken.
			if (count(runner, stack -> stack.method_31574(class_1802.field_8397)) >= 9) {
				if (!hasReachableCraftingTable(world, runner)) return false;
				consume(runner, exact(class_1802.field_8397, 9));
				runner.method_5775(runner.getRunnerInventory().method_5491(new class_1799(class_1802.field_8695)));
				runner.getRunnerInventory().method_5431();
				return true;
			}
			return false;
		}

		Recipe recipe = recipe(output);
		if (recipe == null) return false;
		if (recipe.needsTable && !hasReachableCraftingTable(world, runner)) return false;
		// Totals are checked per ingredient across the whole inventory, so nothing is taken unless
		// all are present. For example, field_8647 needs at least three tagged items and two
		// field_8600.
		if (!hasAll(runner, recipe.ingredients)) return false;
		recipe.ingredients.forEach(ingredient -> consume(runner, ingredient));
		// Output that finds no room is dropped at the runner's feet.
		runner.method_5775(runner.getRunnerInventory().method_5491(new class_1799(recipe.output, recipe.count)));
		runner.getRunnerInventory().method_5431();
		return true;
	}

	/**
	 * Builds a fresh Recipe on each call from a chain of identity checks. Each output appears
	 * once, so the order doesn't matter, and null or any unlisted item yields null. needsTable is
	 * false only for field_8118, field_8600, field_8465, field_8183, field_8449 and field_19044.
	 * Example: field_8118 turns one item of tag field_15539 into four.
	 */
	private static Recipe recipe(class_1792 output) {
		Ingredient stick = exact(class_1802.field_8600, 1);
		if (output == class_1802.field_8118) return new Recipe(output, 4, false, List.of(new Ingredient(stack -> stack.method_31573(class_3489.field_15539), 1)));
		if (output == class_1802.field_8600) return new Recipe(output, 4, false, List.of(new Ingredient(stack -> stack.method_31573(class_3489.field_15537), 2)));
		if (output == class_1802.field_8465) return new Recipe(output, 1, false, List.of(new Ingredient(stack -> stack.method_31573(class_3489.field_15537), 4)));
		if (output == class_1802.field_8647) return new Recipe(output, 1, true, List.of(new Ingredient(stack -> stack.method_31573(class_3489.field_15537), 3), exact(class_1802.field_8600, 2)));
		if (output == class_1802.field_8406) return new Recipe(output, 1, true, List.of(new Ingredient(stack -> stack.method_31573(class_3489.field_15537), 3), exact(class_1802.field_8600, 2)));
		if (output == class_1802.field_8387) return new Recipe(output, 1, true, List.of(exact(class_1802.field_20412, 3), exact(class_1802.field_8600, 2)));
		if (output == class_1802.field_8062) return new Recipe(output, 1, true, List.of(exact(class_1802.field_20412, 3), exact(class_1802.field_8600, 2)));
		if (output == class_1802.field_8403) return new Recipe(output, 1, true, List.of(exact(class_1802.field_8620, 3), exact(class_1802.field_8600, 2)));
		if (output == class_1802.field_8475) return new Recipe(output, 1, true, List.of(exact(class_1802.field_8620, 3), exact(class_1802.field_8600, 2)));
		if (output == class_1802.field_8377) return new Recipe(output, 1, true, List.of(exact(class_1802.field_8477, 3), exact(class_1802.field_8600, 2)));
		if (output == class_1802.field_8091) return new Recipe(output, 1, true, List.of(new Ingredient(stack -> stack.method_31573(class_3489.field_15537), 2), stick));
		if (output == class_1802.field_8528) return new Recipe(output, 1, true, List.of(exact(class_1802.field_20412, 2), stick));
		if (output == class_1802.field_8371) return new Recipe(output, 1, true, List.of(exact(class_1802.field_8620, 2), stick));
		if (output == class_1802.field_8732) return new Recipe(output, 1, true, List.of(exact(class_1802.field_20412, 8)));
		if (output == class_1802.field_8550) return new Recipe(output, 1, true, List.of(exact(class_1802.field_8620, 3)));
		if (output == class_1802.field_8884) return new Recipe(output, 1, true, List.of(exact(class_1802.field_8620, 1), exact(class_1802.field_8145, 1)));
		if (output == class_1802.field_8183) return new Recipe(output, 2, false, List.of(exact(class_1802.field_8894, 1)));
		if (output == class_1802.field_8449) return new Recipe(output, 1, false, List.of(exact(class_1802.field_8634, 1), exact(class_1802.field_8183, 1)));
		if (output == class_1802.field_8229) return new Recipe(output, 1, true, List.of(exact(class_1802.field_8861, 3)));
		if (output == class_1802.field_8102) return new Recipe(output, 1, true, List.of(exact(class_1802.field_8600, 3), exact(class_1802.field_8276, 3)));
		if (output == class_1802.field_8107) return new Recipe(output, 4, true, List.of(exact(class_1802.field_8145, 1), exact(class_1802.field_8600, 1), exact(class_1802.field_8153, 1)));
		if (output == class_1802.field_8255) return new Recipe(output, 1, true, List.of(new Ingredient(stack -> stack.method_31573(class_3489.field_15537), 6), exact(class_1802.field_8620, 1)));
		if (output == class_1802.field_19044) return new Recipe(output, 1, false, List.of(exact(class_1802.field_8276, 4)));
		if (output == class_1802.field_8258) return new Recipe(output, 1, true, List.of(new Ingredient(stack -> stack.method_31573(class_3489.field_15544), 3), new Ingredient(stack -> stack.method_31573(class_3489.field_15537), 3)));
		return null;
	}

	private static boolean hasReachableCraftingTable(class_3218 world, AiRunnerEntity runner) {
		// Walks the positions that method_25996 yields around method_24515 with arguments 5, 4, 5.
		// It stops at the first block state matching class_2246.field_9980 that
		// RunnerActionExecutor.canReachVisibleBlock accepts, and gives false if there is none.
		for (class_2338 pos : class_2338.method_25996(runner.method_24515(), 5, 4, 5)) {
			if (world.method_8320(pos).method_27852(class_2246.field_9980)
					&& RunnerActionExecutor.canReachVisibleBlock(world, runner, pos)) {
				return true;
			}
		}
		return false;
	}

	private static Ingredient exact(class_1792 item, int count) {
		return new Ingredient(stack -> stack.method_31574(item), count);
	}

	private static boolean hasAll(AiRunnerEntity runner, List<Ingredient> ingredients) {
		return ingredients.stream().allMatch(ingredient -> count(runner, ingredient.matches) >= ingredient.count);
	}

	/**
	 * Sums method_7947 over every slot whose stack passes the predicate, so items spread over
	 * several slots count together; 2 in one slot and 3 in another give 5.
	 */
	private static int count(AiRunnerEntity runner, Predicate<class_1799> predicate) {
		int total = 0;
		for (int slot = 0; slot < runner.getRunnerInventory().method_5439(); slot++) {
			class_1799 stack = runner.getRunnerInventory().method_5438(slot);
			if (predicate.test(stack)) total += stack.method_7947();
		}
		return total;
	}

	/**
	 * Takes from slots in index order until the count is met. It relies on totals having been
	 * checked first and stops quietly if the inventory runs out.
	 */
	private static void consume(AiRunnerEntity runner, Ingredient ingredient) {
		int remaining = ingredient.count;
		for (int slot = 0; slot < runner.getRunnerInventory().method_5439() && remaining > 0; slot++) {
			class_1799 stack = runner.getRunnerInventory().method_5438(slot);
			if (!ingredient.matches.test(stack)) continue;
			int used = Math.min(remaining, stack.method_7947());
			stack.method_7934(used);
			remaining -= used;
		}
	}

	/**
	 * Returns null for an id that method_12829 cannot parse or that the registry lacks.
	 */
	private static class_1792 item(String rawId) {
		class_2960 id = class_2960.method_12829(rawId);
		return id != null && class_7923.field_41178.method_10250(id) ? class_7923.field_41178.method_10223(id) : null;
	}

	/**
	 * count is the total needed across all slots, not per slot.
	 */
	private record Ingredient(Predicate<class_1799> matches, int count) {
	}

	/**
	 * count is how many of output a single craft yields.
	 */
	private record Recipe(class_1792 output, int count, boolean needsTable, List<Ingredient> ingredients) {
	}
}
