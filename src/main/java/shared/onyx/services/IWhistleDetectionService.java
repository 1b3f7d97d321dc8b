/*
 * Declares an enabled check, and starting (given an audio listener) and stopping whistle
 * detection.
 */
package shared.onyx.services;

public interface IWhistleDetectionService {
	boolean isEnabled();

	void start(IAudioListenerService listener);

	void stop();
}
