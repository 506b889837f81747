// Stand-in for Minecraft's Position (intermediary class_2374).
package net.minecraft;

public interface class_2374 {
	double getX();

	double getY();

	double getZ();
}
