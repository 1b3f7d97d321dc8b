/*
 * Adds recording preparation and installation to the service and sound-player contracts; PREPARE
 * to DISPOSE are distinct ints 10 to 13.
 */
package shared.onyx.services;

public interface IMediaRecorderService extends IService, ISoundPlayer {

	public static final int PREPARE = 10;
	public static final int PLAY = 11;
	public static final int STOP = 12;
	public static final int DISPOSE = 13;

	void prepareRecording(String filename);

	void tryToInstall();

}
