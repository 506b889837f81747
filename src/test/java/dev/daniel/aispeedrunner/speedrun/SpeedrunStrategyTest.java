/*
 * Walks one AI runner through a whole run on a TestServer and checks that its route stage goes 0,
 * 1, 2, 3, 4 and then 8, that each split line is printed and that the run ends once the spawned
 * dragon takes 1000 damage. Each step sets state by hand (position, inventory stacks, a block at
 * the runner's feet) and then ticks the server, so the runner reacts before the assertion. A
 * second test starts a run on a server built with 42L and a fresh temp directory, and expects the
 * run to stop at once with the objective "wrong seed: 42".
 */
package dev.daniel.aispeedrunner.speedrun;

import static org.junit.jupiter.api.Assertions.*;

import dev.daniel.aispeedrunner.TestServer;
import dev.daniel.aispeedrunner.entity.AiRunnerEntity;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1277;
import net.minecraft.class_1510;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;

class SpeedrunStrategyTest {
	@Test
	void routeStagesSplitsAndFinish() throws Exception {
		TestServer test = new TestServer();
		test.run("/summon ai");
		test.run("/start");
		AiRunnerEntity runner = test.runner();
		// At x 57.5 the stage stays 0, and at 56.5 it becomes 1, so the first stage's boundary
		// lies within that one block.
		runner.setPosition(57.5, 64, 48);
		test.tick(10);
		assertEquals(0, runner.routeStage());
		runner.setPosition(56.5, 64, 48);
		test.tick(10);
		assertEquals(1, runner.routeStage());
		// The split time must read 00:0, one digit, a colon and three digits, so it must be
		// reached within ten seconds of /start.
		assertTrue(test.lastLine().matches("AI split • Reached ruined portal • 00:0\\d:\\d{3} ✓"), test.lastLine());
		portal(runner, class_2246.field_10316);
		assertEquals(class_1937.field_25180, runner.method_37908().method_27983());
		assertEquals(2, runner.routeStage());
		assertTrue(test.lastLine().startsWith("AI split • Entered Nether legally"));
		// The expected entry 7, 64, 6 equals the runner's last overworld x and z (56.5 and 48)
		// divided by eight and rounded down.
		assertEquals(new class_2338(7, 64, 6), runner.netherEntry());
		runner.setPosition(48.5, 70, 0.5);
		test.tick(10);
		assertEquals(3, runner.routeStage());
		class_1277 inventory = runner.getRunnerInventory();
		inventory.method_5491(new class_1799(class_1802.field_8634, 12));
		inventory.method_5491(new class_1799(class_1802.field_8281, 10));
		// The first two stacks alone leave the stage at 3, and only the third item added below
		// moves it to 4.
		test.tick(10);
		assertEquals(3, runner.routeStage());
		inventory.method_5491(new class_1799(class_1802.field_8884));
		test.tick(10);
		assertEquals(4, runner.routeStage());
		portal(runner, class_2246.field_10316);
		net.minecraft.class_3218 end = test.server.getWorld(class_1937.field_25181);
		end.method_18776().get(0).method_31472();
		portal(runner, class_2246.field_10027);
		// After the two portal calls the stage jumps from 4 straight to 8 while the run is still
		// going.
		assertEquals(8, runner.routeStage());
		assertTrue(runner.isRunning());
		class_1510 dragon = net.minecraft.class_1299.ENDER_DRAGON.method_5883(end);
		end.method_8649(dragon);
		test.tick(1);
		assertTrue(runner.hasSeenDragonDuringRun());
		dragon.method_5643(runner.method_37908().method_48963().method_48812(runner), 1000F);
		test.tick(1);
		assertEquals("completed: Ender Dragon defeated", runner.getObjective());
		assertFalse(runner.isRunning());
		assertTrue(test.lastLine().startsWith("AI Runner finished the speedrun in 00:"), test.lastLine());
	}

	private static void portal(AiRunnerEntity runner, net.minecraft.class_2248 block) {
		// Puts the block's default state at the runner's own block position and runs ten full
		// server ticks, so the runner's reaction to it happens before the caller asserts.
		runner.method_37908().method_8501(runner.method_24515(), block.method_9564());
		for (int i = 0; i < 10; i++)
			runner.method_5682().tick();
	}

	@Test
	void wrongSeedStopsTheRun() throws Exception {
		TestServer test = new TestServer(42L, Files.createTempDirectory("world"));
		test.run("/summon ai");
		test.runner().startRun();
		test.tick(10);
		assertFalse(test.runner().isRunning());
		assertEquals("wrong seed: 42", test.runner().getObjective());
	}
}
