/*
 * Shows an AI runner's inventory to a player as a container view built on
 * runner.getRunnerInventory(), with the literal 4 passed through to class_1707. The view stays
 * valid only while the runner passes both entity checks. Every click is dropped and every
 * method_7601 call hands back the same constant, so the view never moves items.
 */
package dev.daniel.aispeedrunner.screen;

import dev.daniel.aispeedrunner.entity.AiRunnerEntity;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_3917;

public final class RunnerInventoryScreenHandler extends class_1707 {
    private final AiRunnerEntity runner;

    public RunnerInventoryScreenHandler(
            int syncId,
            class_1661 playerInventory,
            AiRunnerEntity runner) {
        // The runner's own inventory object is handed to the superclass, so the view reflects its
        // current contents.
        super(class_3917.field_18666, syncId, playerInventory, runner.getRunnerInventory(), 4);
        this.runner = runner;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // True only when method_31481 is false and method_5805 is true. The player argument is not
        // consulted.
        return !runner.method_31481() && runner.method_5805();
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        // Ignores both player and slot and returns the shared class_1799.field_8037 constant on
        // every call.
        return class_1799.field_8037;
    }

    // Read-only view: all slot clicks are ignored.
    @Override
    public void method_7593(
            int slotIndex,
            int button,
            class_1713 actionType,
            class_1657 player) {
    }
}
