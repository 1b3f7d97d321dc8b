package shared.onyx.services;

/** Plays (or, for a recorder, records) one sound file. */
public interface ISoundPlayer {
	void play() throws Exception;

	void stop() throws Exception;

	void dispose();
}
