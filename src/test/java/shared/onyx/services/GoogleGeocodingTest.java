/*
 * Checks that GoogleGeocoding.searchByName sends a search text containing "&" in full. The
 * GeocodingServer answers from a places file holding two places, and only "B&B Innsbruck" may
 * match.
 */
package shared.onyx.services;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.io.Connector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import fendelor.test.AppTestRunner;
import fendelor.test.TestContexts;
import standin.GeocodingServer;

/** E10: the place search sends the whole search text, also signs that mean something in a URL. */
@RunWith(AppTestRunner.class)
public class GoogleGeocodingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception
	{
		TestContexts.library();
	}

	@Test
	public void searchTextWithAnAmpersandFindsOnlyThatPlace() throws Exception
	{
		File places = tmp.newFile("places.txt");
		Files.write(places.toPath(), "B&B Innsbruck;47.26;11.39;AT\nBregenz;47.5;9.74;AT\n".getBytes("UTF-8"));
		GeocodingServer geo = new GeocodingServer(places, 0);
		// The redirect property pairs the geocoding host with the server's URL. The finally block
		// stops the server and clears the property so that later tests see neither.
		System.setProperty(Connector.REDIRECT_PROPERTY, "maps.googleapis.com=" + geo.getUrl());
		try
		{
			INamedLocation[] hits = new GoogleGeocoding().searchByName("B&B");
			assertEquals(1, hits.length);
			assertEquals("B&B Innsbruck", hits[0].getName());
		}
		finally
		{
			geo.stop();
			System.clearProperty(Connector.REDIRECT_PROPERTY);
		}
	}
}
