package shared.onyx.util;

import java.util.Collection;
import java.util.Vector;

import shared.onyx.collection.IEntryFilter;

/**
 * Typed Vector (the generic list of the code base), readable through {@link IVectorNsRead}.
 */
public class VectorNS<T> extends Vector<T> implements IVectorNsRead<T> {
	private static final long serialVersionUID = 1L;

	public VectorNS() {
		super();
	}

	public VectorNS(int initialCapacity) {
		super(initialCapacity);
	}

	public VectorNS(Collection<? extends T> c) {
		super(c);
	}

	/** New vector of the elements the filter takes, in their order. */
	public VectorNS<T> where(IEntryFilter<T> filter) {
		return CollectionHelper.filter(this, filter);
	}

	/** This vector itself, typed for another element type (for vectors of sub or super types). */
	@SuppressWarnings("unchecked")
	public <U> VectorNS<U> toType() {
		return (VectorNS<U>) (VectorNS<?>) this;
	}

	/** Appends the elements of v. */
	public void insertElements(VectorNS<? extends T> v) {
		if (v != null)
			addAll(v);
	}

	public void addArray(T[] array) {
		for (T t : array)
			addElement(t);
	}

	/** Removes count elements from index start on. */
	public void removeElementRangeAt(int start, int count) {
		removeRange(start, start + count);
	}

	/** Removes the first element equal to o and returns it (null if there is none). */
	public synchronized T removeElementObject(Object o) {
		int i = indexOf(o);
		return i >= 0 ? remove(i) : null;
	}

	/** Sorts by the elements' natural order (they must be Comparable). */
	public void sort() {
		sort(null);
	}

	/** The elements as an array (of Object). */
	public Object[] getAllElements() {
		return toArray();
	}
}
