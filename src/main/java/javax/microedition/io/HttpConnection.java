package javax.microedition.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * MIDP-style HTTP connection on HttpURLConnection. The request is sent when the response is
 * first asked for (code, length, headers or input stream).
 */
public class HttpConnection implements StreamConnection
{
	public static final String GET = "GET";
	public static final String POST = "POST";
	public static final int HTTP_OK = 200;

	private HttpURLConnection mCon;

	HttpConnection(String url, int mode, boolean timeouts) throws IOException
	{
		mCon = (HttpURLConnection) new URL(url).openConnection();
		if (timeouts)
		{
			mCon.setConnectTimeout(15000);
			mCon.setReadTimeout(30000);
		}
		mCon.setDoOutput(false);
	}

	public void setRequestMethod(String method) throws IOException
	{
		mCon.setRequestMethod(method);
	}

	public void setRequestProperty(String key, String value) throws IOException
	{
		mCon.setRequestProperty(key, value);
	}

	public int getResponseCode() throws IOException
	{
		return mCon.getResponseCode();
	}

	/** The content length, or -1 when the server does not tell it. */
	public long getLength()
	{
		return mCon.getContentLengthLong();
	}

	/** The body; for an error status the error body (empty if there is none). */
	public InputStream openInputStream() throws IOException
	{
		if (mCon.getResponseCode() >= 400)
		{
			InputStream es = mCon.getErrorStream();
			return es != null ? es : new java.io.ByteArrayInputStream(new byte[0]);
		}
		return mCon.getInputStream();
	}

	public DataInputStream openDataInputStream() throws IOException
	{
		return new DataInputStream(openInputStream());
	}

	public OutputStream openOutputStream() throws IOException
	{
		mCon.setDoOutput(true);
		return mCon.getOutputStream();
	}

	public void close() throws IOException
	{
		mCon.disconnect();
	}
}
