/*
 * Checks the action bar the runner shows the player: the label "Legal AI Run • 01:50 target" and
 * the elapsed time, whose first sibling's formatting is class_124.field_1065 at the start and
 * class_124.field_1061 once the time passes the target. After stop() the bar holds the final time,
 * and a later startRun() leaves that same text object on the bar.
 */
package dev.daniel.aispeedrunner.speedrun;

import static org.junit.jupiter.api.Assertions.*;

import dev.daniel.aispeedrunner.TestServer;
import dev.daniel.aispeedrunner.entity.AiRunnerEntity;

import org.junit.jupiter.api.Test;

import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

class SpeedrunTimerTest {
	@Test
	void actionBarTimeColouredByTargetUntilTheRunStops() throws Exception {
		TestServer test = new TestServer();
		test.run("/summon ai");
		test.run("/start");
		test.tick(5);
		assertTrue(bar(test).getString().matches("Legal AI Run • 01:50 target  00:00:\\d{3}"), bar(test).getString());
		assertTrue(colour(test, class_124.field_1065));
		AiRunnerEntity runner = test.runner();
		class_2487 nbt = new class_2487();
		runner.method_5652(nbt);
		// A start 111 000 ms in the past makes the next tick show 01:51, one second past the 01:50
		// target.
		nbt.method_10544("AiRunStartedAt", System.currentTimeMillis() - 111_000);
		runner.method_5749(nbt);
		test.tick(1);
		assertTrue(bar(test).getString().contains("  01:51:"));
		assertTrue(colour(test, class_124.field_1061));
		runner.stop();
		test.tick(1);
		assertEquals("Legal AI Run • 01:50 target  " + runner.formattedRunTime(), bar(test).getString());
		class_2561 last = bar(test);
		runner.startRun();
		test.tick(5);
		// The bar is the same object as before startRun and five ticks, so it was not rebuilt.
		assertSame(last, bar(test));
	}

	private static class_5250 bar(TestServer test) {
		return (class_5250) test.player.getActionBar();
	}

	private static boolean colour(TestServer test, class_124 colour) {
		return ((class_5250) bar(test).getSiblings().get(0)).getStyle().formattings().contains(colour);
	}
}
