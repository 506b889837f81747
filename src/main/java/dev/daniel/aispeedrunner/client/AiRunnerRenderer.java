/*
 * Draws each AI runner entity on the client with one fixed player skin; the client initializer
 * registers this renderer for the runner entity type through its constructor reference.
 */
package dev.daniel.aispeedrunner.client;

import dev.daniel.aispeedrunner.entity.AiRunnerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public final class AiRunnerRenderer extends class_927<AiRunnerEntity, class_591<AiRunnerEntity>> {
	/**
	 * One texture shared by every runner, since method_3931 ignores the entity passed to it.
	 */
	private static final class_2960 STEVE_TEXTURE = class_2960.method_60656("textures/entity/player/wide/steve.png");

	public AiRunnerRenderer(class_5617.class_5618 context) {
		super(context, new class_591<>(context.method_32167(class_5602.field_27577), false), 0.5F);
	}

	@Override
	public class_2960 method_3931(AiRunnerEntity entity) {
		return STEVE_TEXTURE;
	}
}
