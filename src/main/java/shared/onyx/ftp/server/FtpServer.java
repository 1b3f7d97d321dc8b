/*
 * Serves the files below one folder over FTP to clients on the local network. startAsync resolves
 * the root, opens the listening socket and starts a daemon thread whose run loop accepts control
 * connections and gives each one its own session thread. A session keeps its own working folder,
 * login flag, passive data socket and pending rename source. Every client path goes through
 * resolve and then file, so it is taken below the root. stop sets the shared stop flag and closes
 * the listening socket and all open session sockets, which makes the blocking accept and read
 * calls throw.
 */
package shared.onyx.ftp.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;

/**
 * A small FTP server (passive mode, binary) that lets a PC read and write the files of one folder.
 * Subclasses hear of its events through the on... methods.
 */
public class FtpServer implements Runnable
{
	private FtpConfig mConfig;
	private File mRoot;
	private ServerSocket mServerSocket;
	private volatile boolean mStop;
	/**
	 * Control sockets of the open sessions. The accept loop, the session threads and stop all
	 * change or walk this list from different threads, and stop walks it under its lock.
	 */
	private final java.util.Vector<Socket> mSessions = new java.util.Vector<Socket>();

	/** A client asks for this file (path below the root), before it is sent. */
	public void onBeforeRetr(String filename)
	{
	}

	/** The server stopped with an error. */
	public void onListenerError(Exception exception)
	{
	}

	/** The server listens. */
	public void onServerSocketCreated()
	{
	}

	/** The device's address in the local network, "127.0.0.1" if it has none. */
	public String getLocalAddress()
	{
		try
		{
			// Takes the first non-loopback IPv4 address it meets; IPv6 addresses are passed over.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress a : Collections.list(ni.getInetAddresses()))
					if (!a.isLoopbackAddress() && a instanceof Inet4Address)
						return a.getHostAddress();
		}
		catch (IOException e)
		{
		}
		return "127.0.0.1";
	}

	/** The port the server listens on (the configured one, or the one picked for port 0). */
	public int getPort()
	{
		// Gives -1 until startAsync has opened the socket.
		return mServerSocket != null ? mServerSocket.getLocalPort() : -1;
	}

	public void startAsync(FtpConfig config) throws IOException
	{
		mConfig = config;
		// The canonical root is the base that file() joins session paths onto.
		mRoot = new File(StringHelper.removeFileUrlPrefix(config.mRootDir)).getCanonicalFile();
		mStop = false;
		// Opening the socket on the caller's thread lets a bind failure reach the caller as an
		// IOException.
		mServerSocket = new ServerSocket(config.mPort);
		Thread t = new Thread(this, "FtpServer");
		// Daemon, so this thread alone does not keep the JVM running.
		t.setDaemon(true);
		t.start();
	}

	public void stop()
	{
		mStop = true;
		try
		{
			if (mServerSocket != null)
				mServerSocket.close();
		}
		catch (IOException e)
		{
		}
		synchronized (mSessions)
		{
			for (Socket s : mSessions)
			{
				try
				{
					s.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}

	public void run()
	{
		onServerSocketCreated();
		try
		{
			while (!mStop)
			{
				// Blocks until a client connects; the close in stop makes it throw, which ends the
				// loop.
				final Socket s = mServerSocket.accept();
				mSessions.addElement(s);
				// A connection accepted while stopping is closed at once. Its session then fails
				// on its first stream call and removes itself from mSessions.
				if (mStop)
					s.close();
				new Thread(new Runnable()
				{
					public void run()
					{
						session(s);
					}
				}, "FtpSession").start();
			}
		}
		catch (IOException e)
		{
			// An exception after stop is the expected result of closing the socket, so only other
			// exceptions are reported.
			if (!mStop)
				onListenerError(e);
		}
	}

	private void session(Socket s)
	{
		ServerSocket pasv = null;
		String cwd = "/";
		boolean loggedIn = false;
		String rnfr = null;
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			PrintWriter out = new PrintWriter(new java.io.OutputStreamWriter(s.getOutputStream(), "UTF-8"), true);
			reply(out, "220 ready");
			String line;
			// Checking mStop after each line ends the session at the next command once the server
			// stops.
			while ((line = in.readLine()) != null && !mStop)
			{
				int sp = line.indexOf(' ');
				String cmd = (sp < 0 ? line : line.substring(0, sp)).toUpperCase(Locale.US);
				String arg = sp < 0 ? "" : line.substring(sp + 1);
				// The password is masked in the log.
				if (mConfig.mLogDebug)
					Log.println("FTP< " + (cmd.equals("PASS") ? "PASS ***" : line));
				if (cmd.equals("USER"))
					reply(out, "331 password");
				else if (cmd.equals("PASS"))
				{
					// A null or empty configured password accepts any PASS argument; the USER name
					// is never checked.
					loggedIn = mConfig.mPassword == null || mConfig.mPassword.length() == 0 || mConfig.mPassword.equals(arg);
					reply(out, loggedIn ? "230 logged in" : "530 login incorrect");
				}
				else if (cmd.equals("QUIT"))
				{
					reply(out, "221 bye");
					break;
				}
				else if (!loggedIn)
					reply(out, "530 not logged in");
				else if (cmd.equals("SYST"))
					reply(out, "215 UNIX Type: L8");
				else if (cmd.equals("TYPE") || cmd.equals("MODE") || cmd.equals("STRU") || cmd.equals("NOOP"))
					reply(out, "200 ok");
				else if (cmd.equals("PWD"))
					reply(out, "257 \"" + cwd + "\"");
				else if (cmd.equals("CWD") || cmd.equals("CDUP"))
				{
					// CDUP is CWD to "..", which resolve keeps at "/" when already at the root.
					String p = cmd.equals("CDUP") ? resolve(cwd, "..") : resolve(cwd, arg);
					if (file(p).isDirectory())
					{
						cwd = p;
						reply(out, "250 ok");
					}
					else
						reply(out, "550 no such folder");
				}
				else if (cmd.equals("PASV") || cmd.equals("EPSV"))
				{
					// Each session has at most one passive socket, so a new PASV drops the earlier
					// one.
					if (pasv != null)
						pasv.close();
					// Binding to the address the client reached makes the reply name an address
					// the client can use. The backlog is one connection.
					pasv = new ServerSocket(0, 1, s.getLocalAddress());
					int port = pasv.getLocalPort();
					// EPSV names only the port. PASV splits the port into a high and a low byte:
					// port 50000 gives 195,80, since 195*256+80 = 50000.
					if (cmd.equals("EPSV"))
						reply(out, "229 passive (|||" + port + "|)");
					else
						reply(out, "227 passive (" + s.getLocalAddress().getHostAddress().replace('.', ',') + "," + (port >> 8) + "," + (port & 255) + ")");
				}
				else if (cmd.equals("LIST") || cmd.equals("NLST") || cmd.equals("RETR") || cmd.equals("STOR"))
				{
					if (pasv == null)
					{
						reply(out, "425 use PASV first");
						continue;
					}
					// For LIST and NLST, an argument starting with "-" is taken as options, and
					// the working folder is listed.
					String p = cmd.startsWith("L") || cmd.equals("NLST") ? resolve(cwd, arg.startsWith("-") ? "" : arg) : resolve(cwd, arg);
					File f = file(p);
					// The hook runs before the existence check, so it also hears of files that are
					// missing.
					if (cmd.equals("RETR"))
						onBeforeRetr(p);
					if ((cmd.equals("RETR") && !f.isFile()) || ((cmd.equals("LIST") || cmd.equals("NLST")) && !f.exists()))
					{
						reply(out, "550 not found");
						continue;
					}
					reply(out, "150 opening data connection");
					// The client connects after the 150 reply. The passive socket is then closed,
					// so each transfer needs a fresh PASV.
					Socket data = pasv.accept();
					pasv.close();
					pasv = null;
					try
					{
						if (cmd.equals("RETR"))
							copy(new FileInputStream(f), data.getOutputStream());
						else if (cmd.equals("STOR"))
							copy(data.getInputStream(), new FileOutputStream(f));
						else
							data.getOutputStream().write(listing(f, cmd.equals("NLST")).getBytes("UTF-8"));
					}
					finally
					{
						// Closing the data socket marks the end of the transfer for the client,
						// before 226 is sent.
						data.close();
					}
					reply(out, "226 done");
				}
				else if (cmd.equals("SIZE"))
				{
					File f = file(resolve(cwd, arg));
					reply(out, f.isFile() ? "213 " + f.length() : "550 not found");
				}
				else if (cmd.equals("DELE") || cmd.equals("RMD"))
					reply(out, file(resolve(cwd, arg)).delete() ? "250 deleted" : "550 not deleted");
				else if (cmd.equals("MKD"))
					reply(out, file(resolve(cwd, arg)).mkdirs() ? "257 created" : "550 not created");
				else if (cmd.equals("RNFR"))
				{
					// The rename source is kept in the session until RNTO uses it.
					rnfr = resolve(cwd, arg);
					reply(out, "350 ready");
				}
				else if (cmd.equals("RNTO"))
					reply(out, rnfr != null && file(rnfr).renameTo(file(resolve(cwd, arg))) ? "250 renamed" : "550 not renamed");
				else
					reply(out, "502 not implemented");
			}
		}
		catch (Exception e)
		{
			if (mConfig.mLogInfo)
				Log.println("FTP session: " + e);
		}
		finally
		{
			try
			{
				// This runs on every way out of the session, so the socket leaves mSessions and
				// both sockets are closed.
				mSessions.removeElement(s);
				if (pasv != null)
					pasv.close();
				s.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	private void reply(PrintWriter out, String text)
	{
		// FTP replies end with CRLF whatever the platform line separator is, so print is used with
		// an explicit "\r\n".
		out.print(text + "\r\n");
		out.flush();
	}

	/** Path below the root: "/a/b"; ".." never leaves the root. */
	static String resolve(String cwd, String arg)
	{
		// Example: cwd "/a" and arg "../../b" give "/a/../../b". The loop adds a, the first ".."
		// removes it, the second does nothing, then b is added, giving "/b".
		String p = arg.startsWith("/") ? arg : cwd + "/" + arg;
		StringBuffer sb = new StringBuffer();
		java.util.Vector<String> parts = new java.util.Vector<String>();
		for (String part : p.split("/"))
		{
			// Empty parts, from "//" or a leading slash, and "." parts are skipped.
			if (part.length() == 0 || part.equals("."))
				continue;
			if (part.equals(".."))
			{
				// ".." with nothing left to remove is dropped, so no path rises above "/".
				if (parts.size() > 0)
					parts.removeElementAt(parts.size() - 1);
			}
			else
				parts.addElement(part);
		}
		for (String part : parts)
			sb.append('/').append(part);
		// When no part is left, for example for "" or "./", the result is "/".
		return sb.length() == 0 ? "/" : sb.toString();
	}

	private File file(String path)
	{
		return new File(mRoot, path);
	}

	private static String listing(File f, boolean namesOnly)
	{
		// A plain file is listed as a single line of its own. The loop also handles a null result
		// from listFiles.
		File[] files = f.isDirectory() ? f.listFiles() : new File[] { f };
		StringBuffer sb = new StringBuffer();
		// Builds Unix-style ls lines with a fixed owner and group and English month names.
		SimpleDateFormat fmt = new SimpleDateFormat("MMM dd HH:mm", Locale.US);
		for (int i = 0; files != null && i < files.length; i++)
		{
			if (!namesOnly)
				sb.append(files[i].isDirectory() ? "drwxr-xr-x" : "-rw-r--r--").append(" 1 user group ").append(files[i].length()).append(' ')
					.append(fmt.format(new Date(files[i].lastModified()))).append(' ');
			sb.append(files[i].getName()).append("\r\n");
		}
		return sb.toString();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		try
		{
			byte[] buf = new byte[16384];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
		}
		finally
		{
			// Both streams are closed whether or not the copy fails, so neither RETR nor STOR
			// leaves the file open.
			in.close();
			out.close();
		}
	}
}
