package dev.daniel.aispeedrunner.command;

import static org.junit.jupiter.api.Assertions.*;

import dev.daniel.aispeedrunner.TestServer;
import dev.daniel.aispeedrunner.entity.AiRunnerEntity;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2558;
import net.minecraft.class_5250;

/**
 * Exercises the mod's chat commands as typed by the test player, checking each command's result (1
 * when accepted, 0 when refused) and the last chat line. Every runner command is refused until
 * /summon ai has run. After that, the tests cover provider linking, status, start and stop, the
 * seed and dimension checks that /start makes, the inventory screen, and the locked model and
 * reasoning settings.
 */
class AiCommandsTest {
	static TestServer summoned(TestServer test) {
		assertEquals(1, test.run("/summon ai"));
		return test;
	}

	/**
	 * A refusal must return 0 and print a line that begins with the given error; on failure the
	 * command or the line is shown.
	 */
	void refused(TestServer test, String command, String error) {
		assertEquals(0, test.run(command), command);
		assertTrue(test.lastLine().startsWith(error), test.lastLine());
	}

	@Test
	void runnerCommandsNeedASummonedRunnerThatIsLocked() throws Exception {
		TestServer test = new TestServer();
		for (String command : List.of("ai-connect codex", "ai-connect status", "ai-connect stop", "ai", "ai-model", "ai-reasoning low", "start", "msg hi"))
			refused(test, command, "No AI Runner exists. Run /summon ai first.");
		AiRunnerEntity runner = summoned(test).runner();
		assertEquals(0.0D, runner.method_5858(test.player));
		// A new runner starts with the single allowed provider, model and reasoning, and the
		// confirmation points the player to /start.
		assertEquals("codex gpt-5.6-luna low", runner.provider() + " " + runner.model() + " " + runner.reasoning());
		assertTrue(test.lastLine().contains("/start"));
	}

	@Test
	void connectLinksCodexOnlyAndSuggestsAllFour() throws Exception {
		TestServer test = summoned(new TestServer());
		assertEquals(1, test.run("/ai-connect codex"));
		// The link is the first sibling of the last chat message; its click event must open the
		// gateway's sign-in page.
		class_5250 link = (class_5250) ((class_5250) test.player.messages.get(test.player.messages.size() - 1)).getSiblings().get(0);
		assertEquals(new class_2558(class_2558.class_2559.field_11749, "http://localhost:" + Integer.getInteger("test.gateway.port") + "/auth/codex"),
				link.getStyle().clickEvent());
		// The other known providers are refused in this mode, and an unknown name gets the list of
		// choices, yet completion still offers all four names.
		refused(test, "ai-connect gpt", "Set-seed record mode is locked to /ai-connect codex.");
		refused(test, "ai-connect nope", "Choose codex, gpt, claude, or gemini.");
		assertTrue(test.server.getDispatcher().getCompletionSuggestions("ai-connect ", new class_2168(test.player, 4))
				.containsAll(List.of("codex", "gpt", "claude", "gemini")));
	}

	@Test
	void statusStartAndStop() throws Exception {
		TestServer test = summoned(new TestServer());
		test.run("/ai-connect status");
		// Before /start the status reports stage 0, inactive; one tick into a run, the action bar
		// shows the target time and a clock starting at 00:00:.
		assertTrue(test.lastLine().contains("stage=0, active=false"), test.lastLine());
		assertEquals(1, test.run("/start"));
		test.tick(1);
		assertTrue(test.player.getActionBar().getString().startsWith("Legal AI Run • 01:50 target  00:00:"));
		test.run("/ai-connect status");
		assertTrue(test.lastLine().endsWith("active=true"));
		test.run("/ai-connect stop");
		// Stopping reports the final time and leaves the runner not running.
		assertTrue(test.lastLine().startsWith("AI Runner stopped. Final time: "));
		assertFalse(test.runner().isRunning());
	}

	@Test
	void startRefusesOtherSeedAndRunnerOutsideOverworld() throws Exception {
		// A server built with seed 123 refuses /start and names the seed it found.
		refused(summoned(new TestServer(123L, Files.createTempDirectory("w"))), "start", "Wrong world seed: 123.");
		TestServer test = summoned(new TestServer());
		// The portal block at 0, 64, 0 takes the runner out of the Overworld within one tick, and
		// /start then refuses.
		test.run("/setblock 0 64 0 minecraft:nether_portal");
		test.tick(1);
		refused(test, "start", "The runner must be in the Overworld before /start.");
	}

	@Test
	void inventoryScreenIsAReadOnlyViewOfTheRunnersInventory() throws Exception {
		TestServer test = summoned(new TestServer());
		AiRunnerEntity runner = test.runner();
		runner.getRunnerInventory().method_5491(new class_1799(class_1802.field_8600, 3));
		assertEquals(1, test.run("/ai"));
		class_1707 screen = (class_1707) test.player.getScreen();
		assertSame(runner.getRunnerInventory(), screen.getInventory());
		// The screen wraps the runner's own inventory object, and its 36 slots show as four rows
		// of nine.
		assertEquals(4, screen.getRows());
		assertEquals("AI Runner • gpt-5.6-luna", test.player.getScreenTitle().getString());
		// Whatever these two screen calls do on slot 0, all 3 items must stay in the runner's
		// slot, so the view cannot move items out.
		screen.method_7593(0, 0, class_1713.PICKUP, test.player);
		screen.method_7601(test.player, 0);
		assertEquals(3, runner.getRunnerInventory().method_5438(0).method_7947());
	}

	@Test
	void modelAndReasoningShowAndStayLocked() throws Exception {
		TestServer test = summoned(new TestServer());
		test.run("/ai-model");
		assertTrue(test.lastLine().startsWith("Current AI model: gpt-5.6-luna"));
		test.run("/ai-reasoning");
		assertTrue(test.lastLine().startsWith("Reasoning mode: low."));
		// Giving the current value succeeds; any other value is refused with the single allowed
		// choice, and both settings stay the same.
		assertEquals(1, test.run("/ai-model gpt-5.6-luna"));
		assertEquals(1, test.run("/ai-reasoning low"));
		refused(test, "ai-model gpt-5", "Choose: gpt-5.6-luna");
		refused(test, "ai-reasoning high", "Choose: low");
		assertEquals("gpt-5.6-luna low", test.runner().model() + " " + test.runner().reasoning());
	}
}
