package shared.onyx.io;

/**
 * Told about the progress of a download.
 */
public interface ProgressListener {
	/**
	 * @param percent 0..100
	 * @param data speed and finer progress, may be null
	 */
	void onStatusChanged(int percent, AdditionalProgressData data);
}
