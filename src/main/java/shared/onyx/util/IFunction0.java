package shared.onyx.util;

/** Function without arguments; each call may give a new value. */
public interface IFunction0<T> {
	T getValue();
}
