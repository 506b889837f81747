// Stand-in for Minecraft's NbtList (intermediary class_2499).
package net.minecraft;

import java.util.ArrayList;

public final class class_2499 extends ArrayList<class_2520> implements class_2520 {
	public class_2487 method_10602(int index) {
		return get(index) instanceof class_2487 compound ? compound : new class_2487();
	}
}
