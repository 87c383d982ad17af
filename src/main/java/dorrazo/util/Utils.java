/*
 * Small null-aware helpers. equal treats two nulls as equal, notNull falls back to a default when
 * a value is null, and cast is unchecked, so a wrong type shows up only where the result is used.
 */
package dorrazo.util;

import org.jetbrains.annotations.Nullable;

public class Utils {
	private Utils() {
		super();
	}
	
	public static boolean equal(@Nullable Object left, @Nullable Object right) {
		return left == null ? right == null : left.equals(right);
	}
	
	@Nullable
	public static <T> T notNull(@Nullable T value, @Nullable T defaultValue) {
		return value == null ? defaultValue : value;
	}
	
	@SuppressWarnings("unchecked")
	@Nullable
	public static <T> T cast(@Nullable Object value) {
		return (T)value;
	}
}
