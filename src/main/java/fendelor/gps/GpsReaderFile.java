package fendelor.gps;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Replays a file as GPS receiver: NMEA text (gps.txt, repeated without end) or a track (gps.trk),
 * paced by myInputStream.
 */
public class GpsReaderFile implements IGpsReader
{
	private String mFileName;
	private myInputStream mInputStream;

	public GpsReaderFile()
	{
	}

	public GpsReaderFile(String file_name) throws IOException
	{
		open(file_name);
	}

	private void open(String file_name) throws IOException
	{
		mFileName = file_name;
		mInputStream = new myInputStream(file_name);
	}

	public void close() throws Exception
	{
		if (mInputStream != null)
			mInputStream.close();
		mInputStream = null;
	}

	public String readLine() throws IOException
	{
		return null;
	}

	public boolean supportLines()
	{
		return false;
	}

	public InputStream getInputStream()
	{
		return mInputStream;
	}

	/** A file takes no commands: what is written is dropped. */
	public OutputStream getOutputStream() throws Exception
	{
		return OutputStream.nullOutputStream();
	}

	public String toString()
	{
		return mFileName;
	}

	public void fromString(String file_name) throws Exception
	{
		open(file_name);
	}
}
