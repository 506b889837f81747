// Stand-in for Minecraft's MutableText (intermediary class_5250): literal text, style and siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_5250 implements class_2561 {
	private final String content;
	private final List<class_2561> siblings = new ArrayList<>();
	private class_2583 style = class_2583.field_24360;

	class_5250(String content) {
		this.content = content;
	}

	public class_5250 method_10852(class_2561 sibling) {
		siblings.add(sibling);
		return this;
	}

	public class_5250 method_10862(class_2583 style) {
		this.style = style;
		return this;
	}

	public class_5250 method_27692(class_124 formatting) {
		style = style.withFormatting(formatting);
		return this;
	}

	public class_5250 method_27695(class_124... formattings) {
		for (class_124 formatting : formattings)
			method_27692(formatting);
		return this;
	}

	public class_2583 getStyle() {
		return style;
	}

	public List<class_2561> getSiblings() {
		return siblings;
	}

	@Override
	public String getString() {
		StringBuilder text = new StringBuilder(content);
		siblings.forEach(sibling -> text.append(sibling.getString()));
		return text.toString();
	}

	@Override
	public String toString() {
		// Gives the plain text here; Minecraft's toString is a debug form listing content,
		// siblings and style.
		return getString();
	}
}
