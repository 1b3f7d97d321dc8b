/*
 * Static helpers that copy between VectorNS and arrays, test membership and equality, filter, and
 * join or split delimited strings; several of them treat a null input as empty.
 */
package shared.onyx.util;

import shared.onyx.collection.IEntryFilter;

/** Conversions and tests on vectors and arrays. */
public class CollectionHelper {
	public static <T> VectorNS<T> toVector(T element) {
		VectorNS<T> v = new VectorNS<T>();
		v.addElement(element);
		return v;
	}

	public static <T> VectorNS<T> toVectorArray(T[] array) {
		VectorNS<T> v = new VectorNS<T>();
		if (array != null)
			for (T t : array)
				v.addElement(t);
		return v;
	}

	public static int[] toIntArray(VectorNS<Integer> v) {
		// A null vector gives an empty array; each element is unboxed, so every element must be
		// non-null.
		int[] ret = new int[v != null ? v.size() : 0];
		for (int i = 0; i < ret.length; i++)
			ret[i] = v.elementAt(i).intValue();
		return ret;
	}

	public static long[] toLongArray(VectorNS<Long> v) {
		long[] ret = new long[v != null ? v.size() : 0];
		for (int i = 0; i < ret.length; i++)
			ret[i] = v.elementAt(i).longValue();
		return ret;
	}

	public static boolean isInArray(int[] array, int value) {
		if (array != null)
			for (int a : array)
				if (a == value)
					return true;
		return false;
	}

	public static boolean isInArray(Object[] array, Object value) {
		if (array != null)
			for (Object a : array)
				if (a == null ? value == null : a.equals(value))
					return true;
		return false;
	}

	/** True if every value of sub is in set. */
	public static boolean isSubSetOf(int[] set, int[] sub) {
		// An empty or null sub gives true; a null set with any value in sub gives false, because
		// isInArray finds nothing in null.
		if (sub != null)
			for (int s : sub)
				if (!isInArray(set, s))
					return false;
		return true;
	}

	/** Same elements in the same order; two nulls are equal. */
	public static boolean areEquals(VectorNS<?> a, VectorNS<?> b) {
		// With one null, a == b is false; with two nulls, it is true.
		if (a == null || b == null)
			return a == b;
		return a.equals(b);
	}

	public static <T> VectorNS<T> filter(Iterable<T> source, IEntryFilter<T> filter) {
		VectorNS<T> ret = new VectorNS<T>();
		if (source != null)
			for (T t : source)
				if (filter.shouldTakeEntry(t))
					ret.addElement(t);
		return ret;
	}

	/** Values joined by separator, e.g. [3,7] and "@" give "3@7". */
	public static String concatValues(Iterable<?> values, String separator) {
		StringBuffer sb = new StringBuffer();
		if (values != null)
			for (Object o : values) {
				// The separator goes in only once something has been written, so none leads the
				// result.
				if (sb.length() > 0)
					sb.append(separator);
				sb.append(o);
			}
		return sb.toString();
	}

	/**
	 * Splits str at separator and converts each non-empty part to type (Integer, Long, Double or
	 * String); "3@7" gives [3, 7].
	 */
	public static <T> VectorNS<T> splitTyped(String str, char separator, Class<T> type) {
		VectorNS<T> ret = new VectorNS<T>();
		if (str == null)
			return ret;
		String[] parts = StringHelper.split(str, separator, Integer.MAX_VALUE);
		for (String p : parts) {
			// Parts are trimmed and empty ones skipped: " 3@@7 " gives [3, 7]. A part that is not
			// a number of the given type makes valueOf throw NumberFormatException.
			p = p.trim();
			if (p.length() == 0)
				continue;
			Object o;
			if (type == Integer.class)
				o = Integer.valueOf(p);
			else if (type == Long.class)
				o = Long.valueOf(p);
			else if (type == Double.class)
				o = Double.valueOf(p);
			else
				o = p;
			ret.addElement(type.cast(o));
		}
		return ret;
	}
}
