/*
 * Checks that position data reaches listeners from two sources. LocationProviderInternal is
 * started against a shadowed LocationManager, and a simulated fix must arrive at its listener.
 * This must also hold when a stop and a second start are queued behind a blocked task on the
 * LOCATION_PROVIDER executor. ProtocolHandler reads NMEA 0183 sentences from a stream-only reader
 * and turns GGA and RMC into location, altitude, satellite, speed and course values. A bad
 * checksum or a malformed field makes it throw ProtocolLightWeightException.
 */
package fendelor.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import shared.onyx.location.ILocation;
import shared.onyx.location.ILocationListener;
import shared.onyx.location.ILocationProvider;
import shared.onyx.track.IGpsInformation;
import shared.onyx.util.Executor;
import shared.onyx.util.ExecutorId;
import fendelor.location.LocationProviderInternal;
import fendelor.protocol.ProtocolLightWeightException;
import fendelor.protocol.nmea0183.ProtocolHandler;
import fendelor.test.AppTestRunner;
import fendelor.test.StartedApp;
import fendelor.test.TestContexts;

/** E1/E2: fixes of the device's location service and of NMEA receivers reach the app. */
@RunWith(AppTestRunner.class)
public class PositionTest
{
	@Before
	public void setUp() throws Exception
	{
		TestContexts.library();
	}

	@Test
	public void fixOfTheLocationServiceReachesTheAppsListeners() throws Exception
	{
		// the service as the system runs it (its start in the foreground stands aside here)
		LocationManager lm = StartedApp.deviceGps();

		final Vector<ILocation> got = new Vector<ILocation>();
		LocationProviderInternal provider = provider(got);
		provider.start(2);
		// Waits up to 100 × 20 ms for the provider to register with the location manager, idling
		// the main looper each round so work posted there runs.
		for (int i = 0; i < 100 && shadowOf(lm).getLocationUpdateListeners().isEmpty(); i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		simulateFix(lm);

		assertEquals(1, got.size());
		assertEquals(47.5, got.get(0).getLocation().getLatitude(), 1e-9);
		assertEquals(13.25, got.get(0).getLocation().getLongitude(), 1e-9);
		assertEquals(8f, got.get(0).getPrecision(), 0f);
		assertEquals(1, provider.getState());
	}

	/** A provider whose listener collects the fixes in got. */
	private static LocationProviderInternal provider(final Vector<ILocation> got) throws Exception
	{
		LocationProviderInternal provider = new LocationProviderInternal();
		provider.addLocationListener(new ILocationListener()
		{
			public void locationUpdated(ILocationProvider p, ILocation location)
			{
				// Null updates are skipped, so got counts only real fixes.
				if (location != null)
					got.addElement(location);
			}

			public int getPriority()
			{
				return 1;
			}
		});
		return provider;
	}

	private static void simulateFix(LocationManager lm)
	{
		android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(47.5);
		fix.setLongitude(13.25);
		fix.setAccuracy(8f);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		// Idling runs the listener calls before the caller's assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gpsSwitchedOffAndOnAgainWhileItStartsStillGivesFixes() throws Exception
	{
		LocationManager lm = StartedApp.deviceGps();
		final Vector<ILocation> got = new Vector<ILocation>();
		LocationProviderInternal provider = provider(got);
		// the provider's tasks wait behind a busy one, so the removal runs after the second start
		final CountDownLatch hold = new CountDownLatch(1);
		Executor.exec(new Runnable()
		{
			public void run()
			{
				try
				{
					// The wait is capped at 10 s so the executor is released even if the test
					// fails before counting down.
					hold.await(10, TimeUnit.SECONDS);
				}
				catch (InterruptedException e)
				{
				}
			}
		}, ExecutorId.LOCATION_PROVIDER);
		provider.start(2);
		provider.stop();
		provider.start(2);
		final CountDownLatch done = new CountDownLatch(1);
		// Queued after the start, stop and start; once it has counted down, the loop below treats
		// those as run.
		Executor.exec(new Runnable()
		{
			public void run()
			{
				done.countDown();
			}
		}, ExecutorId.LOCATION_PROVIDER);
		hold.countDown();
		// Waits up to 200 × 20 ms, about 4 s, for the marker to run and a listener to be
		// registered.
		for (int i = 0; i < 200 && (done.getCount() > 0 || shadowOf(lm).getLocationUpdateListeners().isEmpty()); i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		simulateFix(lm);
		// One fix means the second start's registration outlived the stop queued before it.
		assertEquals(1, got.size());
	}

	/** Reads the given text as a receiver without line support does. */
	static IGpsReader reader(String text)
	{
		final InputStream in = new ByteArrayInputStream(text.getBytes());
		return new IGpsReader()
		{
			public void fromString(String s) {}
			public void close() {}
			public String readLine() { return null; }
			// With supportLines false and readLine giving null, the handler has only the input
			// stream to read.
			public boolean supportLines() { return false; }
			public InputStream getInputStream() { return in; }
			public OutputStream getOutputStream() { return null; }
		};
	}

	@Test
	public void nmeaSentencesBecomeFixesAndABadChecksumIsDropped() throws Exception
	{
		ProtocolHandler h = new ProtocolHandler();
		// The third RMC's checksum 00 doesn't match its content, so reading it must throw.
		h.setReader(reader("$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47\r\n"
				+ "$GPRMC,123520,A,4807.100,N,01131.000,E,022.4,084.4,230394,003.1,W*6A\r\n"
				+ "$GPRMC,123521,A,4907.100,N,01131.000,E,022.4,084.4,230394,003.1,W*00\r\n"));
		IGpsInformation gga = h.readGpsInformation();
		assertTrue(gga.isNewGpGga());
		// 4807.038 N is 48° plus 7.038 / 60 = 0.1173, so 48.1173; 545.4 and 08 are the altitude
		// and satellite-count fields.
		assertEquals(48.1173, gga.getLocation().getLatitude(), 1e-4);
		assertEquals(545.4, gga.getLocation().getAltitude(), 0.01);
		assertEquals(8, gga.getSatelliteCount());
		IGpsInformation rmc = h.readGpsInformation();
		assertTrue(rmc.isNewGpRmc());
		// 4807.100 gives 48 + 7.1 / 60 ≈ 48.11833; the speed 22.4 knots × 0.514444 ≈ 11.52 shows
		// speed comes back in metres per second.
		assertEquals(48.11833, rmc.getLocation().getLatitude(), 1e-4);
		assertEquals(22.4 * 0.514444, rmc.getSpeed(), 0.01);
		assertEquals(84.4, rmc.getCourse(), 0.01);
		try
		{
			h.readGpsInformation();
			throw new AssertionError("bad checksum taken");
		}
		catch (ProtocolLightWeightException e)
		{
		}
		// the earlier fix stays
		assertNotNull(gga.getLocation());
	}

	@Test
	public void aSentenceWithABrokenFieldChangesNothing() throws Exception
	{
		ProtocolHandler h = new ProtocolHandler();
		h.setReader(reader("$GPRMC,123520,A,4807.100,N,01131.000,E,022.4,084.4,230394,003.1,W\r\n"
				+ "$GPRMC,123521,A,4907.100,N,0113x.000,E,022.4,084.4,230394,003.1,W\r\n"
				+ "$GPGSA,A,3,04,05,,09,12,,,24,,,,,2.5,1.3,2.1\r\n"));
		h.readGpsInformation();
		try
		{
			h.readGpsInformation();
			throw new AssertionError("broken longitude taken");
		}
		catch (ProtocolLightWeightException e)
		{
		}
		// The GSA sentence carries no position, so the location read is still the first RMC's
		// 48.1183; the broken sentence would have given 49.1183.
		assertEquals(48.1183, h.readGpsInformation().getLocation().getLatitude(), 1e-3);
	}
}
