package shared.onyx.io;

/**
 * Filled by a load to tell why it gave nothing, e.g. mHttpErrorCode 404 for a known miss.
 */
public class IoErrorInfo {
	public int mHttpErrorCode;
}
