/*
 * Tracks an AI runner along a fixed route of stages 0 to 8 on one required seed. updateProgress
 * runs on every tenth tick. It stops the runner on any other seed, then applies dimension-change
 * jumps before the per-stage distance or inventory checks. Each of these checks calls advance,
 * which stores the new stage and broadcasts a split time. plan only reads the stage and maps it to
 * a label, goal text and cumulative deadline, flagging it overdue once elapsed time passes that
 * deadline. The runner's stage number is the only state the two share.
 */
package dev.daniel.aispeedrunner.speedrun;

import dev.daniel.aispeedrunner.entity.AiRunnerEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public final class SpeedrunStrategy {
    /**
     * Compared with method_8412 of the server's method_30002 world. Any other value stops the run.
     */
    public static final long TARGET_SEED = -1_950_884_254_474_434_485L;
    /**
     * TARGET_MILLIS and TARGET_SECONDS both express the same 110 seconds, as does the timer's
     * "01:50" text, so these must change together.
     */
    public static final long TARGET_MILLIS = 110_000L;
    public static final int TARGET_SECONDS = 110;
    public static final String LOCKED_MODEL = "gpt-5.6-luna";
    public static final String LOCKED_REASONING = "low";

    /**
     * Structure locations on the required seed, used to detect route progress.
     */
    private static final class_2338 SPAWN_PORTAL = new class_2338(48, 68, 48);
    /**
     * Like the other targets, it is tested by horizontal distance only. The radius is 10 blocks
     * here, 9 for the spawn portal and tunnel exit, and 8 for the stronghold.
     */
    private static final class_2338 BASTION = new class_2338(48, 70, 0);
    private static final class_2338 TUNNEL_EXIT = new class_2338(160, 70, 157);
    private static final class_2338 STRONGHOLD_PORTAL = new class_2338(1281, 43, 1259);

    /**
     * deadlineMillis counts from the run start, not from the stage start. overdue is fixed at the
     * moment the plan is built.
     */
    public record Plan(
            String stage,
            long deadlineMillis,
            String goal,
            boolean overdue) {
    }

    private SpeedrunStrategy() {
    }

    public static boolean isRequiredSeed(class_3218 world) {
        return world.method_8503().method_30002().method_8412() == TARGET_SEED;
    }

    public static Plan plan(class_3218 world, AiRunnerEntity runner) {
        String stage;
        long deadline;
        String goal;
        // Deadlines rise from 12 s at stage 0 to 300 s at stage 8. Any value outside 0 to 8 gives
        // FINISHED with 110000 + 190000 = 300000 ms.
        switch (runner.routeStage()) {
        case 0 -> {
            stage = "RUINED_PORTAL_ROUTE";
            deadline = 12_000L;
            goal = "walk to the ruined portal near 48,68,48";
        }
        case 1 -> {
            stage = "COMPLETE_NETHER_PORTAL";
            deadline = 25_000L;
            goal = "loot, complete, ignite, and physically enter the ruined Nether portal";
        }
        case 2 -> {
            stage = "BASTION_ROUTE";
            deadline = 40_000L;
            goal = "walk through the Nether to the bastion near 48,70,0";
        }
        case 3 -> {
            stage = "REAL_BARTER";
            deadline = 70_000L;
            goal = "loot real gold and throw ingots to a real piglin until supplies drop";
        }
        case 4 -> {
            stage = "TUNNEL_ROUTE";
            deadline = 95_000L;
            goal = "walk and mine through the Nether tunnel toward 160,70,157";
        }
        case 5 -> {
            stage = "BUILD_EXIT_PORTAL";
            deadline = 125_000L;
            goal = "place the exit portal block by block, ignite it, and physically enter it";
        }
        case 6 -> {
            stage = "STRONGHOLD_ROUTE";
            deadline = 180_000L;
            goal = "walk from the linked exit to the stronghold portal room at 1281,43,1259";
        }
        case 7 -> {
            stage = "ENTER_END_PORTAL";
            deadline = 200_000L;
            goal = "physically step into the naturally generated End portal";
        }
        case 8 -> {
            stage = "SURVIVAL_DRAGON_FIGHT";
            deadline = 300_000L;
            goal = "destroy crystals and defeat the dragon with real attacks, arrows, or bed explosions";
        }
        default -> {
            stage = "FINISHED";
            deadline = TARGET_MILLIS + 190_000L;
            goal = "dragon defeated";
        }
        }
        // The comparison is strict, so at exactly 12000 ms elapsed stage 0 is not yet overdue.
        return new Plan(stage, deadline, goal, runner.elapsedRunMillis() > deadline);
    }

    public static void updateProgress(class_3218 world, AiRunnerEntity runner) {
        // Runs only when runner.field_6012 is a multiple of 10, so detection can lag by up to nine
        // ticks.
        if (runner.field_6012 % 10 != 0)
            return;
        if (!isRequiredSeed(world)) {
            // On a wrong seed, every tenth tick stops the runner again and rewrites its objective
            // and status with the actual seed.
            runner.stop();
            runner.setObjective("wrong seed: " + world.method_8503().method_30002().method_8412());
            runner.setStatus("WRONG SEED • use " + TARGET_SEED);
            return;
        }

        int stage = runner.routeStage();
        // Dimension checks come before the switch, so a portal trip jumps straight to the right
        // stage. For example, being in field_25180 at stage 0 skips stage 1.
        if (stage <= 1 && world.method_27983() == class_1937.field_25180) {
            runner.rememberNetherEntry(runner.method_24515());
            advance(world, runner, 2, "ssg:bastion@48,70,0", "Entered Nether legally", 25_000L);
            return;
        }
        // Only stage 5 advances by being in field_25179. At other stages, that dimension is
        // handled by the switch below.
        if (stage == 5 && world.method_27983() == class_1937.field_25179) {
            advance(world, runner, 6, "ssg:stronghold_portal@1281,43,1259", "Returned through exit portal", 125_000L);
            return;
        }
        // Any stage up to 7 jumps to 8 on reaching field_25181, and marks a loaded dragon seen so
        // the finish check can fire later.
        if (stage <= 7 && world.method_27983() == class_1937.field_25181) {
            if (!world.method_18776().isEmpty())
                runner.markDragonSeen();
            // The deadline passed to each advance equals plan's deadline for the stage being left.
            // Here that is stage 7's 200000 ms, even when arriving from an earlier stage.
            advance(world, runner, 8, "ssg:defeat_dragon_legally", "Entered End legally", 200_000L);
            return;
        }

        switch (stage) {
        case 0 -> {
            runner.setObjective("ssg:ruined_portal@48,68,48");
            // Example: at x=54, z=54 the distance is sqrt(36+36) ≈ 8.49, within 9, so the stage
            // advances.
            if (world.method_27983() == class_1937.field_25179
                    && horizontalDistance(runner, SPAWN_PORTAL) <= 9.0D) {
                advance(world, runner, 1, "ssg:complete_and_enter_ruined_portal@48,68,48",
                        "Reached ruined portal", 12_000L);
            }
        }
        // Stages 1, 5 and 7 advance only through the dimension branches above. Stage 8 has no
        // advance in this method.
        case 1 -> runner.setObjective("ssg:complete_and_enter_ruined_portal@48,68,48");
        case 2 -> {
            runner.setObjective("ssg:bastion@48,70,0");
            if (world.method_27983() == class_1937.field_25180 && horizontalDistance(runner, BASTION) <= 10.0D) {
                advance(world, runner, 3, "ssg:loot_and_barter_legally@48,70,0", "Reached bastion", 40_000L);
            }
        }
        case 3 -> {
            runner.setObjective("ssg:loot_and_barter_legally@48,70,0");
            // The counts are summed over the method_6047 stack plus every runner inventory slot.
            // It needs at least 12 of field_8634, at least 10 of field_8281, and at least one of
            // field_8814 or field_8884.
            if (count(runner, class_1802.field_8634) >= 12
                    && count(runner, class_1802.field_8281) >= 10
                    && (count(runner, class_1802.field_8814) > 0 || count(runner, class_1802.field_8884) > 0)) {
                advance(world, runner, 4, "ssg:tunnel_exit@160,70,157", "Collected real barter supplies", 70_000L);
            }
        }
        case 4 -> {
            runner.setObjective("ssg:tunnel_exit@160,70,157");
            if (world.method_27983() == class_1937.field_25180
                    && horizontalDistance(runner, TUNNEL_EXIT) <= 9.0D) {
                advance(world, runner, 5, "ssg:build_exit_portal@160,70,157", "Reached tunnel exit", 95_000L);
            }
        }
        case 5 -> runner.setObjective("ssg:build_exit_portal_block_by_block@160,70,157");
        case 6 -> {
            runner.setObjective("ssg:stronghold_portal@1281,43,1259");
            if (world.method_27983() == class_1937.field_25179
                    && horizontalDistance(runner, STRONGHOLD_PORTAL) <= 8.0D) {
                advance(world, runner, 7, "ssg:physically_enter_end_portal@1281,43,1259",
                        "Reached natural End portal", 180_000L);
            }
        }
        case 7 -> runner.setObjective("ssg:physically_enter_end_portal@1281,43,1259");
        case 8 -> runner.setObjective("ssg:defeat_dragon_legally");
        default -> {
        }
        }
    }

    private static int count(AiRunnerEntity runner, class_1792 item) {
        // Starts from the method_6047 stack if it matches, then adds every matching slot of the
        // runner inventory.
        int total = runner.method_6047().method_31574(item) ? runner.method_6047().method_7947() : 0;
        for (int slot = 0; slot < runner.getRunnerInventory().method_5439(); slot++) {
            class_1799 stack = runner.getRunnerInventory().method_5438(slot);
            if (stack.method_31574(item))
                total += stack.method_7947();
        }
        return total;
    }

    /**
     * Height is ignored, so being above or below a target never blocks a stage change. For
     * example, dx=3 and dz=4 give 5.0.
     */
    private static double horizontalDistance(class_1297 entity, class_2338 target) {
        double dx = entity.method_23317() - target.method_10263();
        double dz = entity.method_23321() - target.method_10260();
        return Math.sqrt(dx * dx + dz * dz);
    }

    private static void advance(
            class_3218 world,
            AiRunnerEntity runner,
            int stage,
            String objective,
            String split,
            long deadline) {
        runner.advanceRouteStage(stage, objective);
        // Elapsed time is read after the stage is stored. An elapsed time equal to the deadline
        // still counts as on time, so 12000 against 12000 shows ✓ and 12001 shows "(late)".
        long elapsed = runner.elapsedRunMillis();
        class_2561 message = class_2561.method_43470("AI split • " + split + " • " + SpeedrunTimer.formatElapsed(elapsed)
                + (elapsed <= deadline ? " ✓" : " (late)"));
        // The split goes to every player in the server list, not only to watchers.
        world.method_8503().method_3760().method_14571().forEach(player -> player.method_7353(message, false));
    }
}
