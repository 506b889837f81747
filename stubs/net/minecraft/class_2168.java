// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168): a player typing commands.
package net.minecraft;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2168 {
	private final class_3222 player;
	private final int level;

	public class_2168(class_3222 player, int level) {
		this.player = player;
		this.level = level;
	}

	public boolean method_9259(int required) {
		return level >= required;
	}

	public class_1297 method_9228() {
		return player;
	}

	public class_3222 method_9207() throws CommandSyntaxException {
		if (player == null)
			throw new CommandSyntaxException("A player is required to run this command here");
		return player;
	}

	/**
	 * broadcastToOps is ignored here; Minecraft also relays the feedback to operators when it is
	 * true.
	 */
	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		player.method_7353(feedback.get(), false);
	}

	public void method_9213(class_2561 message) {
		player.method_7353(class_2561.method_43470("").method_10852(message).method_27692(class_124.field_1061), false);
	}
}
