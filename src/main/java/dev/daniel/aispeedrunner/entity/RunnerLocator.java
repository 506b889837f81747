/*
 * Finds runner entities across every world of the server, either by UUID or as the runner a player
 * most likely means. forObserver makes one pass over all worlds. It tracks the nearest live runner
 * in the observer's own world and a global favourite chosen by prefer, and returns the nearest
 * when one exists.
 */
package dev.daniel.aispeedrunner.entity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class RunnerLocator {
    private RunnerLocator() {
    }

    /**
     * Returns the first runner with this UUID that is not removed, checking worlds in server
     * order.
     */
    public static Optional<AiRunnerEntity> byId(final MinecraftServer server, final UUID id) {
        for (final class_3218 world : server.method_3738()) {
            final class_1297 entity = world.method_14190(id);
            if (entity instanceof AiRunnerEntity runner && !runner.method_31481()) {
                return Optional.of(runner);
            }
        }
        return Optional.empty();
    }

    public static Optional<AiRunnerEntity> forObserver(final MinecraftServer server, final class_3222 observer) {
        AiRunnerEntity sameDimension = null;
        double closestDistance = Double.MAX_VALUE;
        AiRunnerEntity global = null;
        for (final class_3218 world : server.method_3738()) {
            for (final AiRunnerEntity runner : world.method_18198(
                    ModEntities.AI_RUNNER,
                    candidate -> !candidate.method_31481() && candidate.method_5805())) {
                // Every live runner competes for the global pick whatever its world, so one is
                // still found when the observer's world has none.
                if (global == null || prefer(runner, global) < 0) {
                    global = runner;
                }
                if (world != observer.method_51469()) {
                    continue;
                }
                // Squared distance is enough for comparing; on a tie, the runner seen first is
                // kept.
                final double distance = runner.method_5858(observer);
                if (distance < closestDistance) {
                    closestDistance = distance;
                    sameDimension = runner;
                }
            }
        }
        return Optional.ofNullable(sameDimension != null ? sameDimension : global);
    }

    /**
     * A negative result means left wins: a running runner beats an idle one, and between equals
     * the smaller UUID wins, so the global pick does not depend on world or entity order.
     */
    private static int prefer(final AiRunnerEntity left, final AiRunnerEntity right) {
        if (left.isRunning() != right.isRunning()) {
            return left.isRunning() ? -1 : 1;
        }
        return left.method_5667().compareTo(right.method_5667());
    }
}
