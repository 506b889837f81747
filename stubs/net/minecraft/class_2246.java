// Stand-in for Minecraft's Blocks (intermediary class_2246): the blocks the mod and the plain world use.
package net.minecraft;

public final class class_2246 {
	public static final class_2248 AIR = register("air", new class_2248(0.0F).passable(false));
	public static final class_2248 STONE = register("stone", new class_2248(1.5F).tool("pickaxe", 0, true).drops("minecraft:cobblestone"));
	public static final class_2248 COBBLESTONE = register("cobblestone", new class_2248(2.0F).tool("pickaxe", 0, true));
	public static final class_2248 DIRT = register("dirt", new class_2248(0.5F).tool("shovel", 0, false));
	/**
	 * No drop is set, so breaking it yields a grass block here; Minecraft's loot table drops dirt
	 * unless Silk Touch is used.
	 */
	public static final class_2248 GRASS_BLOCK = register("grass_block", new class_2248(0.6F).tool("shovel", 0, false));
	public static final class_2248 BEDROCK = register("bedrock", new class_2248(-1.0F));
	public static final class_2248 OAK_LOG = register("oak_log", new class_2248(2.0F).tool("axe", 0, false));
	public static final class_2248 OAK_PLANKS = register("oak_planks", new class_2248(2.0F).tool("axe", 0, false));
	public static final class_2248 WHITE_WOOL = register("white_wool", new class_2248(0.8F));
	public static final class_2248 OBSIDIAN = register("obsidian", new class_2248(50.0F).tool("pickaxe", 3, true));
	public static final class_2248 GOLD_BLOCK = register("gold_block", new class_2248(3.0F).tool("pickaxe", 2, true));
	public static final class_2248 NETHERRACK = register("netherrack", new class_2248(0.4F).tool("pickaxe", 0, true));
	public static final class_2248 END_STONE = register("end_stone", new class_2248(3.0F).tool("pickaxe", 0, true));
	public static final class_2248 CHEST = register("chest", new class_2248(2.5F).tool("axe", 0, false).partial());
	public static final class_2248 FURNACE = register("furnace", new class_2248(3.5F).tool("pickaxe", 0, true));
	public static final class_2248 field_9980 = register("crafting_table", new class_2248(2.5F).tool("axe", 0, false));
	public static final class_2248 field_10382 = register("water", new class_2248(100.0F).passable(true));
	public static final class_2248 field_10164 = register("lava", new class_2248(100.0F).passable(true));
	public static final class_4770 FIRE = register("fire", new class_4770());
	public static final class_2248 field_10316 = register("nether_portal", new class_2248(-1.0F).noCollision());
	public static final class_2248 field_10027 = register("end_portal", new class_2248(-1.0F).noCollision());
	public static final class_2248 field_10613 = register("end_gateway", new class_2248(-1.0F).noCollision());
	public static final class_2333 field_10398 = register("end_portal_frame", new class_2333());
	public static final class_2244 WHITE_BED = register("white_bed", new class_2244());

	private class_2246() {
	}

	private static <T extends class_2248> T register(String name, T block) {
		return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(name), block);
	}
}
