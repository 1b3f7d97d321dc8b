/*
 * Starts a JDK HttpServer on loopback and sets Connector.REDIRECT_PROPERTY, so the host in the
 * endpoint address reaches it. The handler records the request method and body, then answers a
 * fixed JSON array with status mStatus. One test checks that getCollection posts the Search object
 * as JSON and turns the array into PoiDto objects. The other checks that a 500 status ends in an
 * IOException naming it.
 */
package shared.onyx.web.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.microedition.io.Connector;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.test.AppTestRunner;

import com.sun.net.httpserver.HttpServer;

import shared.onyx.util.VectorNS;
import shared.onyx.web.dto.PoiDto;

/** P6: the POI search posts its request as JSON to the POI server (here one on loopback) and reads the answer. */
@RunWith(AppTestRunner.class)
public class RestEndPointTest
{
	/** a request in the form the search DTOs have: plain or m-prefixed fields */
	static class Search
	{
		/**
		 * Expected in the JSON under "search", with the m prefix stripped.
		 */
		private String mSearch;
		private int clusterlevel = -1;
		/**
		 * Even empty, the array is sent, as a JSON array of length 0.
		 */
		private int[] categories = {};
		/**
		 * Static, so it must not be serialised; the test expects exactly three fields.
		 */
		private static int sIgnored = 5;

		Search(String search)
		{
			mSearch = search;
		}
	}

	private HttpServer mServer;
	private String mRequest;
	private int mStatus = 200;

	@Before
	public void startServer() throws IOException
	{
		// Port 0 lets the system pick a free port; the redirect below reads the one it got.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/maps2/pois", ex -> {
			// Keeps method and body as one string, "POST {...}", which the test splits after its
			// first five characters.
			mRequest = ex.getRequestMethod() + " " + new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			// The second element has a null name and lacks most fields, so reading must cope with
			// both cases.
			byte[] body = ("[{\"id\":\"p1\",\"name\":\"Hütte\",\"category\":7,\"latitude\":47.5,\"longitude\":11.25,\"altitude\":1800.5},"
					+ "{\"id\":\"p2\",\"name\":null,\"childCount\":3}]").getBytes("UTF-8");
			// mStatus is read on each request, so a test can set it before calling the endpoint.
			ex.sendResponseHeaders(mStatus, body.length);
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		});
		mServer.start();
		System.setProperty(Connector.REDIRECT_PROPERTY, "poi-server.example=http://127.0.0.1:" + mServer.getAddress().getPort());
	}

	@After
	public void stopServer()
	{
		// Removes the redirect, so later tests do not send their requests to this stopped server.
		System.clearProperty(Connector.REDIRECT_PROPERTY);
		mServer.stop(0);
	}

	@Test
	public void searchIsPostedAsJsonAndTheAnswerRead() throws Exception
	{
		RestEndPoint<PoiDto> ep = new RestEndPoint<PoiDto>("http://poi-server.example/maps2/pois", PoiDto.class);
		VectorNS<PoiDto> pois = ep.getCollection(new Search("hütte"));

		assertTrue(mRequest, mRequest.startsWith("POST "));
		JSONObject sent = new JSONObject(mRequest.substring(5));
		assertEquals("hütte", sent.getString("search"));
		assertEquals(-1, sent.getInt("clusterlevel"));
		assertEquals(0, sent.getJSONArray("categories").length());
		assertEquals(3, sent.length());

		assertEquals(2, pois.size());
		PoiDto p = pois.elementAt(0);
		assertEquals("Hütte", p.getName());
		assertEquals(7, p.getCategory());
		assertEquals(11.25, p.getLongitue(), 0);
		assertEquals(1800.5f, p.getAltitude(), 0);
		// JSON null is read as a Java null name, and the missing fields do not make reading fail.
		assertEquals(null, pois.elementAt(1).getName());
		assertEquals(3, pois.elementAt(1).getChildCount());
	}

	@Test
	public void errorStatusThrows() throws Exception
	{
		mStatus = 500;
		try
		{
			new RestEndPoint<PoiDto>("http://poi-server.example/maps2/pois", PoiDto.class).getCollection(new Search("x"));
			fail();
		}
		catch (IOException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("500"));
		}
	}
}
