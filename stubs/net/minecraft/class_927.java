// Stand-in for Minecraft's MobEntityRenderer (intermediary class_927); nothing is drawn here.
package net.minecraft;

public abstract class class_927<T extends class_1308, M> extends class_897<T> {
	protected class_927(class_5617.class_5618 context, M model, float shadowRadius) {
		super(context);
	}
}
