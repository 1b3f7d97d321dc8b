package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the geocoding web service the app asks for places by name and by position
 * (GET .../geocode/xml?address=NAME* or ?latlng=LAT,LON, answered in the service's XML form):
 * geocodes from a places file of lines "name;lat;lon;countrycode", on the loopback interface.
 * address= answers every place whose name contains the text (without the '*'); latlng= the nearest.
 * The app's address stays; the system property "connector.redirect" (javax.microedition.io.Connector)
 * sends its host here, e.g. -Dconnector.redirect=maps.googleapis.com=http://127.0.0.1:8090
 * Run alone: java standin.GeocodingServer PLACES_FILE [PORT]
 */
public class GeocodingServer implements HttpHandler
{
	private final List<String[]> mPlaces = new ArrayList<String[]>();
	private final HttpServer mServer;

	public GeocodingServer(File places, int port) throws IOException
	{
		for (String line : Files.readAllLines(places.toPath(), java.nio.charset.StandardCharsets.UTF_8))
			if (line.split(";").length == 4)
				mPlaces.add(line.split(";"));
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", this);
		mServer.start();
	}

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
		String q = ex.getRequestURI().getRawQuery();
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<GeocodeResponse><status>OK</status>\n");
		String address = null, latlng = null;
		for (String kv : q == null ? new String[0] : q.split("&"))
		{
			int eq = kv.indexOf('=');
			String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
			if (kv.startsWith("address="))
				address = v.replace("*", "").trim().toLowerCase();
			else if (kv.startsWith("latlng="))
				latlng = v;
		}
		String[] nearest = null;
		double best = Double.MAX_VALUE;
		for (String[] p : mPlaces)
		{
			if (address != null && p[0].toLowerCase().contains(address))
				result(sb, p);
			else if (latlng != null)
			{
				String[] ll = latlng.split(",");
				double d = Math.hypot(Double.parseDouble(ll[0]) - Double.parseDouble(p[1]), Double.parseDouble(ll[1]) - Double.parseDouble(p[2]));
				if (d < best)
				{
					best = d;
					nearest = p;
				}
			}
		}
		if (nearest != null)
			result(sb, nearest);
		byte[] body = sb.append("</GeocodeResponse>\n").toString().getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static void result(StringBuilder sb, String[] p)
	{
		String name = p[0].replace("&", "&amp;").replace("<", "&lt;");
		sb.append("<result><formatted_address>").append(name).append("</formatted_address>")
			.append("<address_component><long_name>").append(p[3]).append("</long_name><short_name>").append(p[3])
			.append("</short_name><type>country</type></address_component>")
			.append("<geometry><location><lat>").append(p[1]).append("</lat><lng>").append(p[2]).append("</lng></location></geometry></result>\n");
	}

	public static void main(String[] args) throws Exception
	{
		GeocodingServer s = new GeocodingServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8090);
		System.out.println("geocoding stand-in at " + s.getUrl());
	}
}
