package javax.microedition.io;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serial port "comm:&lt;port&gt;[;options]". Android offers no serial API, so only a port that
 * exists as a device file (/dev/&lt;port&gt;) and is readable can be opened (its line settings as
 * they are); otherwise open throws.
 */
public class CommConnection implements StreamConnection
{
	private File mDevice;

	CommConnection(String url) throws IOException
	{
		String[] parts = url.substring(url.indexOf(':') + 1).split(";");
		mDevice = new File(parts[0].startsWith("/") ? parts[0] : "/dev/" + parts[0]);
		if (!mDevice.canRead())
			throw new IOException("serial port not available: " + parts[0]);
	}

	public InputStream openInputStream() throws IOException
	{
		return new FileInputStream(mDevice);
	}

	public DataInputStream openDataInputStream() throws IOException
	{
		return new DataInputStream(openInputStream());
	}

	public OutputStream openOutputStream() throws IOException
	{
		return new FileOutputStream(mDevice);
	}

	public void close() throws IOException
	{
	}
}
