// Stand-in for Minecraft's NbtElement (intermediary class_2520).
package net.minecraft;

import java.io.Serializable;

public interface class_2520 extends Serializable {
}
