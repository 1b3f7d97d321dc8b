/*
 * Gives recorded audio as short or byte arrays, reports its format, and has start, stop, pause and
 * resume controls.
 */
package shared.onyx.services;

/** PCM from the microphone. */
public interface IAudioListenerService {
	int getChannels();

	int getBitsPerSample();

	int getSampleRate();

	short[] getAudioReceived();

	byte[] getAudioReceivedBytes();

	void start();

	void stop();

	void pause();

	void resume();
}
