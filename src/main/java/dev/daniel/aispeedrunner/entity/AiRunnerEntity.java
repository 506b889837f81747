/*
 * Server-side mob that plays a survival run by itself. It keeps a 7×7 square of chunks around
 * itself forced, refreshing it once a second. While a run is active, each tick it picks up items
 * it touches, drains its own hunger model, fights its chosen target and then hands control to
 * SpeedrunController. startRun resets the run state and stamps the start time; stop, finishRun and
 * death freeze the elapsed time before clearing running. The controller reads and writes route
 * stage, objective, nether entry and last result through the accessors, and most state survives a
 * reload through the NBT pair.
 */
package dev.daniel.aispeedrunner.entity;

import dev.daniel.aispeedrunner.speedrun.SpeedrunController;
import dev.daniel.aispeedrunner.speedrun.SpeedrunStrategy;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1376;
import net.minecraft.class_1511;
import net.minecraft.class_1542;
import net.minecraft.class_1667;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_4174;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5454;
import net.minecraft.class_7;
import net.minecraft.class_9334;

public final class AiRunnerEntity extends class_1314 {
    /**
     * Provider shown in the custom name; startRun and a blank saved value both set it back to
     * codex.
     */
    private String provider = "codex";
    private String model = SpeedrunStrategy.LOCKED_MODEL;
    private String reasoning = SpeedrunStrategy.LOCKED_REASONING;
    private boolean running;
    /**
     * The runner's own 36-slot store, separate from equipment, so a bow may sit here or in the
     * main hand; its contents are dropped with the runner's loot.
     */
    private final class_1277 inventory = new class_1277(36);
    private String objective = "none";
    private String lastActionResult = "none";
    /**
     * Private hunger model on a 0–20 scale: eating caps saturation at the food level, and every
     * 4.0 of exhaustion costs one point.
     */
    private int foodLevel = 20;
    private float saturation = 5.0F;
    private float exhaustion;
    private long runStartedAtMillis;
    /**
     * -1 means no finished time; elapsedRunMillis reports it as 0.
     */
    private long finalRunMillis = -1L;
    private boolean dragonSeenDuringRun;
    /**
     * Kept as a UUID and looked up again on each combat tick, so a target that unloads or dies is
     * dropped rather than held.
     */
    private UUID combatTargetId;
    private int attackCooldown;
    /**
     * Position at the previous hunger tick; null makes the next tick only record a position, which
     * keeps a dimension change from counting as walking.
     */
    private class_243 lastHungerPosition;
    /**
     * Dimension id that the forced chunks belong to; blank when none are held.
     */
    private String forcedChunkDimension = "";
    /**
     * Forced chunks as packed longs from class_1923.method_8331, remembered so the same chunks can
     * be unforced later, even after a reload.
     */
    private final Set<Long> forcedChunks = new HashSet<>();
    /**
     * First position given to rememberNetherEntry during the run; startRun sets it back to null.
     */
    private class_2338 netherEntry;
    /**
     * Stage number written by advanceRouteStage, with routeStageStartedAtMillis timing how long
     * the current stage has lasted.
     */
    private int routeStage;
    private long routeStageStartedAtMillis;

    public AiRunnerEntity(class_1299<? extends class_1314> entityType, class_1937 world) {
        super(entityType, world);
        method_5971();
        method_5941(class_7.field_18, 0.0F);
    }

    public static class_5132.class_5133 createRunnerAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 20.0D)
                .method_26868(class_5134.field_23719, 0.42D)
                .method_26868(class_5134.field_23717, 48.0D)
                .method_26868(class_5134.field_23721, 1.0D);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(8, new class_1376(this));
    }

    @Override
    public void method_5773() {
        // Chunks stay forced even with no run active, so an idle runner stays loaded. The run
        // steps follow in a fixed order and end with the controller, which sees inventory, hunger
        // and combat already updated this tick.
        super.method_5773();
        // A runner that super removed (20 ticks after its death) forces no chunks again.
        if (method_37908().field_9236 || method_31481()) {
            return;
        }
        if (!(method_37908() instanceof class_3218 serverWorld)) {
            return;
        }
        keepOwnChunksLoaded(serverWorld);
        if (!running) {
            return;
        }
        collectNearbyItems(serverWorld);
        tickHunger(serverWorld);
        tickCombat(serverWorld);
        SpeedrunController.tick(serverWorld, this);
    }

    /**
     * Only stores the provider and renames the runner; running is unchanged, so the name reports
     * the current state.
     */
    public void connect(final String provider) {
        this.provider = provider;
        method_5665(class_2561.method_43470("AI Runner • " + provider + " • " + (running ? "connected" : "ready for /start")));
        method_5880(true);
    }

    /**
     * Restarts from zero even mid-run. Provider, model and reasoning are forced back to the locked
     * values, whatever was set before.
     */
    public void startRun() {
        this.provider = "codex";
        this.model = SpeedrunStrategy.LOCKED_MODEL;
        this.reasoning = SpeedrunStrategy.LOCKED_REASONING;
        running = true;
        objective = "ssg:walk_to_ruined_portal@48,68,48";
        lastActionResult = "run started";
        runStartedAtMillis = System.currentTimeMillis();
        routeStageStartedAtMillis = runStartedAtMillis;
        routeStage = 0;
        finalRunMillis = -1L;
        dragonSeenDuringRun = false;
        combatTargetId = null;
        netherEntry = null;
        // Empties the inventory and the main hand, so the run starts with no items.
        inventory.method_5448();
        method_6122(class_1268.field_5808, class_1799.field_8037);
        // Health returns to its maximum, and hunger returns to its defaults of 20 food and 5.0
        // saturation.
        method_6033(method_6063());
        foodLevel = 20;
        saturation = 5.0F;
        exhaustion = 0.0F;
        method_5942().method_6340();
        setStatus("legal survival run • no teleports or spawned supplies");
        method_5880(true);
    }

    public String provider() {
        return provider;
    }

    public String model() {
        return model;
    }

    public void setModel(final String model) {
        this.model = model;
        setStatus(running ? "model " + model : "ready • " + model);
    }

    public String reasoning() {
        return reasoning;
    }

    public void setReasoning(final String reasoning) {
        this.reasoning = reasoning;
        setStatus(running ? "reasoning " + reasoning + " • fast" : "ready • reasoning " + reasoning);
    }

    public int routeStage() {
        return routeStage;
    }

    /**
     * Clamped at 0 in case the system clock now reads earlier than the recorded stage start.
     */
    public long routeStageElapsedMillis() {
        return Math.max(0L, System.currentTimeMillis() - routeStageStartedAtMillis);
    }

    /**
     * Restarts the stage timer at the current time, so routeStageElapsedMillis counts from this
     * call.
     */
    public void advanceRouteStage(final int stage, final String objective) {
        routeStage = stage;
        routeStageStartedAtMillis = System.currentTimeMillis();
        this.objective = objective;
        method_5942().method_6340();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * finalRunMillis must be taken before running is cleared, because elapsedRunMillis only
     * measures from runStartedAtMillis while running is true.
     */
    public void stop() {
        if (running && runStartedAtMillis > 0L) {
            finalRunMillis = elapsedRunMillis();
        }
        running = false;
        method_5942().method_6340();
        combatTargetId = null;
        setStatus("stopped");
    }

    /**
     * Same order as stop, then the name shows the frozen time: 754321 ms prints as 12:34:321.
     */
    public void finishRun() {
        if (running && runStartedAtMillis > 0L) {
            finalRunMillis = elapsedRunMillis();
        }
        running = false;
        method_5942().method_6340();
        combatTargetId = null;
        objective = "completed: Ender Dragon defeated";
        setStatus("finished • " + formattedRunTime());
    }

    public void setStatus(final String status) {
        method_5665(class_2561.method_43470("AI Runner • " + provider + " • " + status));
    }

    public class_1277 getRunnerInventory() {
        return inventory;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(final String objective) {
        this.objective = objective;
    }

    public String lastActionResult() {
        return lastActionResult;
    }

    /**
     * Null becomes none, and longer text is cut to 180 characters: a 500-character result keeps
     * characters 0 to 179.
     */
    public void setLastActionResult(final String result) {
        lastActionResult = result == null ? "none" : result.substring(0, Math.min(result.length(), 180));
    }

    public int foodLevel() {
        return foodLevel;
    }

    public float saturation() {
        return saturation;
    }

    /**
     * The time is live while running; otherwise it is the frozen finalRunMillis, with the -1 value
     * shown as 0.
     */
    public long elapsedRunMillis() {
        if (running && runStartedAtMillis > 0L) {
            return Math.max(0L, System.currentTimeMillis() - runStartedAtMillis);
        }
        return Math.max(0L, finalRunMillis);
    }

    /**
     * Minutes are not wrapped into hours: 3725004 ms gives 62 minutes, 5 seconds and 4 ms, and
     * prints 62:05:004.
     */
    public String formattedRunTime() {
        final long millis = elapsedRunMillis();
        final long minutes = millis / 60_000L;
        final long seconds = (millis / 1_000L) % 60L;
        final long remainder = millis % 1_000L;
        return String.format(Locale.ROOT, "%02d:%02d:%03d", minutes, seconds, remainder);
    }

    public boolean hasSeenDragonDuringRun() {
        return dragonSeenDuringRun;
    }

    public void markDragonSeen() {
        dragonSeenDuringRun = true;
    }

    /**
     * Zeroing attackCooldown lets the first attack on a new target happen on the next combat tick
     * if the target is in range.
     */
    public void setCombatTarget(final class_1297 target) {
        combatTargetId = target == null ? null : target.method_5667();
        attackCooldown = 0;
    }

    public class_2338 netherEntry() {
        return netherEntry;
    }

    /**
     * Only the first call per run is kept; later positions are ignored until startRun clears the
     * field.
     */
    public void rememberNetherEntry(final class_2338 pos) {
        if (netherEntry == null) {
            netherEntry = pos.method_10062();
        }
    }

    /**
     * Eats one item only when the stack has a food component, is not empty and food is below 20.
     * Food is capped at 20, and saturation at the new food level. For example, at food 2 and
     * saturation 0, an item with comp_2491 of 2 and comp_2492 of 8.0 gives food 4 and saturation
     * 4.
     */
    public boolean consumeFood(final class_1799 stack) {
        final class_4174 food = stack.method_57824(class_9334.field_50075);
        if (food == null || stack.method_7960() || foodLevel >= 20) {
            return false;
        }
        stack.method_7934(1);
        foodLevel = Math.min(20, foodLevel + food.comp_2491());
        saturation = Math.min(foodLevel, saturation + food.comp_2492());
        inventory.method_5431();
        return true;
    }

    /**
     * Lets callers force the chunks around the runner at once instead of waiting for the
     * once-a-second refresh.
     */
    public void prepareLocalChunks(final class_3218 world) {
        updateForcedChunks(world);
    }

    @Override
    protected void method_16078() {
        // Each non-empty slot goes to method_5775 as a copy, and the inventory is cleared
        // afterwards, so the same items cannot leave twice.
        super.method_16078();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            final class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960()) {
                method_5775(stack.method_7972());
            }
        }
        inventory.method_5448();
    }

    @Override
    public void method_5652(final class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10582("AiProvider", provider);
        nbt.method_10582("AiModel", model);
        nbt.method_10582("AiReasoning", reasoning);
        nbt.method_10556("AiRunning", running);
        nbt.method_10582("AiObjective", objective);
        nbt.method_10582("AiLastActionResult", lastActionResult);
        nbt.method_10566("AiInventory", inventory.method_7660(method_56673()));
        nbt.method_10569("AiFoodLevel", foodLevel);
        nbt.method_10548("AiSaturation", saturation);
        nbt.method_10548("AiExhaustion", exhaustion);
        nbt.method_10544("AiRunStartedAt", runStartedAtMillis);
        nbt.method_10544("AiFinalRunMillis", finalRunMillis);
        nbt.method_10556("AiDragonSeen", dragonSeenDuringRun);
        if (combatTargetId != null) {
            nbt.method_25927("AiCombatTarget", combatTargetId);
        }
        nbt.method_10582("AiForcedDimension", forcedChunkDimension);
        // Saving the forced set lets a runner that is loaded again unforce exactly the chunks it
        // forced before.
        nbt.method_10564("AiForcedChunks", forcedChunks.stream().mapToLong(Long::longValue).toArray());
        if (netherEntry != null) {
            nbt.method_10544("AiNetherEntry", netherEntry.method_10063());
        }
        nbt.method_10569("AiRouteStage", routeStage);
        nbt.method_10544("AiRouteStageStartedAt", routeStageStartedAtMillis);
    }

    @Override
    public void method_5749(final class_2487 nbt) {
        super.method_5749(nbt);
        provider = nbt.method_10558("AiProvider");
        if (provider.isBlank()) {
            provider = "codex";
        }
        model = nbt.method_10558("AiModel");
        if (model.isBlank()) {
            model = SpeedrunStrategy.LOCKED_MODEL;
        }
        reasoning = nbt.method_10558("AiReasoning");
        // Only low, medium and auto are kept; any other saved value, including an empty one,
        // becomes the locked reasoning.
        if (!reasoning.equals("low") && !reasoning.equals("medium") && !reasoning.equals("auto")) {
            reasoning = SpeedrunStrategy.LOCKED_REASONING;
        }
        running = nbt.method_10577("AiRunning");
        objective = nbt.method_10558("AiObjective");
        if (objective.isBlank()) {
            objective = "none";
        }
        lastActionResult = nbt.method_10558("AiLastActionResult");
        if (lastActionResult.isBlank()) {
            lastActionResult = "none";
        }
        inventory.method_7659(nbt.method_10554("AiInventory", 10), method_56673());
        foodLevel = nbt.method_10545("AiFoodLevel") ? Math.max(0, Math.min(20, nbt.method_10550("AiFoodLevel"))) : 20;
        saturation = nbt.method_10545("AiSaturation") ? Math.max(0.0F, nbt.method_10583("AiSaturation")) : 5.0F;
        exhaustion = Math.max(0.0F, nbt.method_10583("AiExhaustion"));
        runStartedAtMillis = nbt.method_10537("AiRunStartedAt");
        // A missing key stays -1, the no-finished-time value.
        finalRunMillis = nbt.method_10545("AiFinalRunMillis") ? nbt.method_10537("AiFinalRunMillis") : -1L;
        dragonSeenDuringRun = nbt.method_10577("AiDragonSeen");
        combatTargetId = nbt.method_25928("AiCombatTarget") ? nbt.method_25926("AiCombatTarget") : null;
        forcedChunkDimension = nbt.method_10558("AiForcedDimension");
        forcedChunks.clear();
        for (final long chunk : nbt.method_10565("AiForcedChunks")) {
            forcedChunks.add(chunk);
        }
        netherEntry = nbt.method_10545("AiNetherEntry") ? class_2338.method_10092(nbt.method_10537("AiNetherEntry")) : null;
        routeStage = Math.max(0, nbt.method_10550("AiRouteStage"));
        // Without a saved stage start, the stage timer restarts at load time.
        routeStageStartedAtMillis = nbt.method_10545("AiRouteStageStartedAt")
                ? nbt.method_10537("AiRouteStageStartedAt") : System.currentTimeMillis();
        if (!provider.equals("unconnected")) {
            setStatus(running ? "resumed" : "stopped");
        }
    }

    @Override
    public class_1297 method_5731(final class_5454 teleportTarget) {
        // Changing dimension is only allowed while actually standing in a portal
        if (method_37908() instanceof class_3218 currentWorld
                && teleportTarget.comp_2820() != currentWorld
                && !isTouchingDimensionPortal(currentWorld)) {
            return null;
        }
        field_6017 = 0.0F;
        method_18799(class_243.field_1353);
        // Chunks in the old world are released only when the dimension changes; a move within one
        // world keeps them, and the next refresh shifts the square.
        if (method_37908() instanceof class_3218 currentWorld && teleportTarget.comp_2820() != currentWorld) {
            releaseForcedChunks(currentWorld);
        }
        final class_1297 moved = super.method_5731(teleportTarget);
        // Applies to whatever entity the move returned. Clearing its hunger position stops the
        // coordinate jump between worlds from being charged as exhaustion.
        if (moved instanceof AiRunnerEntity runner) {
            runner.method_5971();
            runner.lastHungerPosition = null;
        }
        return moved;
    }

    /**
     * Grows the hitbox by 0.05 on each side and walks every block position it covers. Returns true
     * at the first block of the three listed types whose full cube intersects the grown box, so a
     * runner pressed right against such a block counts as touching it.
     */
    private boolean isTouchingDimensionPortal(final class_3218 world) {
        final class_238 body = method_5829().method_1014(0.05D);
        for (final class_2338 pos : class_2338.method_10094(
                class_3532.method_15357(body.field_1323),
                class_3532.method_15357(body.field_1322),
                class_3532.method_15357(body.field_1321),
                class_3532.method_15357(body.field_1320),
                class_3532.method_15357(body.field_1325),
                class_3532.method_15357(body.field_1324))) {
            final class_2680 state = world.method_8320(pos);
            if ((state.method_27852(class_2246.field_10316) || state.method_27852(class_2246.field_10027)
                    || state.method_27852(class_2246.field_10613))
                    && body.method_994(new class_238(pos))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void method_6078(final class_1282 source) {
        // Runs before super so the time is frozen while running is still true, which gives
        // elapsedRunMillis its live value.
        if (running) {
            finalRunMillis = elapsedRunMillis();
            running = false;
            objective = "failed: runner died";
        }
        super.method_6078(source);
    }

    @Override
    public void method_5650(final class_1297.class_5529 reason) {
        // A killed or discarded runner gives its forced chunks back; one that is only unloaded
        // keeps them for its next load.
        if (reason.method_31486() && method_37908() instanceof class_3218 world) {
            releaseForcedChunks(world);
        }
        super.method_5650(reason);
    }

    /**
     * Takes each item entity within 1.25 blocks of the hitbox that passes the filter and inserts a
     * copy of its stack. The entity is removed if everything fit; otherwise it keeps only the
     * remainder, so 64 items with room for 10 leave 54 behind.
     */
    private void collectNearbyItems(final class_3218 world) {
        for (final class_1542 item : world.method_8390(
                class_1542.class,
                method_5829().method_1014(1.25D),
                candidate -> candidate.method_5805() && !candidate.method_6977())) {
            final class_1799 remainder = inventory.method_5491(item.method_6983().method_7972());
            if (remainder.method_7960()) {
                item.method_31472();
            } else {
                item.method_6979(remainder);
            }
        }
    }

    /**
     * Only horizontal travel costs exhaustion, at 0.015 per block: 100 blocks add 1.5, so about
     * 267 blocks burn one point. Each whole 4.0 takes saturation first and takes food only once
     * saturation is 0.
     */
    private void tickHunger(final class_3218 world) {
        final class_243 position = method_19538();
        if (lastHungerPosition != null) {
            final double deltaX = position.field_1352 - lastHungerPosition.field_1352;
            final double deltaZ = position.field_1350 - lastHungerPosition.field_1350;
            exhaustion += (float) (Math.sqrt(deltaX * deltaX + deltaZ * deltaZ) * 0.015D);
        }
        lastHungerPosition = position;

        while (exhaustion >= 4.0F) {
            exhaustion -= 4.0F;
            if (saturation > 0.0F) {
                saturation = Math.max(0.0F, saturation - 1.0F);
            } else {
                foodLevel = Math.max(0, foodLevel - 1);
            }
        }

        // Every 80 ticks, a runner with food 18 or more and below full health heals 1 at a cost of
        // 6.0 exhaustion, which costs at least one point on the next tick. At food 0 it instead
        // takes 1 damage.
        if (field_6012 % 80 == 0 && foodLevel >= 18 && method_6032() < method_6063()) {
            method_6025(1.0F);
            exhaustion += 6.0F;
        } else if (field_6012 % 80 == 0 && foodLevel == 0) {
            method_5643(world.method_48963().method_48825(), 1.0F);
        }
    }

    /**
     * Drops the target once it cannot be found, is not alive or is more than 64 blocks away (4096
     * squared). Otherwise it tries a bow shot, then a melee hit, then walks toward the target;
     * each attack returns at once, so at most one attack happens per tick.
     */
    private void tickCombat(final class_3218 world) {
        if (combatTargetId == null) {
            return;
        }
        final class_1297 target = world.method_14190(combatTargetId);
        if (target == null || !target.method_5805() || method_5858(target) > 64.0D * 64.0D) {
            combatTargetId = null;
            return;
        }
        if (attackCooldown > 0) {
            attackCooldown--;
        }

        final double distance = method_5858(target);
        // A shot needs a bow, ammo, a target within 48 blocks (2304 squared) and a ready cooldown;
        // if the arrow is not spawned, control falls through to the melee check.
        if (hasRangedLoadout() && distance <= 48.0D * 48.0D && attackCooldown == 0 && method_6057(target)) {
            final class_1799 bow = method_6047().method_31574(class_1802.field_8102) ? method_6047() : findStack(class_1802.field_8102);
            final class_1799 arrows = findStack(class_1802.field_8107);
            // field_8107 stacks are used before field_8236 stacks.
            final class_1799 ammo = arrows == null ? findStack(class_1802.field_8236) : arrows;
            if (bow != null && ammo != null) {
                final class_1667 arrow = new class_1667(world, this, ammo.method_46651(1), bow.method_7972());
                final class_243 delta = target.method_33571().method_1020(arrow.method_19538());
                final double horizontal = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
                // The aim is raised by 0.12 of the horizontal distance, so a target 30 blocks away
                // is aimed 3.6 blocks higher.
                arrow.method_7485(delta.field_1352, delta.field_1351 + horizontal * 0.12D, delta.field_1350, 3.0F, 1.0F);
                // Ammo is spent and the bow damaged only when the arrow actually entered the
                // world; the 20-tick cooldown is twice the melee one.
                if (world.method_8649(arrow)) {
                    ammo.method_7934(1);
                    bow.method_7970(1, this, class_1304.field_6173);
                    attackCooldown = 20;
                    return;
                }
            }
        }

        // Melee reach is 3 blocks (9 squared). A class_1511 target takes a flat 20 damage from a
        // source naming this runner instead of going through method_6121.
        if (distance <= 9.0D && attackCooldown == 0 && method_6057(target)) {
            if (target instanceof class_1511) {
                target.method_5643(world.method_48963().method_48812(this), 20.0F);
            } else {
                method_6121(target);
            }
            attackCooldown = 10;
            return;
        }

        // Every 10 ticks the chunks are refreshed before following the target at speed 1.25, so
        // the chase stays inside forced chunks.
        if (field_6012 % 10 == 0) {
            prepareLocalChunks(world);
            method_5942().method_6335(target, 1.25D);
        }
    }

    /**
     * A bow in the main hand counts as much as one in the inventory, and either ammo type is
     * enough.
     */
    private boolean hasRangedLoadout() {
        return (method_6047().method_31574(class_1802.field_8102) || findStack(class_1802.field_8102) != null)
                && (findStack(class_1802.field_8107) != null || findStack(class_1802.field_8236) != null);
    }

    /**
     * Returns the live stack from the first matching slot, or null, so a caller that shrinks it
     * changes the inventory directly.
     */
    private class_1799 findStack(final class_1792 item) {
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            final class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960() && stack.method_31574(item)) {
                return stack;
            }
        }
        return null;
    }

    // Refreshes the forced chunk area once per second, or immediately when none are forced
    private void keepOwnChunksLoaded(final class_3218 world) {
        // field_6012 modulo 20 equal to 1 gives the once-a-second refresh; an empty set, as after
        // a release, refreshes on the very next tick.
        if (field_6012 % 20 != 1 && !forcedChunks.isEmpty()) {
            return;
        }
        updateForcedChunks(world);
    }

    /**
     * Forces a 7×7 square of 49 chunks centred on the runner's chunk and unforces only the chunks
     * that left it. For example, moving one chunk east unforces the 7 chunks of the west column
     * and forces 7 new ones in the east.
     */
    private void updateForcedChunks(final class_3218 world) {
        final String dimension = world.method_27983().method_29177().toString();
        // Entries from another dimension are forgotten without unforcing, because method_17988
        // here would address this world's chunks.
        if (!forcedChunkDimension.isBlank() && !forcedChunkDimension.equals(dimension)) {
            forcedChunks.clear();
        }

        final Set<Long> desired = new HashSet<>();
        final class_1923 center = method_31476();
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                desired.add(class_1923.method_8331(center.field_9181 + dx, center.field_9180 + dz));
            }
        }
        for (final long chunk : new HashSet<>(forcedChunks)) {
            if (!desired.contains(chunk)) {
                world.method_17988(class_1923.method_8325(chunk), class_1923.method_8332(chunk), false);
            }
        }
        for (final long chunk : desired) {
            if (!forcedChunks.contains(chunk)) {
                world.method_17988(class_1923.method_8325(chunk), class_1923.method_8332(chunk), true);
            }
        }
        // The stored set becomes the new square, tagged with this world's dimension.
        forcedChunks.clear();
        forcedChunks.addAll(desired);
        forcedChunkDimension = dimension;
    }

    /**
     * Unforces everything held and blanks the dimension, so the next refresh starts from an empty
     * set.
     */
    private void releaseForcedChunks(final class_3218 world) {
        for (final long chunk : forcedChunks) {
            world.method_17988(class_1923.method_8325(chunk), class_1923.method_8332(chunk), false);
        }
        forcedChunks.clear();
        forcedChunkDimension = "";
    }
}
