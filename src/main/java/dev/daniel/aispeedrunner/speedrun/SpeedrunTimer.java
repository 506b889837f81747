/*
 * Shows a running clock for an AI runner to players who started watching it. start links a player
 * UUID to a runner UUID. The end-of-tick hook pushes the elapsed time to each linked player it can
 * find. A link is dropped by stop, or after the runner stops running. initialize must run once to
 * register the tick hook and the clearing of all links when the server stops.
 */
package dev.daniel.aispeedrunner.speedrun;

import dev.daniel.aispeedrunner.entity.AiRunnerEntity;
import dev.daniel.aispeedrunner.entity.RunnerLocator;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class SpeedrunTimer {
    /**
     * Keyed by player UUID, so a player watches at most one runner, and a second start replaces
     * the first.
     */
    private static final Map<UUID, UUID> WATCHERS = new ConcurrentHashMap<>();

    private SpeedrunTimer() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(SpeedrunTimer::tick);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> WATCHERS.clear());
    }

    public static void start(class_3222 player, AiRunnerEntity runner) {
        WATCHERS.put(player.method_5667(), runner.method_5667());
        // Shows 00:00:000 immediately instead of the runner's actual elapsed time.
        show(player, 0L);
    }

    public static Optional<String> stop(class_3222 player, AiRunnerEntity runner) {
        UUID monitoredRunner = WATCHERS.get(player.method_5667());
        // Only the runner this player is watching can be stopped. Otherwise nothing is shown and
        // the result is empty.
        if (monitoredRunner == null || !monitoredRunner.equals(runner.method_5667()))
            return Optional.empty();
        WATCHERS.remove(player.method_5667());
        long elapsed = runner.elapsedRunMillis();
        show(player, elapsed);
        return Optional.of(formatElapsed(elapsed));
    }

    public static String formatElapsed(long elapsedMillis) {
        // Negative values clamp to zero. For example, 125432 ms gives 02:05:432. Minutes are not
        // capped and simply widen past 99.
        long safeMillis = Math.max(0L, elapsedMillis);
        long minutes = safeMillis / 60_000L;
        long seconds = (safeMillis / 1_000L) % 60L;
        long millis = safeMillis % 1_000L;
        return String.format(Locale.ROOT, "%02d:%02d:%03d", minutes, seconds, millis);
    }

    private static void tick(MinecraftServer server) {
        // ConcurrentHashMap iterators tolerate the remove inside this loop.
        for (Map.Entry<UUID, UUID> entry : WATCHERS.entrySet()) {
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            // Entries for absent players, or for runners RunnerLocator cannot find, are kept and
            // retried next tick.
            if (player == null)
                continue;
            AiRunnerEntity runner = RunnerLocator.byId(server, entry.getValue()).orElse(null);
            if (runner == null)
                continue;
            // The final time is shown once more on the tick the runner stops, and then the entry
            // is removed.
            show(player, runner.elapsedRunMillis());
            if (!runner.isRunning())
                WATCHERS.remove(entry.getKey());
        }
    }

    private static void show(class_3222 player, long elapsedMillis) {
        // The colour changes after TARGET_MILLIS: 110000 ms stays field_1065, while 110001 turns
        // field_1061.
        class_124 color = elapsedMillis <= SpeedrunStrategy.TARGET_MILLIS ? class_124.field_1065 : class_124.field_1061;
        class_2561 time = class_2561.method_43470(formatElapsed(elapsedMillis)).method_27695(color, class_124.field_1067);
        class_2561 message = class_2561.method_43470("Legal AI Run • 01:50 target  ").method_27692(class_124.field_1068).method_10852(time);
        player.method_7353(message, true);
    }
}
