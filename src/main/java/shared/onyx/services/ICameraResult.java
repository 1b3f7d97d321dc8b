package shared.onyx.services;

public interface ICameraResult {
	/** @param filename "file://" URL of the picture, null if none was taken or chosen */
	void onPictureReceived(String filename);
}
