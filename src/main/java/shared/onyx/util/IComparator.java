package shared.onyx.util;

import java.util.Comparator;

/** Order of two objects: negative, 0 or positive as o1 is less, equal or greater than o2. */
public interface IComparator extends Comparator<Object> {
	int compare(Object o1, Object o2);
}
