/*
 * Gets a picture from the camera or the gallery, reporting through an ICameraResult, and makes
 * thumbnails for a form width.
 */
package shared.onyx.services;

import javax.microedition.lcdui.Image;

public interface ICameraService {
	void getPictureFromCamera(ICameraResult result, String path) throws Exception;

	void getPictureFromGallery(ICameraResult result, String path) throws Exception;

	Image getThumbnail(String filename, int formWidth);
}
