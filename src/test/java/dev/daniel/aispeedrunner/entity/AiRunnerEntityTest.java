package dev.daniel.aispeedrunner.entity;

import static org.junit.jupiter.api.Assertions.*;

import dev.daniel.aispeedrunner.TestServer;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1277;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_5454;

/**
 * Checks the runner's survival rules and the persistence of a started run. The first test takes
 * one runner through pickup into a nearly full inventory, hunger from walking, regeneration and
 * starvation, the square of forced chunks that follows it, melee and bow combat, a refused change
 * of world, and death. The second sends the runner to the Nether, stops the server, and loads the
 * same world directory into a new server. It then checks that inventory, food, route stage, Nether
 * entry, run clock and objective all come back.
 */
class AiRunnerEntityTest {
	private static AiRunnerEntity started(TestServer test) {
		test.run("/summon ai");
		test.run("/start");
		test.tick(1);
		return test.runner();
	}

	private static int count(class_1277 inventory, net.minecraft.class_1792 item) {
		int total = 0;
		for (int slot = 0; slot < inventory.method_5439(); slot++)
			total += inventory.method_5438(slot).method_31574(item) ? inventory.method_5438(slot).method_7947() : 0;
		return total;
	}

	private static class_1542 drop(class_3218 world, double x) {
		// Zero velocity keeps the stack where it spawns, so only x sets its distance from the
		// runner.
		class_1542 item = new class_1542(world, x, 64, 0.5, new class_1799(class_1802.OAK_LOG, 4), 0, 0, 0);
		world.method_8649(item);
		return item;
	}

	@Test
	void survivalRules() throws Exception {
		TestServer test = new TestServer();
		AiRunnerEntity runner = started(test);
		class_3218 world = test.world();
		class_1277 inventory = runner.getRunnerInventory();
		for (int slot = 1; slot < 36; slot++)
			inventory.method_5447(slot, new class_1799(class_1802.STONE, 64));
		// Slots 1 to 35 are full and slot 0 has room for exactly 2 more logs, so one tick takes 2
		// from the stack at x 1 and leaves the stack at x 3 at 4.
		inventory.method_5447(0, new class_1799(class_1802.OAK_LOG, 62));
		class_1542 near = drop(world, 1), far = drop(world, 3);
		test.tick(1);
		assertEquals(64, count(inventory, class_1802.OAK_LOG));
		assertEquals(2, near.method_6983().method_7947());
		assertEquals(4, far.method_6983().method_7947());

		// 6 units of walking exhaustion: 5 saturation points, then 1 food.
		runner.setPosition(1608.5, 64, 0.5);
		test.tick(1);
		assertEquals(0F, runner.saturation());
		assertEquals(19, runner.foodLevel());
		// While food is above zero, health climbs from 10 to 11 over 80 ticks; after the long walk
		// to 9000.5 food is 0, and 80 ticks take health from 11 back to 10.
		runner.method_6033(10F);
		test.tick(80);
		assertEquals(11F, runner.method_6032());
		runner.setPosition(9000.5, 64, 0.5);
		test.tick(80);
		assertEquals(0, runner.foodLevel());
		assertEquals(10F, runner.method_6032());

		class_1923 chunk = runner.method_31476();
		// 49 chunks form a 7 by 7 square around the runner's chunk, reaching 3 chunks out on each
		// side.
		assertEquals(49, world.getForcedChunks().size());
		assertTrue(world.getForcedChunks().contains(class_1923.method_8331(chunk.field_9181 - 3, 3)));
		// Moving 16 blocks east shifts the square by one chunk: column cx - 3 is released and
		// column cx + 4 is forced, keeping 49.
		runner.setPosition(9016.5, 64, 0.5);
		test.tick(20);
		assertEquals(49, world.getForcedChunks().size());
		assertFalse(world.getForcedChunks().contains(class_1923.method_8331(chunk.field_9181 - 3, 0)));
		assertTrue(world.getForcedChunks().contains(class_1923.method_8331(chunk.field_9181 + 4, 0)));

		class_1314 zombie = class_1299.ZOMBIE.method_5883(world);
		zombie.setPosition(9018.5, 64, 0.5);
		world.method_8649(zombie);
		// A zombie two blocks away, set as the target, is hit on the very next tick.
		runner.setCombatTarget(zombie);
		test.tick(1);
		assertEquals(19F, zombie.method_6032());
		class_1799 bow = new class_1799(class_1802.field_8102);
		runner.method_6122(net.minecraft.class_1268.field_5808, bow);
		// With a bow held and a full stack in slot 1, one tick of combat shoots once: the stack
		// drops to 63 and the bow takes one damage.
		inventory.method_5447(1, new class_1799(class_1802.field_8107, 64));
		runner.setCombatTarget(zombie);
		test.tick(1);
		assertEquals(63, count(inventory, class_1802.field_8107));
		assertEquals(1, bow.getDamage());

		// Passing a target in the Nether world to this call returns null, and the runner stays in
		// the Overworld.
		assertNull(runner.method_5731(new class_5454(test.server.getWorld(class_1937.field_25180), new class_243(0, 64, 0))));
		assertSame(world, runner.method_37908());

		// Both pauses let real time pass, so a run clock still ticking after death would show a
		// different value.
		Thread.sleep(5);
		test.run("/kill @e[type=ai-speedrunner:ai_runner]");
		assertFalse(runner.method_5805());
		assertEquals("failed: runner died", runner.getObjective());
		long frozen = runner.elapsedRunMillis();
		Thread.sleep(5);
		assertEquals(frozen, runner.elapsedRunMillis());
		test.tick(1);
		// After death the action bar still ends with the frozen run time, and all 64 logs from
		// slot 0 lie around the body.
		assertTrue(test.player.getActionBar().getString().endsWith(runner.formattedRunTime()));
		assertEquals(64, world.method_8390(class_1542.class, runner.method_5829().method_1014(1), item -> true).stream()
				.filter(item -> item.method_6983().method_31574(class_1802.OAK_LOG)).mapToInt(item -> item.method_6983().method_7947()).sum());
		// Twenty ticks later the body is removed and no forced chunks remain.
		test.tick(20);
		assertTrue(runner.method_31481());
		assertEquals(0, world.getForcedChunks().size());
	}

	@Test
	void stateSurvivesSaveAndRestore() throws Exception {
		TestServer test = new TestServer();
		AiRunnerEntity runner = started(test);
		runner.getRunnerInventory().method_5491(new class_1799(class_1802.field_8229, 3));
		// The 2000-block move costs food; the portal block set at the runner's position then
		// carries it to the Nether within 10 ticks.
		runner.setPosition(2000.5, 64, 0.5);
		test.tick(1);
		test.world().method_8501(runner.method_24515(), net.minecraft.class_2246.field_10316.method_9564());
		test.tick(10);
		long elapsed = runner.elapsedRunMillis();
		test.run("/stop");
		// /stop ends the first server; a new one on the same seed and directory loads the runner
		// back from the Nether by the id it had.
		TestServer restored = new TestServer(TestServer.SEED, test.worldDir);
		AiRunnerEntity back = (AiRunnerEntity) restored.server.getWorld(class_1937.field_25180).method_14190(runner.method_5667());
		assertEquals(3, count(back.getRunnerInventory(), class_1802.field_8229));
		// Walking 2000 blocks spends 5 saturation and 2 food; the portal step is not walking.
		assertEquals(18, back.foodLevel());
		assertEquals(2, back.routeStage());
		// The Nether entry is the Overworld position divided by 8: x 2000 becomes 250.
		assertEquals(new class_2338(250, 64, 0), back.netherEntry());
		restored.tick(10);
		assertTrue(back.isRunning());
		// After the reload the run goes on, and its clock does not fall behind the value read
		// before /stop.
		assertTrue(back.elapsedRunMillis() >= elapsed);
		assertEquals("ssg:bastion@48,70,0", back.getObjective());
	}
}
