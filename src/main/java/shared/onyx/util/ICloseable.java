package shared.onyx.util;

/** A service that holds resources until close() is called. */
public interface ICloseable {
	void close();
}
