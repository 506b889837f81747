// Stand-in for Minecraft's Items (intermediary class_1802): the items the mod and the plain world use.
package net.minecraft;

/**
 * Registers only a few dozen of Minecraft's items, in declaration order, and builds each one with
 * the item class's chained setters instead of item settings, with stack size, durability, tool
 * speed and level, food and fuel values written directly in these lines.
 */
public final class class_1802 {
	public static final class_1792 AIR = item("air", new class_1792());
	public static final class_1792 STONE = block(class_2246.STONE);
	public static final class_1792 field_20412 = block(class_2246.COBBLESTONE);
	public static final class_1792 DIRT = block(class_2246.DIRT);
	public static final class_1792 GRASS_BLOCK = block(class_2246.GRASS_BLOCK);
	public static final class_1792 BEDROCK = block(class_2246.BEDROCK);
	public static final class_1792 OAK_LOG = block(class_2246.OAK_LOG).tag(class_3489.field_15539).fuel(300);
	public static final class_1792 field_8118 = block(class_2246.OAK_PLANKS).tag(class_3489.field_15537).fuel(300);
	public static final class_1792 field_19044 = block(class_2246.WHITE_WOOL).tag(class_3489.field_15544).fuel(100);
	public static final class_1792 field_8281 = block(class_2246.OBSIDIAN);
	public static final class_1792 field_8494 = block(class_2246.GOLD_BLOCK);
	public static final class_1792 NETHERRACK = block(class_2246.NETHERRACK);
	public static final class_1792 END_STONE = block(class_2246.END_STONE);
	public static final class_1792 CHEST = block(class_2246.CHEST).fuel(300);
	public static final class_1792 field_8732 = block(class_2246.FURNACE);
	public static final class_1792 field_8465 = block(class_2246.field_9980).fuel(300);
	public static final class_1792 END_PORTAL_FRAME = block(class_2246.field_10398);
	public static final class_1792 field_8258 = block(class_2246.WHITE_BED).maxCount(1);
	public static final class_1792 field_8600 = item("stick", new class_1792().fuel(100));
	public static final class_1792 field_8647 = item("wooden_pickaxe", new class_1792().tool("pickaxe", 2.0F, 0, 59).fuel(200));
	public static final class_1792 field_8406 = item("wooden_axe", new class_1792().tool("axe", 2.0F, 0, 59).fuel(200));
	public static final class_1792 field_8387 = item("stone_pickaxe", new class_1792().tool("pickaxe", 4.0F, 1, 131));
	public static final class_1792 field_8062 = item("stone_axe", new class_1792().tool("axe", 4.0F, 1, 131));
	public static final class_1792 field_8403 = item("iron_pickaxe", new class_1792().tool("pickaxe", 6.0F, 2, 250));
	public static final class_1792 field_8475 = item("iron_axe", new class_1792().tool("axe", 6.0F, 2, 250));
	public static final class_1792 field_8377 = item("diamond_pickaxe", new class_1792().tool("pickaxe", 8.0F, 3, 1561));
	public static final class_1792 field_8091 = item("wooden_sword", new class_1792().durability(59).fuel(200));
	public static final class_1792 field_8528 = item("stone_sword", new class_1792().durability(131));
	public static final class_1792 field_8371 = item("iron_sword", new class_1792().durability(250));
	public static final class_1792 field_8255 = item("shield", new class_1792().durability(336));
	public static final class_1792 field_8102 = item("bow", new class_1792().durability(384));
	public static final class_1792 field_8884 = item("flint_and_steel", new class_1792().durability(64));
	public static final class_1792 field_8107 = item("arrow", new class_1792());
	public static final class_1792 field_8236 = item("spectral_arrow", new class_1792());
	public static final class_1792 field_8145 = item("flint", new class_1792());
	public static final class_1792 field_8153 = item("feather", new class_1792());
	public static final class_1792 field_8276 = item("string", new class_1792());
	public static final class_1792 field_8861 = item("wheat", new class_1792());
	public static final class_1792 field_8477 = item("diamond", new class_1792());
	public static final class_1792 field_8229 = item("bread", new class_1792().food(5, 6.0F));
	public static final class_1792 field_8550 = item("bucket", new class_1792().maxCount(16));
	public static final class_1792 field_8705 = item("water_bucket", new class_1792().maxCount(1));
	public static final class_1792 field_8187 = item("lava_bucket", new class_1792().maxCount(1).fuel(20000));
	public static final class_1792 field_8814 = item("fire_charge", new class_1792());
	public static final class_1792 field_8634 = item("ender_pearl", new class_1792().maxCount(16));
	public static final class_1792 field_8449 = item("ender_eye", new class_1792());
	public static final class_1792 field_8183 = item("blaze_powder", new class_1792());
	public static final class_1792 field_8894 = item("blaze_rod", new class_1792().fuel(2400));
	public static final class_1792 field_8397 = item("gold_nugget", new class_1792());
	public static final class_1792 field_8695 = item("gold_ingot", new class_1792());
	public static final class_1792 field_8620 = item("iron_ingot", new class_1792());
	public static final class_1792 field_33400 = item("raw_iron", new class_1792());
	public static final class_1792 field_33402 = item("raw_gold", new class_1792());

	private class_1802() {
	}

	private static class_1792 item(String name, class_1792 item) {
		return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(name), item);
	}

	private static class_1792 block(class_2248 block) {
		return class_2378.method_10230(class_7923.field_41178, class_7923.field_41175.method_10221(block), new class_1747(block));
	}
}
