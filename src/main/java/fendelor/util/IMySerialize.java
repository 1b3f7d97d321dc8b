package fendelor.util;

/**
 * An object that MyObjectSerializer stores as its class name and toString(), and restores with a
 * no-argument constructor and fromString().
 */
public interface IMySerialize {
	void fromString(String str) throws Exception;

	String toString();
}
