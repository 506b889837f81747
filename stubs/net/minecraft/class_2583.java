// Stand-in for Minecraft's Style (intermediary class_2583), kept as data.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

public record class_2583(Set<class_124> formattings, class_2558 clickEvent) {
	public static final class_2583 field_24360 = new class_2583(Set.of(), null);

	public class_2583 method_10958(class_2558 event) {
		return new class_2583(formattings, event);
	}

	/**
	 * Only adds formattings, while Minecraft replaces the colour and clears the style on RESET.
	 */
	public class_2583 withFormatting(class_124 formatting) {
		Set<class_124> all = EnumSet.of(formatting);
		all.addAll(formattings);
		return new class_2583(Set.copyOf(all), clickEvent);
	}
}
