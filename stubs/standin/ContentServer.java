package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the content servers the app downloads from over HTTP (net maps and their catalogue
 * "properties.pk", map tiles, elevation tiles): serves the files of a folder on the loopback
 * interface, GET /a/b.png answering the file &lt;folder&gt;/a/b.png, 404 when there is none.
 * The app's addresses stay as they are; the system property "connector.redirect"
 * (javax.microedition.io.Connector) sends their hosts here, e.g.
 * -Dconnector.redirect=downloads.example=http://127.0.0.1:8089,tile.example=http://127.0.0.1:8089
 * Run alone: java standin.ContentServer FOLDER [PORT]
 */
public class ContentServer implements HttpHandler
{
	private final File mRoot;
	private final HttpServer mServer;
	private int mRequests;

	/**
	 * @param port 0 picks a free one
	 */
	public ContentServer(File root, int port) throws IOException
	{
		mRoot = root;
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", this);
		mServer.start();
	}

	/** "http://127.0.0.1:port", the value to redirect hosts to. */
	public String getUrl()
	{
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public synchronized int getRequestCount()
	{
		return mRequests;
	}

	public void stop()
	{
		mServer.stop(0);
	}

	public void handle(HttpExchange ex) throws IOException
	{
		synchronized (this)
		{
			mRequests++;
		}
		String path = ex.getRequestURI().getPath();
		File f = new File(mRoot, path);
		boolean ok = "GET".equals(ex.getRequestMethod()) && !path.contains("..") && f.isFile();
		byte[] body = ok ? Files.readAllBytes(f.toPath()) : new byte[0];
		ex.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	public static void main(String[] args) throws Exception
	{
		ContentServer s = new ContentServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8089);
		System.out.println("serving " + args[0] + " at " + s.getUrl());
	}
}
