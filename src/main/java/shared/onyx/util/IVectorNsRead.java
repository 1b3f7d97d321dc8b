/*
 * Read-only view of a vector: callers can search, index, size and copy it, and because it extends
 * Iterable it works in for-each loops, but no method here changes it.
 */
package shared.onyx.util;

import java.util.Enumeration;

/**
 * Readonly Interface für VectorNs.
 */
public interface IVectorNsRead<ElementType> extends Iterable<ElementType> {
	Enumeration<ElementType> elements();
	boolean isEmpty();
	int indexOf(Object o);
	ElementType lastElement();
	ElementType elementAt(int index);
	boolean contains(Object o);
	int lastIndexOf(Object o);
	int lastIndexOf(Object o, int fromIndex);
	int indexOf(Object o, int fromIndex);
	int size();
	<T> T[] toArray(T[] propertyNames);
}
