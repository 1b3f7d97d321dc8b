package onyx.reflect;

/** Enum values as numbers. */
public class EnumHelper {
	/** Position of value among the constants of type, -1 for null. */
	public static <E extends Enum<E>> int toInt(Class<E> type, E value) {
		return value == null ? -1 : value.ordinal();
	}

}
