package fendelor.util;

/** Decides whether an element is taken. */
public interface ICondition<T> {
	boolean isTaken(T element);
}
