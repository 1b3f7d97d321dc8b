package javax.microedition.io.file;

/**
 * Conversion between file URLs and local paths.
 */
public class PathHelper
{
	/** "file:///sdcard/a.jpg" gives "/sdcard/a.jpg"; a local path stays as it is. */
	public static String toLocalPath(String url)
	{
		if (url.startsWith(FileConnection.FILE_PREFIX))
			url = url.substring(FileConnection.FILE_PREFIX.length());
		else if (url.startsWith("file:"))
			url = url.substring(5);
		return url;
	}
}
