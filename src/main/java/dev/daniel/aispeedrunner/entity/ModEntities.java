/*
 * Registers the runner entity type under the mod id as ai_runner, with the size values 0.6, 1.8
 * and 1.62, and gives it the runner's attribute set as defaults.
 */
package dev.daniel.aispeedrunner.entity;

import dev.daniel.aispeedrunner.AiSpeedrunnerMod;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModEntities {
    /**
     * Runs when the class is first initialized; calling initialize reads AI_RUNNER and so
     * guarantees it.
     */
    public static final class_1299<AiRunnerEntity> AI_RUNNER = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655(AiSpeedrunnerMod.MOD_ID, "ai_runner"),
            class_1299.class_1300.method_5903(AiRunnerEntity::new, class_1311.field_6294)
                    .method_17687(0.6F, 1.8F)
                    .method_55687(1.62F)
                    .method_27299(10)
                    .method_5905("ai_runner"));

    private ModEntities() {
    }

    /**
     * Links the registered type to createRunnerAttributes as its default attribute set.
     */
    public static void initialize() {
        FabricDefaultAttributeRegistry.register(AI_RUNNER, AiRunnerEntity.createRunnerAttributes());
    }
}
