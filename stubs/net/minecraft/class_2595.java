// Stand-in for Minecraft's ChestBlockEntity (intermediary class_2595): 27 slots.
package net.minecraft;

public class class_2595 extends ContainerBlockEntity {
	public class_2595(class_2338 pos) {
		super(pos, 27);
	}
}
