/*
 * Reverses the ordering of any IComparator by negating each result it returns. A result of
 * Integer.MIN_VALUE stays negative because its negation overflows.
 */
package shared.onyx.util;

public class InvertedComparator implements IComparator {
	private IComparator mOrigComparator;

	public InvertedComparator(IComparator origComparator) {
		mOrigComparator = origComparator;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return mOrigComparator.compare(o1, o2) * -1;
	}
}
