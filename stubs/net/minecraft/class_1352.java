// Stand-in for Minecraft's Goal (intermediary class_1352); no mob AI runs here.
package net.minecraft;

public abstract class class_1352 {
}
