// Stand-in for Minecraft's NbtCompound (intermediary class_2487): getters give 0, "", false or empty for a missing key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class class_2487 implements class_2520 {
	private final Map<String, Object> values = new HashMap<>();

	public boolean method_10545(String key) {
		return values.containsKey(key);
	}

	public void method_10582(String key, String value) {
		values.put(key, value);
	}

	public void method_10556(String key, boolean value) {
		values.put(key, value);
	}

	public void method_10569(String key, int value) {
		values.put(key, value);
	}

	public void method_10548(String key, float value) {
		values.put(key, value);
	}

	public void method_10544(String key, long value) {
		values.put(key, value);
	}

	public void putDouble(String key, double value) {
		values.put(key, value);
	}

	public void method_10564(String key, long[] value) {
		values.put(key, value.clone());
	}

	public void method_25927(String key, UUID value) {
		values.put(key, value);
	}

	/**
	 * Returns the value just stored; Minecraft's put returns the element it replaced, or null.
	 */
	public class_2520 method_10566(String key, class_2520 value) {
		values.put(key, value);
		return value;
	}

	public String method_10558(String key) {
		return values.get(key) instanceof String text ? text : "";
	}

	public boolean method_10577(String key) {
		return values.get(key) instanceof Boolean flag && flag;
	}

	public int method_10550(String key) {
		return values.get(key) instanceof Number number ? number.intValue() : 0;
	}

	public float method_10583(String key) {
		return values.get(key) instanceof Number number ? number.floatValue() : 0.0F;
	}

	public long method_10537(String key) {
		return values.get(key) instanceof Number number ? number.longValue() : 0L;
	}

	public double getDouble(String key) {
		return values.get(key) instanceof Number number ? number.doubleValue() : 0.0D;
	}

	public long[] method_10565(String key) {
		return values.get(key) instanceof long[] array ? array.clone() : new long[0];
	}

	public boolean method_25928(String key) {
		return values.get(key) instanceof UUID;
	}

	public UUID method_25926(String key) {
		// The stored value is only cast here, so a missing key gives null; Minecraft decodes a
		// stored array of four ints instead.
		return (UUID) values.get(key);
	}

	public class_2487 getCompound(String key) {
		return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
	}

	/** The element type argument is not checked: lists here hold compounds only. */
	public class_2499 method_10554(String key, int type) {
		return values.get(key) instanceof class_2499 list ? list : new class_2499();
	}
}
