/*
 * Turns each RunnerAction chosen for an AiRunnerEntity into a change in the world. execute
 * dispatches on the action type to a handler that checks distance, line of sight and inventory
 * contents, and then either acts at once or records a pending task. Two static maps keyed by the
 * runner's UUID hold work that spans ticks: a MiningTask for breaking a block and a UseTask for
 * eating. tick must run every game tick to advance them, and isBusy reports whether either is
 * pending. Handlers return false when a check fails, and on success set a status string, using the
 * action's note whenever it is not blank.
 */
package dev.daniel.aispeedrunner.agent;

import dev.daniel.aispeedrunner.entity.AiRunnerEntity;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1511;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1684;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2333;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2609;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4770;
import net.minecraft.class_4836;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

public final class RunnerActionExecutor {
	/**
	 * Compared in squared form by canReach, from the runner's eye position to a block's center, so
	 * the limit is 25.
	 */
	private static final double REACH = 5.0;
	/**
	 * Checked squared against the runner's own position, not its eyes, so a move target may be at
	 * most 2304 in squared distance.
	 */
	private static final double MAX_MOVE_DISTANCE = 48.0;
	/**
	 * Holds at most one task per runner, because put overwrites. A second BREAK_BLOCK therefore
	 * replaces the block being mined. The map is shared across worlds, so each task stores its
	 * dimension.
	 */
	private static final Map<UUID, MiningTask> MINING = new HashMap<>();
	/**
	 * Holds at most one pending meal per runner. It is independent of MINING, so a runner can mine
	 * and eat at the same time.
	 */
	private static final Map<UUID, UseTask> USING = new HashMap<>();

	private RunnerActionExecutor() {
	}

	/**
	 * Only pending mining or eating counts as busy. Movement and combat targets set by other
	 * handlers do not.
	 */
	public static boolean isBusy(AiRunnerEntity runner) {
		return MINING.containsKey(runner.method_5667()) || USING.containsKey(runner.method_5667());
	}

	/**
	 * Mining advances before eating. Each map is read afresh, so a task removed by STOP earlier in
	 * the tick is not advanced.
	 */
	public static void tick(class_3218 world, AiRunnerEntity runner) {
		tickMining(world, runner);
		tickUsing(runner);
	}

	/**
	 * The boolean tells the caller whether the action was accepted. For MOVE, PICKUP and BARTER
	 * that can mean a path was started, not that the goal was reached.
	 */
	public static boolean execute(class_3218 world, AiRunnerEntity runner, RunnerAction action) {
		return switch (action.type()) {
			case MOVE -> move(world, runner, action);
			case BREAK_BLOCK -> beginMining(world, runner, action);
			case ATTACK_NEAREST -> attackNearest(world, runner, action);
			case PICKUP_NEAREST -> pickupNearest(world, runner, action);
			case PLACE_BLOCK -> placeBlock(world, runner, action);
			case CRAFT -> craft(world, runner, action);
			case SMELT -> loadFurnace(world, runner, action);
			case EQUIP -> equip(runner, action);
			case USE_ITEM -> useItem(world, runner, action);
			case LOOT_CONTAINER -> lootNearestContainer(world, runner, action);
			case BARTER_PIGLIN -> barterWithPiglin(world, runner, action);
			case ENTER_PORTAL -> enterPortal(world, runner, action);
			// Stops the runner's navigation and accepts the action; no task is created.
			case WAIT -> {
				runner.method_5942().method_6340();
				runner.setStatus(action.note().isBlank() ? "waiting" : action.note());
				yield true;
			}
			case STOP -> {
				clearTasks(world, runner);
				runner.stop();
				yield true;
			}
		};
	}

	/**
	 * The finite check must come first: a NaN coordinate makes the distance comparison false and
	 * would otherwise pass. Example: runner at (0,64,0), target (30,64,40) gives 900+1600=2500,
	 * which exceeds 2304, so the move is rejected.
	 */
	private static boolean move(class_3218 world, AiRunnerEntity runner, RunnerAction action) {
		if (!finite(action.x(), action.y(), action.z())
				|| squaredDistance(runner, action.x(), action.y(), action.z()) > MAX_MOVE_DISTANCE * MAX_MOVE_DISTANCE)
			return false;
		class_2338 feet = class_2338.method_49637(action.x(), action.y(), action.z());
		// The target block and the block from method_10084 must both have empty collision shapes,
		// or the target is refused before any pathing.
		if (!world.method_8320(feet).method_26220(world, feet).method_1110()
				|| !world.method_8320(feet.method_10084()).method_26220(world, feet.method_10084()).method_1110())
			return false;
		// Runs before the path request, so the chunks the path needs are prepared first.
		runner.prepareLocalChunks(world);
		if (!runner.method_5942().method_6337(action.x(), action.y(), action.z(), 1.15)) {
			runner.setStatus("path blocked • choose a visible route or mine");
			return false;
		}
		runner.setStatus(action.note().isBlank() ? "moving" : action.note());
		return true;
	}

	/**
	 * Air and blocks with negative hardness are rejected. The tick count is fixed here from the
	 * item held at this moment, so swapping tools later does not change the duration.
	 */
	private static boolean beginMining(class_3218 world, AiRunnerEntity runner, RunnerAction action) {
		if (!finite(action.x(), action.y(), action.z()))
			return false;
		class_2338 pos = class_2338.method_49637(action.x(), action.y(), action.z());
		class_2680 state = world.method_8320(pos);
		if (!canReachVisibleBlock(world, runner, pos) || state.method_26215() || state.method_26214(world, pos) < 0)
			return false;
		int required = miningTicks(state, world, pos, runner.method_6047());
		MINING.put(runner.method_5667(), new MiningTask(pos.method_10062(), dimension(world), 0, required));
		// Navigation stops so the runner stays within reach while tickMining re-checks visibility
		// every tick.
		runner.method_5942().method_6340();
		runner.setStatus(action.note().isBlank() ? "mining " + class_7923.field_41175.method_10221(state.method_26204()) : action.note());
		return true;
	}

	private static void tickMining(class_3218 world, AiRunnerEntity runner) {
		MiningTask task = MINING.get(runner.method_5667());
		if (task == null)
			return;
		class_2680 state = world.method_8320(task.pos());
		// The task is dropped, with the crack overlay cleared by -1, if the runner changed
		// dimension, the block is already gone, or it left reach or sight.
		if (!task.dimension().equals(dimension(world)) || state.method_26215() || !canReachVisibleBlock(world, runner, task.pos())) {
			world.method_8517(runner.method_5628(), task.pos(), -1);
			MINING.remove(runner.method_5667());
			return;
		}
		int ticks = task.ticks() + 1;
		// The crack stage scales progress to 0–9. Example: requiredTicks 45 gives stage 2 at tick
		// 9 and stage 9 at tick 44. The long product avoids overflow, and max(1, …) guards
		// division by zero.
		int crack = Math.min(9, (int) ((long) ticks * 10L / Math.max(1, task.requiredTicks())));
		world.method_8517(runner.method_5628(), task.pos(), crack);
		if (ticks < task.requiredTicks()) {
			// Records are immutable, so each tick stores a new task carrying the incremented
			// count.
			MINING.put(runner.method_5667(), new MiningTask(task.pos(), task.dimension(), ticks, task.requiredTicks()));
			return;
		}
		// The overlay is cleared and the task removed before the break call, so a failed break
		// also ends the task. In that case the tool takes no damage and the status is left as it
		// was.
		world.method_8517(runner.method_5628(), task.pos(), -1);
		MINING.remove(runner.method_5667());
		if (world.method_8651(task.pos(), true, runner)) {
			damageHeldTool(runner);
			runner.setStatus("block mined • collecting real drops");
		}
	}

	/**
	 * Only a non-empty damageable stack loses one point, charged to slot field_6173.
	 */
	private static void damageHeldTool(AiRunnerEntity runner) {
		class_1799 held = runner.method_6047();
		if (!held.method_7960() && held.method_7963())
			held.method_7970(1, runner, class_1304.field_6173);
	}

	private static boolean attackNearest(class_3218 world, AiRunnerEntity runner, RunnerAction action) {
		// Candidates lie within a box grown by 48, must be alive and in line of sight, and exclude
		// other runners and class_1657. A non-blank item must equal the entity type's full id
		// string exactly.
		class_1297 target = world.method_8333(runner, runner.method_5829().method_1014(48.0), entity ->
					(entity instanceof class_1309 || entity instanceof class_1511)
							&& !(entity instanceof AiRunnerEntity) && !(entity instanceof class_1657)
							&& entity.method_5805() && runner.method_6057(entity)
							&& (action.item().isBlank()
							|| class_7923.field_41177.method_10221(entity.method_5864()).toString().equals(action.item())))
				.stream().min(Comparator.comparingDouble(runner::method_5858)).orElse(null);
		if (target == null)
			return false;
		// Only the target is stored here; this method deals no damage.
		runner.setCombatTarget(target);
		runner.setStatus(action.note().isBlank() ? "fighting visible target" : action.note());
		return true;
	}

	private static boolean pickupNearest(class_3218 world, AiRunnerEntity runner, RunnerAction action) {
		// The nearest visible live item entity within 16 is chosen by squared distance.
		class_1542 item = world.method_8390(class_1542.class, runner.method_5829().method_1014(16.0),
						entity -> entity.method_5805() && runner.method_6057(entity)).stream()
				.min(Comparator.comparingDouble(runner::method_5858)).orElse(null);
		if (item == null)
			return false;
		// Beyond 1.75 blocks (3.0625 squared) the runner only paths toward the item. Within it, a
		// copy goes into the inventory and the ground entity is removed or shrunk. Example: 64
		// items with room for 40 leaves 24 on the ground.
		if (runner.method_5858(item) > 1.75 * 1.75) {
			if (!runner.method_5942().method_6335(item, 1.15))
				return false;
		} else {
			class_1799 remainder = runner.getRunnerInventory().method_5491(item.method_6983().method_7972());
			if (remainder.method_7960())
				item.method_31472();
			else
				item.method_6979(remainder);
		}
		runner.setStatus(action.note().isBlank() ? "collecting visible drop" : action.note());
		return true;
	}

	private static boolean placeBlock(class_3218 world, AiRunnerEntity runner, RunnerAction action) {
		if (!finite(action.x(), action.y(), action.z()))
			return false;
		class_2338 pos = class_2338.method_49637(action.x(), action.y(), action.z());
		// The target cell must be within reach and replaceable, and must touch a non-air neighbor
		// that the runner can see.
		if (!canReach(runner, pos) || !world.method_8320(pos).method_45474() || !hasVisibleSupport(world, runner, pos))
			return false;
		// The held stack is preferred over inventory stacks, and only block items qualify.
		class_1799 stack = findUsableStack(runner, action.item());
		if (stack == null || !(stack.method_7909() instanceof class_1747 blockItem))
			return false;
		if (blockItem.method_7711() instanceof class_2244 bed)
			return placeBed(world, runner, pos, bed, stack, action.note());
		class_2680 placement = blockItem.method_7711().method_9564();
		// The block's default state must be allowed at pos and must not collide with entities,
		// judged from the runner's context.
		if (!placement.method_26184(world, pos) || !world.method_8628(placement, pos, class_3726.method_16195(runner)))
			return false;
		if (!world.method_8501(pos, placement))
			return false;
		// One item is consumed only after the block was actually set.
		stack.method_7934(1);
		runner.getRunnerInventory().method_5431();
		runner.setStatus(action.note().isBlank() ? "placed one block" : action.note());
		return true;
	}

	private static boolean placeBed(class_3218 world, AiRunnerEntity runner, class_2338 foot, class_2244 bed, class_1799 stack,
			String note) {
		// The head goes one block from the foot in the direction from the runner's yaw. This
		// matches how tryExplodePlacedBed finds the other half.
		class_2350 facing = class_2350.method_10150(runner.method_36454());
		class_2338 head = foot.method_10093(facing);
		// The head cell must be reachable and replaceable, and the blocks below both cells must
		// pass method_26212.
		if (!canReach(runner, head) || !world.method_8320(head).method_45474()
				|| !world.method_8320(foot.method_10074()).method_26212(world, foot.method_10074())
				|| !world.method_8320(head.method_10074()).method_26212(world, head.method_10074()))
			return false;
		// Both halves get the same facing and differ only in the part value: field_12557 for the
		// foot and field_12560 for the head.
		class_2680 footState = bed.method_9564().method_11657(class_2244.field_11177, facing).method_11657(class_2244.field_9967, class_2742.field_12557);
		class_2680 headState = bed.method_9564().method_11657(class_2244.field_11177, facing).method_11657(class_2244.field_9967, class_2742.field_12560);
		if (!world.method_8628(footState, foot, class_3726.method_16195(runner))
				|| !world.method_8628(headState, head, class_3726.method_16195(runner)))
			return false;
		if (!world.method_8501(foot, footState))
			return false;
		// If the head cannot be set, the foot just placed is removed, so no half bed remains and
		// no item is spent.
		if (!world.method_8501(head, headState)) {
			world.method_8650(foot, false);
			return false;
		}
		stack.method_7934(1);
		runner.getRunnerInventory().method_5431();
		runner.setStatus(note.isBlank() ? "placed bed" : note);
		return true;
	}

	private static boolean craft(class_3218 world, AiRunnerEntity runner, RunnerAction action) {
		// All recipe work happens in RunnerCrafting; this only sets the status on success.
		boolean crafted = RunnerCrafting.craft(world, runner, action.item());
		if (crafted)
			runner.setStatus(action.note().isBlank() ? "crafted one recipe" : action.note());
		return crafted;
	}

	private static boolean loadFurnace(class_3218 world, AiRunnerEntity runner, RunnerAction action) {
		class_1792 inputItem = item(action.item());
		// Only the two listed items are accepted. An unknown id gives null and fails this check
		// too.
		if (inputItem != class_1802.field_33400 && inputItem != class_1802.field_33402)
			return false;
		class_2609 furnace = nearestFurnace(world, runner);
		class_1799 input = findStack(runner, inputItem);
		if (furnace == null || input == null)
			return false;
		// slot 0 is the furnace input, slot 1 its fuel
		class_1799 fuel = furnace.method_5438(1).method_7960() ? findFuel(runner) : null;
		if (furnace.method_5438(1).method_7960() && fuel == null)
			return false;
		class_1799 furnaceInput = furnace.method_5438(0);
		// An occupied input slot must hold the same item and components and still have room.
		// Example: 63 of a 64 maximum accepts one more, and the next call is refused.
		if (!furnaceInput.method_7960() && (!class_1799.method_31577(furnaceInput, input) || furnaceInput.method_7947() >= furnaceInput.method_7914()))
			return false;
		// Exactly one item moves per call.
		if (furnaceInput.method_7960())
			furnace.method_5447(0, input.method_46651(1));
		else
			furnaceInput.method_7933(1);
		input.method_7934(1);
		// Fuel cannot be null here, because an empty fuel slot with no fuel was already rejected.
		if (furnace.method_5438(1).method_7960()) {
			furnace.method_5447(1, fuel.method_46651(1));
			fuel.method_7934(1);
		}
		furnace.method_5431();
		runner.getRunnerInventory().method_5431();
		runner.setStatus(action.note().isBlank() ? "loaded real furnace • waiting for cook time" : action.note());
		return true;
	}

	private static boolean equip(AiRunnerEntity runner, RunnerAction action) {
		// Only inventory slots are searched, never the hand, so an item cannot be equipped from
		// itself.
		class_1799 stack = findInventoryStack(runner, action.item());
		if (stack == null)
			return false;
		class_1799 previous = runner.method_6047();
		// The held stack is put back into the inventory first, and what fits leaves the hand. The
		// call aborts if any of it is left over, which stays held.
		class_1799 leftOver = previous.method_7960() ? class_1799.field_8037 : runner.getRunnerInventory().method_5491(previous.method_7972());
		// The hand shrinks by the amount that fit. Example: holding 10 with 3 left over leaves 3
		// in hand and the call aborts. An empty hand shrinks by 0.
		previous.method_7934(previous.method_7947() - leftOver.method_7947());
		if (!leftOver.method_7960())
			return false;
		// The hand gets one item, and the source stack loses that one.
		runner.method_6122(class_1268.field_5808, stack.method_46651(1));
		stack.method_7934(1);
		runner.getRunnerInventory().method_5431();
		runner.setStatus(action.note().isBlank() ? "selected " + action.item() : action.note());
		return true;
	}

	private static boolean useItem(class_3218 world, AiRunnerEntity runner, RunnerAction action) {
		// With finite coordinates, detonating a placed bed is tried before any inventory lookup.
		if (finite(action.x(), action.y(), action.z())
				&& tryExplodePlacedBed(world, runner, class_2338.method_49637(action.x(), action.y(), action.z()), action.item(), action.note()))
			return true;
		class_1799 stack = findUsableStack(runner, action.item());
		if (stack == null)
			return false;
		// A stack carrying component field_50075 is eaten regardless of coordinates. This is
		// refused at food level 20 or more, and otherwise queues a 32-tick task that records the
		// item, not the stack.
		if (stack.method_57824(class_9334.field_50075) != null) {
			if (runner.foodLevel() >= 20)
				return false;
			USING.put(runner.method_5667(), new UseTask(stack.method_7909(), 32));
			runner.method_5942().method_6340();
			runner.setStatus(action.note().isBlank() ? "eating" : action.note());
			return true;
		}
		if (!finite(action.x(), action.y(), action.z()))
			return false;
		class_2338 pos = class_2338.method_49637(action.x(), action.y(), action.z());
		// Pearls are tested before the reach check because throwEnderPearl applies its own
		// 64-block limit.
		if (stack.method_31574(class_1802.field_8634))
			return throwEnderPearl(world, runner, pos, stack, action.note());
		else if (!canReach(runner, pos))
			return false;
		// The two items place the same fire state. The first loses one durability point and the
		// second one count.
		if ((stack.method_31574(class_1802.field_8884) || stack.method_31574(class_1802.field_8814)) && world.method_8320(pos).method_45474()
				&& hasVisibleSupport(world, runner, pos)) {
			class_2680 fire = class_4770.method_24416(world, pos);
			if (!fire.method_26184(world, pos) || !world.method_8501(pos, fire))
				return false;
			if (stack.method_31574(class_1802.field_8884))
				stack.method_7970(1, runner, class_1304.field_6173);
			else
				stack.method_7934(1);
			runner.setStatus(action.note().isBlank() ? "ignited reachable block" : action.note());
			return true;
		} else if (stack.method_31574(class_1802.field_8705) && world.method_8320(pos).method_45474()
				&& hasVisibleSupport(world, runner, pos)) {
			// When comp_644 of the dimension is true, no block is set, yet the item is still
			// swapped for field_8550 and true is returned.
			if (!world.method_8597().comp_644() && !world.method_8501(pos, class_2246.field_10382.method_9564()))
				return false;
			replaceOne(runner, stack, class_1802.field_8550);
			return true;
		} else if (stack.method_31574(class_1802.field_8187) && world.method_8320(pos).method_45474()
				&& hasVisibleSupport(world, runner, pos)) {
			if (!world.method_8501(pos, class_2246.field_10164.method_9564()))
				return false;
			replaceOne(runner, stack, class_1802.field_8550);
			return true;
		} else if (stack.method_31574(class_1802.field_8550) && world.method_8320(pos).method_26227().method_15771()
				&& (world.method_8320(pos).method_27852(class_2246.field_10382)
				|| world.method_8320(pos).method_27852(class_2246.field_10164))
				&& canReachVisibleBlock(world, runner, pos)) {
			class_1792 replacement = world.method_8320(pos).method_27852(class_2246.field_10382)
				? class_1802.field_8705 : class_1802.field_8187;
			world.method_8650(pos, false);
			replaceOne(runner, stack, replacement);
			return true;
		} else if (stack.method_31574(class_1802.field_8449) && world.method_8320(pos).method_27852(class_2246.field_10398)
				&& canReachVisibleBlock(world, runner, pos)) {
			class_2680 frame = world.method_8320(pos);
			// A frame that already has field_10958 set is refused; otherwise it is set and one
			// item is consumed.
			if (frame.method_11654(class_2333.field_10958))
				return false;
			world.method_8501(pos, frame.method_11657(class_2333.field_10958, true));
			stack.method_7934(1);
			// This runs after every successful insert, so the portal forms on whichever insert
			// completes the ring.
			activateEndPortal(world, pos);
			return true;
		}
		return false;
	}

	/**
	 * The count goes 32, 31, … 1, and the food is consumed on the 32nd tick call. The stack is
	 * looked up again then, so if none is left, nothing is eaten.
	 */
	private static void tickUsing(AiRunnerEntity runner) {
		UseTask task = USING.get(runner.method_5667());
		if (task == null)
			return;
		if (task.ticks() > 1) {
			USING.put(runner.method_5667(), new UseTask(task.food(), task.ticks() - 1));
			return;
		}
		USING.remove(runner.method_5667());
		class_1799 food = findStack(runner, task.food());
		if (food != null)
			runner.consumeFood(food);
	}

	private static boolean throwEnderPearl(class_3218 world, AiRunnerEntity runner, class_2338 target, class_1799 stack,
			String note) {
		// The pearl starts 0.1 below eye height. The delta to the target block's center must be
		// between 1 and 64 blocks long.
		class_243 start = runner.method_33571().method_1031(0, -0.1, 0);
		class_243 delta = class_243.method_24953(target).method_1020(start);
		if (delta.method_1027() > 64.0 * 64.0 || delta.method_1027() < 1.0)
			return false;
		class_1684 pearl = new class_1684(world, runner);
		pearl.method_33574(start);
		pearl.method_7485(delta.field_1352, delta.field_1351, delta.field_1350, 1.5f, 1.0f);
		// The pearl is consumed only if the entity was added to the world.
		if (!world.method_8649(pearl))
			return false;
		stack.method_7934(1);
		runner.setStatus(note.isBlank() ? "threw real ender pearl" : note);
		return true;
	}

	private static boolean tryExplodePlacedBed(class_3218 world, AiRunnerEntity runner, class_2338 pos, String itemId,
			String note) {
		// Only runs when the requested id ends in "_bed", method_27352(world) is false, and the
		// block is reachable and visible.
		if (!itemId.endsWith("_bed") || class_2244.method_27352(world) || !canReachVisibleBlock(world, runner, pos))
			return false;
		class_2680 state = world.method_8320(pos);
		if (!(state.method_26204() instanceof class_2244))
			return false;
		class_2350 facing = state.method_11654(class_2244.field_11177);
		// From a head half the other half lies opposite the facing, and from a foot half along it.
		class_2338 other = pos.method_10093(state.method_11654(class_2244.field_9967) == class_2742.field_12560 ? facing.method_10153() : facing);
		// Both halves are removed before the explosion of power 5 with fire, centered on the
		// targeted block.
		world.method_8650(pos, false);
		if (world.method_8320(other).method_26204() instanceof class_2244)
			world.method_8650(other, false);
		class_243 center = class_243.method_24953(pos);
		world.method_8537(runner, center.field_1352, center.field_1351, center.field_1350, 5f, true, class_1937.class_7867.field_40889);
		runner.setStatus(note.isBlank() ? "triggered real bed explosion" : note);
		return true;
	}

	private static boolean lootNearestContainer(class_3218 world, AiRunnerEntity runner, RunnerAction action) {
		class_1263 container = null;
		double nearest = Double.MAX_VALUE;
		// The runner's block position is scanned in a box of 5 by 4 by 5 for non-empty inventories
		// that are visible and reachable. On equal distance the first found is kept.
		for (class_2338 pos : class_2338.method_25996(runner.method_24515(), 5, 4, 5)) {
			class_2586 blockEntity = world.method_8321(pos);
			if (!(blockEntity instanceof class_1263 inventory) || inventory.method_5442() || !canReachVisibleBlock(world, runner, pos))
				continue;
			double distance = pos.method_10262(runner.method_24515());
			if (distance < nearest) {
				nearest = distance;
				container = inventory;
			}
		}
		if (container == null)
			return false;
		// furnaces only give up their output slot
		for (int slot = container instanceof class_2609 ? 2 : 0;
				slot < (container instanceof class_2609 ? 3 : container.method_5439()); slot++) {
			// One stack moves per call, from the first non-empty slot. If none of it fits, the
			// call fails without trying later slots.
			class_1799 source = container.method_5438(slot);
			if (source.method_7960())
				continue;
			class_1799 remainder = runner.getRunnerInventory().method_5491(source.method_7972());
			int moved = source.method_7947() - remainder.method_7947();
			if (moved <= 0)
				return false;
			source.method_7934(moved);
			container.method_5431();
			runner.getRunnerInventory().method_5431();
			runner.setStatus(action.note().isBlank() ? "looted one visible stack" : action.note());
			return true;
		}
		return false;
	}

	private static boolean barterWithPiglin(class_3218 world, AiRunnerEntity runner, RunnerAction action) {
		// Needs a visible live piglin within 12 and a gold ingot stack from the hand or inventory.
		class_4836 piglin = world.method_8390(class_4836.class, runner.method_5829().method_1014(12.0),
						entity -> entity.method_5805() && runner.method_6057(entity)).stream()
				.min(Comparator.comparingDouble(runner::method_5858)).orElse(null);
		class_1799 gold = findUsableStack(runner, "minecraft:gold_ingot");
		if (piglin == null || gold == null)
			return false;
		// Beyond 3.5 blocks the result of path-finding is returned and nothing is thrown.
		if (runner.method_5858(piglin) > 3.5 * 3.5)
			return runner.method_5942().method_6335(piglin, 1.1);
		// The item is thrown at speed 0.35 toward the piglin's eyes, with 0.08 added upward, from
		// 0.25 below eye height.
		class_243 direction = piglin.method_33571().method_1020(runner.method_33571()).method_1029().method_1021(0.35);
		class_1542 thrown = new class_1542(world, runner.method_23317(), runner.method_23320() - 0.25, runner.method_23321(),
				new class_1799(class_1802.field_8695), direction.field_1352, direction.field_1351 + 0.08, direction.field_1350);
		thrown.method_6981(runner);
		thrown.method_6982(40);
		if (!world.method_8649(thrown))
			return false;
		// The found stack loses one only after the thrown entity spawned.
		gold.method_7934(1);
		runner.setStatus(action.note().isBlank() ? "threw gold to real piglin" : action.note());
		return true;
	}

	private static boolean enterPortal(class_3218 world, AiRunnerEntity runner, RunnerAction action) {
		class_2338 portal = nearestVisiblePortal(world, runner, action.item());
		if (portal == null)
			return false;
		// Only walks to the block's x and z center; entering the portal is left to the portal
		// block.
		if (!runner.method_5942().method_6337(portal.method_10263() + 0.5, portal.method_10264(), portal.method_10260() + 0.5, 1.1))
			return false;
		runner.setStatus(action.note().isBlank() ? "walking into completed portal" : action.note());
		return true;
	}

	private static class_2338 nearestVisiblePortal(class_3218 world, AiRunnerEntity runner, String requestedPortal) {
		class_2338 center = runner.method_24515();
		class_2338 best = null;
		double nearest = Double.MAX_VALUE;
		for (class_2338 pos : class_2338.method_25996(center, 16, 12, 16)) {
			class_2680 state = world.method_8320(pos);
			// "minecraft:nether_portal" or "minecraft:end_portal" restricts the search to that
			// block. Any other string, even a blank one, accepts either portal block.
			if (requestedPortal.equals("minecraft:nether_portal") && !state.method_27852(class_2246.field_10316)
					|| requestedPortal.equals("minecraft:end_portal") && !state.method_27852(class_2246.field_10027)
					|| (!state.method_27852(class_2246.field_10316) && !state.method_27852(class_2246.field_10027))
					|| !hasClearPathToPoint(world, runner, class_243.method_24953(pos)))
				continue;
			double distance = pos.method_10262(center);
			if (distance < nearest) {
				nearest = distance;
				best = pos.method_10062();
			}
		}
		return best;
	}

	private static class_2609 nearestFurnace(class_3218 world, AiRunnerEntity runner) {
		class_2609 best = null;
		double nearest = Double.MAX_VALUE;
		// Uses the same 5 by 4 by 5 box and visibility rule as lootNearestContainer.
		for (class_2338 pos : class_2338.method_25996(runner.method_24515(), 5, 4, 5)) {
			if (!(world.method_8321(pos) instanceof class_2609 furnace) || !canReachVisibleBlock(world, runner, pos))
				continue;
			double distance = pos.method_10262(runner.method_24515());
			if (distance < nearest) {
				nearest = distance;
				best = furnace;
			}
		}
		return best;
	}

	private static boolean hasVisibleSupport(class_3218 world, AiRunnerEntity runner, class_2338 pos) {
		// All six neighbors are tried; any non-air one the runner can see is enough.
		for (class_2350 direction : class_2350.values()) {
			class_2338 support = pos.method_10093(direction);
			if (!world.method_8320(support).method_26215() && canReachVisibleBlock(world, runner, support))
				return true;
		}
		return false;
	}

	static boolean canReachVisibleBlock(class_3218 world, AiRunnerEntity runner, class_2338 pos) {
		if (!canReach(runner, pos))
			return false;
		// The ray from the eyes to the block center must hit a block at exactly pos, so a block
		// hidden behind another fails even within reach.
		class_3965 hit = world.method_17742(new class_3959(runner.method_33571(), class_243.method_24953(pos),
				class_3959.class_3960.field_17559, class_3959.class_242.field_1347, runner));
		return hit.method_17783() == class_239.class_240.field_1332 && hit.method_17777().equals(pos);
	}

	static boolean hasClearPathToPoint(class_3218 world, AiRunnerEntity runner, class_243 target) {
		class_3965 hit = world.method_17742(new class_3959(runner.method_33571(), target,
				class_3959.class_3960.field_17558, class_3959.class_242.field_1348, runner));
		// Passes when the ray misses entirely or stops in the block that contains the target
		// point.
		return hit.method_17783() == class_239.class_240.field_1333 || hit.method_17777().equals(class_2338.method_49638(target));
	}

	private static boolean canReach(AiRunnerEntity runner, class_2338 pos) {
		// Example: eye at (0.5,65.62,0.5) and block (3,64,3) with center (3.5,64.5,3.5) gives
		// 9+1.2544+9≈19.25, within 25.
		return runner.method_33571().method_1025(class_243.method_24953(pos)) <= REACH * REACH;
	}

	private static class_1799 findFuel(AiRunnerEntity runner) {
		for (int slot = 0; slot < runner.getRunnerInventory().method_5439(); slot++) {
			class_1799 stack = runner.getRunnerInventory().method_5438(slot);
			// Returns the first stack that class_2609.method_11195 accepts, in slot order.
			if (!stack.method_7960() && class_2609.method_11195(stack))
				return stack;
		}
		return null;
	}

	private static class_1799 findUsableStack(AiRunnerEntity runner, String rawId) {
		class_2960 id = class_2960.method_12829(rawId);
		// A malformed or unregistered id yields null rather than an error.
		if (id == null || !class_7923.field_41178.method_10250(id))
			return null;
		class_1792 item = class_7923.field_41178.method_10223(id);
		// The held stack wins, so placing and using consume from the hand before the inventory.
		if (runner.method_6047().method_31574(item) && !runner.method_6047().method_7960())
			return runner.method_6047();
		return findStack(runner, item);
	}

	private static class_1799 findInventoryStack(AiRunnerEntity runner, String rawId) {
		class_2960 id = class_2960.method_12829(rawId);
		return id == null || !class_7923.field_41178.method_10250(id) ? null : findStack(runner, class_7923.field_41178.method_10223(id));
	}

	private static class_1799 findStack(AiRunnerEntity runner, class_1792 item) {
		for (int slot = 0; slot < runner.getRunnerInventory().method_5439(); slot++) {
			class_1799 stack = runner.getRunnerInventory().method_5438(slot);
			if (stack.method_31574(item) && !stack.method_7960())
				return stack;
		}
		return null;
	}

	private static class_1792 item(String rawId) {
		class_2960 id = class_2960.method_12829(rawId);
		return id == null || !class_7923.field_41178.method_10250(id) ? null : class_7923.field_41178.method_10223(id);
	}

	private static void replaceOne(AiRunnerEntity runner, class_1799 source, class_1792 replacement) {
		source.method_7934(1);
		// One source item is removed, then one replacement is inserted. Anything the inventory
		// rejects is passed to method_5775.
		runner.method_5775(runner.getRunnerInventory().method_5491(new class_1799(replacement)));
		runner.getRunnerInventory().method_5431();
	}

	private static void activateEndPortal(class_3218 world, class_2338 usedFrame) {
		int eyes = 0;
		int minX = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int minZ = Integer.MAX_VALUE;
		int maxZ = Integer.MIN_VALUE;
		// Scans a 9 by 9 square on the used frame's level, centered on it, so a 5 by 5 ring is
		// fully covered from any of its frames.
		for (class_2338 pos : class_2338.method_10097(usedFrame.method_10069(-4, 0, -4), usedFrame.method_10069(4, 0, 4))) {
			class_2680 state = world.method_8320(pos);
			if (!state.method_27852(class_2246.field_10398) || !state.method_11654(class_2333.field_10958))
				continue;
			eyes++;
			minX = Math.min(minX, pos.method_10263());
			maxX = Math.max(maxX, pos.method_10263());
			minZ = Math.min(minZ, pos.method_10260());
			maxZ = Math.max(maxZ, pos.method_10260());
		}
		// Only the count of filled frames (at least 12) and an extent of exactly 4 on both axes
		// are checked. Example: frames at x 10–14 and z 20–24 fill x 11–13 and z 21–23.
		if (eyes < 12 || maxX - minX != 4 || maxZ - minZ != 4)
			return;
		for (int x = minX + 1; x < maxX; x++)
			for (int z = minZ + 1; z < maxZ; z++)
				world.method_8501(new class_2338(x, usedFrame.method_10264(), z), class_2246.field_10027.method_9564());
	}

	private static int miningTicks(class_2680 state, class_3218 world, class_2338 pos, class_1799 tool) {
		// Hardness is clamped to at least 0 and speed to at least 1. A block not needing a tool,
		// or a suitable tool, costs 30 per hardness point, otherwise 100. The result is clamped to
		// 1–12000. Example: hardness 1.5 at speed 4 gives ceil(11.25)=12 ticks.
		float hardness = Math.max(0f, state.method_26214(world, pos));
		float speed = Math.max(1f, tool.method_7924(state));
		boolean suitable = !state.method_29291() || tool.method_7951(state);
		return Math.max(1, Math.min(12_000, (int) Math.ceil(hardness * (suitable ? 30f : 100f) / speed)));
	}

	private static void clearTasks(class_3218 world, AiRunnerEntity runner) {
		// The crack overlay is cleared only when a mining task existed.
		MiningTask task = MINING.remove(runner.method_5667());
		if (task != null)
			world.method_8517(runner.method_5628(), task.pos(), -1);
		USING.remove(runner.method_5667());
	}

	/**
	 * Used because NaN or infinity would slip past the distance and position checks.
	 */
	private static boolean finite(double... values) {
		for (double value : values)
			if (!Double.isFinite(value))
				return false;
		return true;
	}

	private static double squaredDistance(AiRunnerEntity runner, double x, double y, double z) {
		double dx = runner.method_23317() - x;
		double dy = runner.method_23318() - y;
		double dz = runner.method_23321() - z;
		return dx * dx + dy * dy + dz * dz;
	}

	/**
	 * The dimension's id string, compared by value in tickMining.
	 */
	private static String dimension(class_3218 world) {
		return world.method_27983().method_29177().toString();
	}

	/**
	 * ticks counts progress made so far; requiredTicks is fixed when mining starts.
	 */
	private record MiningTask(class_2338 pos, String dimension, int ticks, int requiredTicks) {
	}

	/**
	 * ticks counts down; the food is eaten when it would drop below 1.
	 */
	private record UseTask(class_1792 food, int ticks) {
	}
}
