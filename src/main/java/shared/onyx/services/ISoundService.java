package shared.onyx.services;

import javax.microedition.lcdui.AlertType;

/** Sound output and recording of the platform. */
public interface ISoundService {
	boolean canRecordFiles();

	boolean canPlayFiles();

	boolean canVibrate();

	/** Extension (without dot) of files createRecorderForFile writes, e.g. "3gp". */
	String getDefaultRecordingFileExtension();

	/** @return a player whose play() records into the file, or null without recording support */
	ISoundPlayer createRecorderForFile(String file) throws Exception;

	/** @return a player for an audio file (path, file URL or asset name) */
	ISoundPlayer createPlayerForFile(String file) throws Exception;

	void playSound(AlertType type);

	void playVibration();
}
