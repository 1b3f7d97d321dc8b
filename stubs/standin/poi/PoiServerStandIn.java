package standin.poi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the online POI server (REST collection ".../maps2/pois" that
 * fendelor.poi.PoiStorageNet calls). Serves, on the loopback interface only, the POIs it is given
 * (JSON objects with the fields of shared.onyx.web.dto.PoiDto: id, name, category, type,
 * childCount, latitude, longitude, altitude, properties). A POST of a PoiSearchDto is answered
 * with the POIs in its box and categories (no categories: all), or, for a name search, those
 * with a word of the name starting with the search text. Point the app at it with the setting
 * connector.redirect = "poi-server.example=" + getUrl() (see javax.microedition.io.Connector).
 */
public class PoiServerStandIn {
	private final List<JSONObject> mPois = new ArrayList<JSONObject>();
	private HttpServer mServer;
	private int mRequestCount;

	public PoiServerStandIn() {
	}

	/**
	 * POIs from a file holding a JSON array of POI objects.
	 */
	public PoiServerStandIn(File jsonFile) throws Exception {
		JSONArray a = new JSONArray(new String(Files.readAllBytes(jsonFile.toPath()), StandardCharsets.UTF_8));
		for (int i = 0; i < a.length(); i++)
			mPois.add(a.getJSONObject(i));
	}

	public synchronized void addPoi(String id, String name, int category, double lat, double lon) throws Exception {
		JSONObject p = new JSONObject();
		p.put("id", id).put("name", name).put("category", category).put("type", 1).put("childCount", 0);
		p.put("latitude", lat).put("longitude", lon).put("altitude", 0);
		mPois.add(p);
	}

	public void start() throws Exception {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/maps2/pois", this::handle);
		mServer.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public synchronized int getRequestCount() {
		return mRequestCount;
	}

	public void stop() {
		if (mServer != null)
			mServer.stop(0);
	}

	private void handle(HttpExchange ex) {
		try {
			JSONArray answer = new JSONArray();
			int code = 200;
			if ("POST".equals(ex.getRequestMethod())) {
				JSONObject q = new JSONObject(read(ex.getRequestBody()));
				synchronized (this) {
					mRequestCount++;
					for (JSONObject p : mPois)
						if (matches(q, p))
							answer.put(p);
				}
			} else {
				code = 405;
			}
			byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(code, body.length);
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		} catch (Exception e) {
			try {
				ex.sendResponseHeaders(400, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private static boolean matches(JSONObject q, JSONObject p) {
		String search = q.isNull("search") ? null : q.optString("search", null);
		if (search != null) {
			for (String word : p.optString("name", "").toLowerCase().split("\\s+"))
				if (word.startsWith(search.toLowerCase().trim()))
					return true;
			return false;
		}
		double lat = p.optDouble("latitude"), lon = p.optDouble("longitude");
		if (lat < q.optDouble("latStart") || lat > q.optDouble("latEnd") || lon < q.optDouble("lonStart") || lon > q.optDouble("lonEnd"))
			return false;
		JSONArray cats = q.optJSONArray("categories");
		if (cats == null || cats.length() == 0)
			return true;
		for (int i = 0; i < cats.length(); i++)
			if (cats.optInt(i) == p.optInt("category"))
				return true;
		return false;
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0)
			bos.write(buf, 0, n);
		return new String(bos.toByteArray(), StandardCharsets.UTF_8);
	}
}
