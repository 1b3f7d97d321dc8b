package onyx.microedition.lcdui;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.lcdui.Image;

/** OpenGL helpers for images used as textures. */
public class ImageEx
{
	/** Creates a texture name and binds it as the current 2D texture, with mip-map filtering. */
	public static int createTexture(GL10 gl)
	{
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR_MIPMAP_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		return ids[0];
	}

	public static void createMipMapBitmaps(Image img)
	{
		img.createMipMapBitmaps();
	}
}
