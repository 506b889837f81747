// Stand-in for Minecraft's ModelPart (intermediary class_630); nothing is drawn here.
package net.minecraft;

public final class class_630 {
}
