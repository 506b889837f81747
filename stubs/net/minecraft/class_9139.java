// Stand-in for Minecraft's PacketCodec (intermediary class_9139).
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Function;

public interface class_9139<B, V> {
	V decode(B buf);

	void encode(B buf, V value);

	/** Writes the first field, then the second, and reads them back in that order. */
	static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> first, Function<C, T1> firstGetter,
			class_9139<? super B, T2> second, Function<C, T2> secondGetter, BiFunction<T1, T2, C> constructor) {
		return new class_9139<>() {
			@Override
			public C decode(B buf) {
				T1 one = first.decode(buf);
				return constructor.apply(one, second.decode(buf));
			}

			@Override
			public void encode(B buf, C value) {
				first.encode(buf, firstGetter.apply(value));
				second.encode(buf, secondGetter.apply(value));
			}
		};
	}
}
