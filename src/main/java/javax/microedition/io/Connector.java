package javax.microedition.io;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import javax.microedition.io.file.FileConnection;

/**
 * Opens a connection by URL: "file://" (or a local path starting with '/') gives a
 * FileConnection, "http://"/"https://" an HttpConnection, "btspp://" a Bluetooth serial
 * StreamConnection and "comm:" a CommConnection. File streams seek, so their mark/reset reach
 * any address; FileDB opens packages with mode 4 for that.
 */
public class Connector
{
	public static final int READ = 1;
	public static final int WRITE = 2;
	public static final int READ_WRITE = 3;

	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Setting that sends requests for a host elsewhere (e.g. to a server on this machine):
	 * system property "connector.redirect" = "host=http://127.0.0.1:8080,host2=...".
	 */
	public static final String REDIRECT_PROPERTY = "connector.redirect";

	public static Object open(String url) throws IOException
	{
		return open(url, READ_WRITE, false);
	}

	public static Object open(String url, int mode) throws IOException
	{
		return open(url, mode, false);
	}

	/**
	 * @param timeouts HTTP: give up after 15 s connecting / 30 s reading
	 */
	public static Object open(String url, int mode, boolean timeouts) throws IOException
	{
		if (url == null)
			throw new IllegalArgumentException("url==null");
		String lc = url.toLowerCase();
		if (lc.startsWith("file:") || url.startsWith("/"))
			return new FileConnection(url, true);
		if (lc.startsWith("http://") || lc.startsWith("https://"))
			return new HttpConnection(redirect(url), mode, timeouts);
		if (lc.startsWith("btspp://"))
			return openBluetooth(url.substring(8));
		if (lc.startsWith("comm:"))
			return new CommConnection(url);
		throw new IOException("unsupported protocol: " + url);
	}

	/** The URL with its scheme and host replaced as the redirect setting says for that host. */
	static String redirect(String url)
	{
		String setting = System.getProperty(REDIRECT_PROPERTY);
		if (setting == null)
			return url;
		int hs = url.indexOf("://") + 3;
		int he = hs;
		while (he < url.length() && "/?#".indexOf(url.charAt(he)) < 0)
			he++;
		String host = url.substring(hs, he);
		for (String entry : setting.split(","))
		{
			int eq = entry.indexOf('=');
			if (eq > 0 && entry.substring(0, eq).trim().equalsIgnoreCase(host))
				return entry.substring(eq + 1).trim() + url.substring(he);
		}
		return url;
	}

	/** "0011223344AA:1;authenticate=false" connects to the serial port profile of that device. */
	private static StreamConnection openBluetooth(String target) throws IOException
	{
		String addr = target.split("[:;]")[0].toUpperCase();
		if (addr.length() == 12)
			addr = addr.replaceAll("(..)(?!$)", "$1:");
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null)
			throw new IOException("no Bluetooth");
		final BluetoothSocket socket;
		try
		{
			socket = adapter.getRemoteDevice(addr).createRfcommSocketToServiceRecord(SPP_UUID);
			try
			{
				adapter.cancelDiscovery();
				socket.connect();
			}
			catch (IOException | RuntimeException e)
			{
				try
				{
					socket.close();
				}
				catch (IOException ignored)
				{
				}
				throw e;
			}
		}
		catch (SecurityException e)
		{
			throw new IOException("Bluetooth permission: " + e.getMessage());
		}
		return new StreamConnection()
		{
			public InputStream openInputStream() throws IOException
			{
				return socket.getInputStream();
			}

			public DataInputStream openDataInputStream() throws IOException
			{
				return new DataInputStream(openInputStream());
			}

			public OutputStream openOutputStream() throws IOException
			{
				return socket.getOutputStream();
			}

			public void close() throws IOException
			{
				socket.close();
			}
		};
	}
}
