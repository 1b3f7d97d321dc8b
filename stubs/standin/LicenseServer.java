package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the licence server (ApemapLicenseProvider and the web licence service
 * WebLicenseInfoManager): on the loopback interface it refuses every request with HTTP 403 and
 * the body "error=Licence refused" (it never hands out a licence). The app's addresses stay as
 * they are; the system property "connector.redirect" (javax.microedition.io.Connector) sends the
 * licence host here, e.g. -Dconnector.redirect=lic.mapvendor.example=http://127.0.0.1:8090
 * Run alone: java standin.LicenseServer [PORT]
 */
public class LicenseServer implements HttpHandler
{
	public static final String REFUSAL = "error=Licence refused";

	private final HttpServer mServer;
	/** paths asked for, in order */
	public final Vector<String> mRequests = new Vector<String>();

	/** @param port 0 picks a free one */
	public LicenseServer(int port) throws IOException
	{
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", this);
		mServer.start();
	}

	/** "http://127.0.0.1:port", the value to redirect the licence host to. */
	public String getUrl()
	{
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public void stop()
	{
		mServer.stop(0);
	}

	public void handle(HttpExchange ex) throws IOException
	{
		mRequests.addElement(ex.getRequestURI().getPath());
		ex.getRequestBody().readAllBytes();
		byte[] body = REFUSAL.getBytes("UTF-8");
		ex.sendResponseHeaders(403, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	public static void main(String[] args) throws Exception
	{
		LicenseServer s = new LicenseServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("refusing licences at " + s.getUrl());
	}
}
