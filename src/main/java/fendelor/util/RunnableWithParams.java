package fendelor.util;

/** A task that is given a parameter when run. */
public interface RunnableWithParams {
	void run(Object param);
}
