/*
 * Drives one AI runner each server tick. It first checks whether the run has just ended in
 * field_25181, then updates route progress and advances queued executor work. Only when the
 * executor is idle and no request is pending does it ask the local gateway for the next action.
 * Requests are throttled per runner UUID through two shared concurrent collections, and each reply
 * is moved back onto the server's executor before the action runs. With no gateway base URL
 * configured, the runner only gets a periodic offline status.
 */
package dev.daniel.aispeedrunner.speedrun;

import dev.daniel.aispeedrunner.agent.LocalGatewayClient;
import dev.daniel.aispeedrunner.agent.RunnerActionExecutor;
import dev.daniel.aispeedrunner.entity.AiRunnerEntity;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public final class SpeedrunController {
    /**
     * UUIDs of runners with a gateway request still pending. The reply callback removes the id
     * again.
     */
    private static final Set<UUID> REQUESTS_IN_FLIGHT = ConcurrentHashMap.newKeySet();
    /**
     * Earliest world tick at which each runner may send again. A missing entry defaults to 0, so a
     * new runner can ask at once.
     */
    private static final Map<UUID, Long> NEXT_REQUEST_TICK = new ConcurrentHashMap<>();

    private SpeedrunController() {
    }

    public static void tick(class_3218 world, AiRunnerEntity runner) {
        // A finished run skips progress, execution and requests for that tick.
        if (finishIfDragonDefeated(world, runner))
            return;
        SpeedrunStrategy.updateProgress(world, runner);
        RunnerActionExecutor.tick(world, runner);
        if (RunnerActionExecutor.isBusy(runner) || REQUESTS_IN_FLIGHT.contains(runner.method_5667()))
            return;

        if (LocalGatewayClient.configuredBaseUrl().isPresent()) {
            requestGatewayAction(world, runner);
            return;
        }
        tickOfflineFallback(world, runner);
    }

    private static void requestGatewayAction(class_3218 world, AiRunnerEntity runner) {
        long nextAllowedTick = NEXT_REQUEST_TICK.getOrDefault(runner.method_5667(), 0L);
        if (world.method_8510() < nextAllowedTick)
            return;
        // Only ask for a new action once the current path has finished.
        if (!runner.method_5942().method_6357())
            return;
        // add returns false when the id is already present, which makes this a single
        // check-and-claim of the pending slot.
        if (!REQUESTS_IN_FLIGHT.add(runner.method_5667()))
            return;
        // Five-tick cooldown from send time. For example, a request at tick 100 blocks the next
        // one until tick 105, even if the reply arrives sooner.
        NEXT_REQUEST_TICK.put(runner.method_5667(), world.method_8510() + 5L);
        runner.setStatus("asking " + runner.provider());

        // The reply completes off the calling thread, so handling is scheduled through
        // world.method_8503().execute before touching the runner.
        LocalGatewayClient.requestAction(world, runner).thenAccept(responseAction -> world.method_8503().execute(() -> {
            // The id is cleared before the removed and stopped checks, so an early return never
            // leaves the runner locked out of requests.
            REQUESTS_IN_FLIGHT.remove(runner.method_5667());
            if (runner.method_31481() || !runner.isRunning())
                return;
            // An empty reply falls back to tickOfflineFallback, the same as having no gateway
            // configured.
            responseAction.ifPresentOrElse(action -> {
                boolean accepted = RunnerActionExecutor.execute(world, runner, action);
                // The result text is "accepted " or "rejected ", then the lowercased type name,
                // then ": " and the note unless the note is blank.
                runner.setLastActionResult((accepted ? "accepted " : "rejected ")
                        + action.type().name().toLowerCase()
                        + (action.note().isBlank() ? "" : ": " + action.note()));
                if (!accepted) {
                    runner.setStatus("rejected impossible action • replanning");
                }
            }, () -> tickOfflineFallback(world, runner));
        }));
    }

    private static void tickOfflineFallback(class_3218 world, AiRunnerEntity runner) {
        // The status is only rewritten when runner.field_6012 is a multiple of 20, such as 0, 20
        // or 40.
        if (runner.field_6012 % 20 != 0)
            return;
        runner.setStatus("gateway offline • no scripted cheats");
    }

    private static boolean finishIfDragonDefeated(class_3218 world, AiRunnerEntity runner) {
        if (world.method_27983() != class_1937.field_25181)
            return false;
        // A non-empty method_18776() list records a sighting and keeps the run going. The finish
        // fires on a later tick, once the list is empty.
        if (!world.method_18776().isEmpty()) {
            runner.markDragonSeen();
            return false;
        }
        // Without an earlier sighting, an empty list does not end the run.
        if (!runner.hasSeenDragonDuringRun())
            return false;
        runner.finishRun();
        class_2561 message = class_2561.method_43470("AI Runner finished the speedrun in " + runner.formattedRunTime() + "!");
        // Sends the message to each player in the server list. Returning true makes tick skip all
        // other work.
        world.method_8503().method_3760().method_14571().forEach(player -> player.method_7353(message, false));
        return true;
    }
}
