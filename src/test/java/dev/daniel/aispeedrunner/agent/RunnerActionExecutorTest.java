/*
 * Drives RunnerActionExecutor directly, one test per action kind, on a runner that is summoned and
 * started before each test. Every action goes through act, which wraps a JSON fragment in an
 * action object, parses it with RunnerAction.parse and returns whether the executor accepted it.
 * Accepted actions can keep working over later ticks (walking, breaking, eating), so many
 * assertions come after a fixed number of ticks. Target positions sit near the runner's starting x
 * of 0.5.
 */
package dev.daniel.aispeedrunner.agent;

import static org.junit.jupiter.api.Assertions.*;

import dev.daniel.aispeedrunner.TestServer;
import dev.daniel.aispeedrunner.entity.AiRunnerEntity;

import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.*;

class RunnerActionExecutorTest {
	private TestServer test;
	private AiRunnerEntity runner;
	/**
	 * Starts as the Overworld; inNether reassigns it, so set and at then read the world the runner
	 * is in.
	 */
	private class_3218 world;

	@BeforeEach
	void runningRunner() throws Exception {
		test = new TestServer();
		test.run("/summon ai");
		test.run("/start");
		runner = test.runner();
		world = test.world();
		// All action tests share this precondition: the runner is in a running state.
		assertTrue(runner.isRunning());
	}

	/** The decision as the gateway sends it, written with ' for ". */
	private boolean act(String json) {
		// orElseThrow makes a fragment that fails to parse fail the test rather than reach the
		// executor.
		return RunnerActionExecutor.execute(world, runner, RunnerAction.parse(("{'action':" + json + "}").replace('\'', '"')).orElseThrow());
	}

	private void set(int x, int y, int z, class_2680 state) {
		world.method_8501(new class_2338(x, y, z), state);
	}

	private class_2680 at(int x, int y, int z) {
		return world.method_8320(new class_2338(x, y, z));
	}

	private void give(class_1792 item, int count) {
		runner.getRunnerInventory().method_5491(new class_1799(item, count));
	}

	private int count(class_1792 item) {
		// Sums stack sizes over slots 0 to 35, so split stacks of the item count together.
		return slots().filter(stack -> stack.method_31574(item)).mapToInt(class_1799::method_7947).sum();
	}

	private class_1799 stack(class_1792 item) {
		return slots().filter(stack -> stack.method_31574(item)).findFirst().orElseThrow();
	}

	private Stream<class_1799> slots() {
		return IntStream.range(0, 36).mapToObj(runner.getRunnerInventory()::method_5438);
	}

	private <T extends class_1297> T spawn(class_1299<T> type, double x) {
		T entity = type.method_5883(world);
		// Every spawn uses y 64 and z 0.5, so tests vary only x.
		entity.setPosition(x, 64, 0.5);
		world.method_8649(entity);
		return entity;
	}

	private void inNether() {
		set(0, 64, 0, class_2246.field_10316.method_9564());
		// The portal block set at 0, 64, 0 moves the runner to the Nether within this one tick;
		// the runner is then pinned at 0.5, 64, 0.5 so that later coordinates match the Overworld
		// tests.
		test.tick(1);
		world = test.server.getWorld(class_1937.field_25180);
		assertSame(world, runner.method_37908());
		runner.setPosition(0.5, 64, 0.5);
	}

	@Test
	void move() {
		// A target 60 blocks away is refused, and so are one 14 blocks below and a move with no
		// coordinates.
		assertFalse(act("'move','x':60.5,'y':64,'z':0.5"));
		assertFalse(act("'move','x':3.5,'y':50,'z':0.5"));
		assertFalse(act("'move'"));
		assertTrue(act("'move','x':10.5,'y':64,'z':0.5,'note':'east'"));
		assertEquals("AI Runner • codex • east", test.name(runner));
		test.tick(10);
		// Ten ticks at 0.42 × 1.15 cover 4.83 blocks, putting x at 5.33; by tick thirty the runner
		// has reached 10.5 and stopped there without overshooting.
		assertEquals(0.5 + 10 * 0.42 * 1.15, runner.method_23317(), 1e-6);
		test.tick(20);
		assertEquals(10.5, runner.method_23317(), 1e-6);
	}

	@Test
	void breakBlock() {
		set(3, 64, 0, class_2246.OAK_LOG.method_9564());
		class_1799 axe = new class_1799(class_1802.field_8406);
		runner.method_6122(class_1268.field_5808, axe);
		assertTrue(act("'break_block','x':3,'y':64,'z':0"));
		// hardness 2 * 30 / axe speed 2
		test.tick(29);
		// After 29 of the 30 ticks the crack stage is 9; the thirtieth tick removes the block,
		// clears the crack entry and costs the held tool one point of durability.
		assertEquals(9, world.cracks.get(new class_2338(3, 64, 0)));
		test.tick(1);
		assertTrue(at(3, 64, 0).method_26215() && world.cracks.isEmpty());
		assertEquals(1, axe.getDamage());
		assertTrue(world.method_8390(class_1542.class, new class_238(new class_2338(3, 64, 0)).method_1014(1), item -> true).get(0)
				.method_6983().method_31574(class_1802.OAK_LOG));

		set(3, 64, 0, class_2246.STONE.method_9564());
		runner.method_6122(class_1268.field_5808, class_1799.field_8037);
		assertTrue(act("'break_block','x':3,'y':64,'z':0"));
		// With an empty hand, 23 ticks are not enough for stone; with the item set on the next
		// line, the same 23 ticks are.
		test.tick(23);
		assertEquals(class_2246.STONE, at(3, 64, 0).method_26204());
		runner.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8647));
		assertTrue(act("'break_block','x':3,'y':64,'z':0"));
		test.tick(23);
		assertTrue(at(3, 64, 0).method_26215());

		set(3, 64, 0, class_2246.BEDROCK.method_9564());
		// An unbreakable block is refused at once.
		assertFalse(act("'break_block','x':3,'y':64,'z':0"));
		set(3, 64, 0, class_2246.OAK_LOG.method_9564());
		set(2, 64, 0, class_2246.COBBLESTONE.method_9564());
		set(2, 65, 0, class_2246.COBBLESTONE.method_9564());
		// The log is refused once both cells between it and the runner, x 2 at heights 64 and 65,
		// are solid.
		assertFalse(act("'break_block','x':3,'y':64,'z':0"));
	}

	@Test
	void attackNearest() {
		class_1314 zombie = spawn(class_1299.ZOMBIE, 2.5);
		// No piglin is nearby, so that type is refused; the zombie two blocks away is hit on the
		// next tick and drops to 19 health.
		assertFalse(act("'attack_nearest','item':'minecraft:piglin'"));
		assertTrue(act("'attack_nearest','item':'minecraft:zombie'"));
		test.tick(1);
		assertEquals(19, zombie.method_6032());
	}

	@Test
	void pickupNearest() {
		class_1542 near = new class_1542(world, 1.5, 64, 0.5, new class_1799(class_1802.OAK_LOG, 3));
		world.method_8649(near);
		world.method_8649(new class_1542(world, 6.5, 64, 0.5, new class_1799(class_1802.field_8600, 2)));
		// The log stack at 1.5 is within reach and is taken whole, all 3, at once.
		assertTrue(act("'pickup_nearest'"));
		assertTrue(near.method_31481());
		assertEquals(3, count(class_1802.OAK_LOG));
		// The stack at 6.5 is out of reach, so the action instead sets a path to its block (6, 64,
		// 0) and collects it within 20 ticks.
		assertTrue(act("'pickup_nearest'"));
		assertEquals(new class_2338(6, 64, 0), runner.method_5942().method_6355());
		test.tick(20);
		assertEquals(2, count(class_1802.field_8600));
	}

	@Test
	void placeBlock() {
		give(class_1802.field_20412, 4);
		// A target at y 68 is refused; the one at y 64 is placed at once and uses one of the four
		// items.
		assertFalse(act("'place_block','x':2,'y':68,'z':0,'item':'minecraft:cobblestone'"));
		assertTrue(act("'place_block','x':2,'y':64,'z':0,'item':'minecraft:cobblestone'"));
		assertEquals(class_2246.COBBLESTONE, at(2, 64, 0).method_26204());
		assertEquals(3, count(class_1802.field_20412));

		give(class_1802.field_8258, 1);
		// Yaw 270 faces the runner east, and that facing decides the bed's direction.
		runner.method_5808(0.5, 64, 0.5, 270, 0);
		// Facing east, the head would land at 2, 64, 0, where the cobblestone now stands, so the
		// placement is refused and no half bed is left behind.
		assertFalse(act("'place_block','x':1,'y':64,'z':0,'item':'minecraft:white_bed'"));
		assertTrue(at(1, 64, 0).method_26215());
		assertTrue(act("'place_block','x':1,'y':64,'z':1,'item':'minecraft:white_bed'"));
		class_2680 foot = at(1, 64, 1);
		class_2680 head = at(2, 64, 1);
		assertEquals(List.of(class_2350.EAST, class_2742.field_12557, class_2350.EAST, class_2742.field_12560), List.of(foot.method_11654(class_2244.field_11177),
				foot.method_11654(class_2244.field_9967), head.method_11654(class_2244.field_11177), head.method_11654(class_2244.field_9967)));
		assertEquals(0, count(class_1802.field_8258));
	}

	@Test
	void craft() {
		give(class_1802.OAK_LOG, 3);
		give(class_1802.field_8494, 1);
		give(class_1802.field_8397, 9);
		// The first gold craft is accepted with no block set nearby and yields 9; the same request
		// is refused next and accepted only at the end, after the block at 2, 64, 0 exists.
		assertTrue(act("'craft','item':'minecraft:gold_ingot'"));
		assertEquals(9, count(class_1802.field_8695));
		assertFalse(act("'craft','item':'minecraft:gold_ingot'"));
		for (String item : new String[]{"oak_planks", "oak_planks", "oak_planks", "stick", "crafting_table"})
			assertTrue(act("'craft','item':'minecraft:" + item + "'"), item);
		// Three plank crafts make 12 planks; the stick craft uses 2 and the table 4, leaving the 6
		// counted here.
		assertEquals(List.of(6, 4, 1), List.of(count(class_1802.field_8118), count(class_1802.field_8600), count(class_1802.field_8465)));
		List<String> before = slots().map(class_1799::toString).toList();
		assertFalse(act("'craft','item':'minecraft:wooden_pickaxe'"));
		// A refused craft leaves every slot exactly as it was, compared through each stack's
		// string form.
		assertEquals(before, slots().map(class_1799::toString).toList());
		set(2, 64, 0, class_2246.field_9980.method_9564());
		// With that block beside the runner the pickaxe craft succeeds, using 3 planks and 2
		// sticks.
		assertTrue(act("'craft','item':'minecraft:wooden_pickaxe'"));
		assertEquals(List.of(1, 3, 2), List.of(count(class_1802.field_8647), count(class_1802.field_8118), count(class_1802.field_8600)));
		assertTrue(act("'craft','item':'minecraft:gold_ingot'"));
		assertEquals(List.of(10, 0), List.of(count(class_1802.field_8695), count(class_1802.field_8397)));
		// Refilling slots 1 to 35 leaves only slot 0 free; the two logs go there, and once one is
		// used the full inventory has no room for the 4 planks, so they drop as an item entity
		// beside the runner.
		runner.getRunnerInventory().method_5448();
		for (int slot = 1; slot < 36; slot++)
			runner.getRunnerInventory().method_5447(slot, new class_1799(class_1802.STONE, 64));
		give(class_1802.OAK_LOG, 2);
		assertTrue(act("'craft','item':'minecraft:oak_planks'"));
		assertEquals("4 minecraft:oak_planks", world.method_8390(class_1542.class, runner.method_5829().method_1014(1), item -> true).get(0).method_6983().toString());
	}

	@Test
	void smelt() {
		set(2, 64, 0, class_2246.FURNACE.method_9564());
		class_2609 furnace = (class_2609) world.method_8321(new class_2338(2, 64, 0));
		give(class_1802.field_33400, 3);
		assertFalse(act("'smelt','item':'minecraft:raw_iron'"));
		give(class_1802.field_8118, 2);
		// Planks are refused as the item to smelt, even though they now sit in the inventory as
		// fuel.
		assertFalse(act("'smelt','item':'minecraft:oak_planks'"));
		// Each accepted smelt moves one input into slot 0 and one fuel into slot 1, leaving 2 and
		// 1 behind.
		assertTrue(act("'smelt','item':'minecraft:raw_iron'"));
		assertEquals("1 minecraft:raw_iron 1 minecraft:oak_planks", furnace.method_5438(0) + " " + furnace.method_5438(1));
		assertEquals(List.of(2, 1), List.of(count(class_1802.field_33400), count(class_1802.field_8118)));
		test.tick(200);
		assertEquals("1 minecraft:iron_ingot", furnace.method_5438(2).toString());
	}

	@Test
	void equip() {
		runner.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8091));
		give(class_1802.field_8647, 1);
		assertFalse(act("'equip','item':'minecraft:iron_pickaxe'"));
		// Equipping swaps: the pickaxe leaves the inventory and the item held before takes its
		// place there.
		assertTrue(act("'equip','item':'minecraft:wooden_pickaxe'"));
		assertTrue(runner.method_6047().method_31574(class_1802.field_8647));
		assertEquals(List.of(0, 1), List.of(count(class_1802.field_8647), count(class_1802.field_8091)));
		// Slot 0 holds 59 stone, so it has room for only 5 of the 10 held; every other slot is
		// full.
		runner.method_6122(class_1268.field_5808, new class_1799(class_1802.STONE, 10));
		for (int slot = 0; slot < 35; slot++)
			runner.getRunnerInventory().method_5447(slot, new class_1799(class_1802.STONE, slot == 0 ? 59 : 64));
		runner.getRunnerInventory().method_5447(35, new class_1799(class_1802.field_8647));
		assertFalse(act("'equip','item':'minecraft:wooden_pickaxe'"));
		// The refused equip still leaves 5 stone moved into slot 0, making 35 full stacks, with 5
		// remaining in the hand.
		assertEquals(List.of(35 * 64, 5), List.of(count(class_1802.STONE), runner.method_6047().method_7947()));
	}

	@Test
	void useItem() {
		give(class_1802.field_8634, 2);
		// A target 70 blocks away is refused; one 10 blocks away launches one pearl entity next to
		// the runner and uses one pearl.
		assertFalse(act("'use_item','x':70,'y':64,'z':0,'item':'minecraft:ender_pearl'"));
		assertTrue(act("'use_item','x':10,'y':64,'z':0,'item':'minecraft:ender_pearl'"));
		assertEquals(1, world.method_8390(class_1684.class, runner.method_5829().method_1014(2), pearl -> true).size());
		assertEquals(1, count(class_1802.field_8634));

		give(class_1802.field_8884, 1);
		give(class_1802.field_8814, 2);
		// Each use sets fire in its target cell; the igniter loses one durability and one charge
		// is used.
		assertTrue(act("'use_item','x':2,'y':64,'z':0,'item':'minecraft:flint_and_steel'"));
		assertTrue(act("'use_item','x':2,'y':64,'z':1,'item':'minecraft:fire_charge'"));
		assertEquals(List.of(class_2246.FIRE, class_2246.FIRE), List.of(at(2, 64, 0).method_26204(), at(2, 64, 1).method_26204()));
		assertEquals(List.of(1, 1), List.of(stack(class_1802.field_8884).getDamage(), count(class_1802.field_8814)));

		give(class_1802.field_8705, 1);
		set(1, 64, 1, class_2246.field_10164.method_9564());
		assertTrue(act("'use_item','x':1,'y':64,'z':0,'item':'minecraft:water_bucket'"));
		assertEquals(class_2246.field_10382, at(1, 64, 0).method_26204());
		assertTrue(act("'use_item','x':1,'y':64,'z':1,'item':'minecraft:bucket'"));
		assertTrue(at(1, 64, 1).method_26215());
		assertEquals(List.of(0, 0, 1), List.of(count(class_1802.field_8705), count(class_1802.field_8550), count(class_1802.field_8187)));

		// Builds a ring of twelve frame blocks around the 3 by 3 area x -5..-3, z -1..1; every
		// frame except the one at -2, 64, 0 already has the property set true.
		for (int i = -1; i <= 1; i++)
			for (class_2338 pos : List.of(new class_2338(-2, 64, i), new class_2338(-6, 64, i), new class_2338(-4 + i, 64, -2), new class_2338(-4 + i, 64, 2)))
				world.method_8501(pos, class_2246.field_10398.method_9564().method_11657(class_2333.field_10958, !pos.equals(new class_2338(-2, 64, 0))));
		give(class_1802.field_8449, 2);
		// Filling the last frame completes the ring, and the nine inner cells become the block
		// checked below.
		assertTrue(act("'use_item','x':-2,'y':64,'z':0,'item':'minecraft:ender_eye'"));
		assertTrue(at(-2, 64, 0).method_11654(class_2333.field_10958));
		for (int x = -5; x <= -3; x++)
			for (int z = -1; z <= 1; z++)
				assertEquals(class_2246.field_10027, at(x, 64, z).method_26204());
		// A frame that is already filled refuses the eye, and no eye is used.
		assertFalse(act("'use_item','x':-2,'y':64,'z':0,'item':'minecraft:ender_eye'"));
		assertEquals(1, count(class_1802.field_8449));

		give(class_1802.field_8229, 2);
		// Eating is refused at the food level the runner starts with.
		assertFalse(act("'use_item','item':'minecraft:bread'"));
		// The food level is lowered to 10 by round-tripping the runner's saved data with the
		// AiFoodLevel key changed.
		class_2487 nbt = new class_2487();
		runner.method_5652(nbt);
		nbt.method_10569("AiFoodLevel", 10);
		runner.method_5749(nbt);
		assertTrue(act("'use_item','item':'minecraft:bread'"));
		// Eating takes 32 ticks: after 31 the level is still 10, and the 32nd raises it to 15 and
		// uses one bread.
		test.tick(31);
		assertEquals(10, runner.foodLevel());
		test.tick(1);
		assertEquals(List.of(15, 11f, 1), List.of(runner.foodLevel(), runner.saturation(), count(class_1802.field_8229)));
	}

	@Test
	void useItemInTheNether() {
		inNether();
		give(class_1802.field_8705, 1);
		assertTrue(act("'use_item','x':1,'y':64,'z':0,'item':'minecraft:water_bucket'"));
		// In the Nether the bucket use is accepted, yet the target stays air.
		assertTrue(at(1, 64, 0).method_26215());
		assertEquals(1, count(class_1802.field_8550));

		// A two-cell bed facing east, foot at x 3 and head at x 4, set directly rather than placed
		// by an action.
		class_2680 bed = class_2246.WHITE_BED.method_9564().method_11657(class_2244.field_11177, class_2350.EAST);
		set(3, 64, 0, bed);
		set(4, 64, 0, bed.method_11657(class_2244.field_9967, class_2742.field_12560));
		give(class_1802.field_8258, 1);
		assertTrue(act("'use_item','x':3,'y':64,'z':0,'item':'minecraft:white_bed'"));
		// Using the bed in the Nether clears both bed cells and the block beneath the foot.
		assertTrue(at(3, 64, 0).method_26215() && at(4, 64, 0).method_26215() && at(3, 63, 0).method_26215());
	}

	@Test
	void lootContainer() {
		set(2, 64, 0, class_2246.CHEST.method_9564());
		set(-3, 64, 0, class_2246.FURNACE.method_9564());
		class_1263 chest = (class_1263) world.method_8321(new class_2338(2, 64, 0));
		class_1263 furnace = (class_1263) world.method_8321(new class_2338(-3, 64, 0));
		chest.method_5447(0, new class_1799(class_1802.OAK_LOG, 5));
		chest.method_5447(1, new class_1799(class_1802.field_8600, 3));
		furnace.method_5447(0, new class_1799(class_1802.field_33400));
		furnace.method_5447(2, new class_1799(class_1802.field_8620));
		assertTrue(act("'loot_container'"));
		// Each loot takes a single stack: the first takes only the chest's slot 0 logs and leaves
		// its 3 sticks in slot 1.
		assertEquals(List.of(5, 0, 3), List.of(count(class_1802.OAK_LOG), chest.method_5438(0).method_7947(), chest.method_5438(1).method_7947()));
		assertTrue(act("'loot_container'"));
		assertTrue(act("'loot_container'"));
		// The next two loots take the chest's remaining stack and the furnace's slot 2 item; the
		// furnace's slot 0 item stays, and a fourth loot is refused.
		assertEquals(List.of(1, 0), List.of(count(class_1802.field_8620), count(class_1802.field_33400)));
		assertFalse(act("'loot_container'"));
	}

	@Test
	void barterPiglin() {
		give(class_1802.field_8695, 3);
		spawn(class_1299.PIGLIN, 10.5);
		assertTrue(act("'barter_piglin'"));
		test.tick(20);
		// The piglin is 10 blocks off, so the first call only walks toward it; after 20 ticks the
		// runner stops at 9.5, one block short.
		assertEquals(9.5, runner.method_23317(), 0.01);
		assertTrue(act("'barter_piglin'"));
		class_1542 gold = world.method_8390(class_1542.class, runner.method_5829().method_1014(1), item -> true).get(0);
		// Once the runner is close, the second call throws one gold item as an entity that records
		// the runner as its thrower.
		assertTrue(gold.method_6983().method_31574(class_1802.field_8695) && gold.method_6977());
		assertEquals(runner.method_5667(), gold.getThrower());
		assertEquals(2, count(class_1802.field_8695));
	}

	@Test
	void enterPortal() {
		set(5, 64, 0, class_2246.field_10316.method_9564());
		// Only a nether portal is nearby, so a request for the end portal is refused.
		assertFalse(act("'enter_portal','item':'minecraft:end_portal'"));
		assertTrue(act("'enter_portal','item':'minecraft:nether_portal'"));
		// Ten ticks are enough to walk 4.5 blocks to the portal and cross into the Nether.
		test.tick(10);
		assertSame(test.server.getWorld(class_1937.field_25180), runner.method_37908());
		assertTrue(runner.method_5942().method_6357());
	}

	@Test
	void waitAndStop() {
		assertTrue(act("'wait','note':'holding still'"));
		// Like move, wait puts its note into the runner's name.
		assertEquals("AI Runner • codex • holding still", test.name(runner));
		set(3, 64, 0, class_2246.OAK_LOG.method_9564());
		assertTrue(act("'break_block','x':3,'y':64,'z':0"));
		test.tick(5);
		assertFalse(world.cracks.isEmpty());
		// Stop cancels the unfinished break at once, clearing its cracks; with the runner neither
		// running nor busy, the log is still there after 100 ticks.
		assertTrue(act("'stop'"));
		assertTrue(world.cracks.isEmpty());
		assertFalse(runner.isRunning() || RunnerActionExecutor.isBusy(runner));
		test.tick(100);
		assertEquals(class_2246.OAK_LOG, at(3, 64, 0).method_26204());
	}
}
