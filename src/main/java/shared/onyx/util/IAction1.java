package shared.onyx.util;

/** Action with one argument. */
public interface IAction1<T> {
	void apply(T arg);
}
