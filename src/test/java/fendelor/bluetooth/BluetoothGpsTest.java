/*
 * Drives a Bluetooth GPS search against a shadowed adapter. Two named remote devices are made, and
 * the moniker search runs on its own thread until discovery starts. The test thread then sends the
 * found and discovery-finished broadcasts by hand. A repeated found broadcast checks that each
 * device is listed once, in the order found. The second entry's reader must address that device by
 * a btspp URL and give an input stream.
 */
package fendelor.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;


import javax.bluetooth.LocalDevice;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import onyx.util.LibMain;
import fendelor.gps.GpsReaderMonikerList;
import fendelor.gps.IGpsReader;
import fendelor.test.AppTestRunner;
import fendelor.test.TestContexts;

/** E2: Bluetooth GPS receivers found by discovery are offered by name, and the chosen one is connected. */
@RunWith(AppTestRunner.class)
public class BluetoothGpsTest
{
	@Test
	public void devicesFoundByDiscoveryAreOfferedAndTheChosenOneIsConnected() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		MIDlet.mContext = app;
		LibMain.setContext(TestContexts.empty());
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		// Clears the static LocalDevice.This so that no instance left by another test is reused
		// with this adapter.
		LocalDevice.This = null;
		BluetoothDevice a = adapter.getRemoteDevice("00:11:22:33:44:AA");
		BluetoothDevice b = adapter.getRemoteDevice("00:11:22:33:44:BB");
		shadowOf(a).setName("Logger A");
		shadowOf(b).setName("Mouse B");

		final GpsReaderMonikerList list = new GpsReaderMonikerList();
		final Exception[] err = new Exception[1];
		// The search is joined only after the broadcasts below are sent, so it has to run off the
		// test thread that sends them.
		Thread search = new Thread()
		{
			public void run()
			{
				try
				{
					BtGpsReaderMoniker.addAllBtGpsReaderMoniker(list);
				}
				catch (Exception e)
				{
					// An exception can't leave run(), so it is kept here and must be null at the
					// check after the join.
					err[0] = e;
				}
			}
		};
		search.start();
		// Polls up to 200 × 10 ms, about 2 s, for the search to start discovery.
		for (int i = 0; i < 200 && !adapter.isDiscovering(); i++)
			Thread.sleep(10);
		assertTrue(adapter.isDiscovering());
		// Device a is sent twice, yet the list must still hold only two names.
		for (BluetoothDevice d : new BluetoothDevice[] { a, b, a })
			app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		// Idling the main looper delivers the queued broadcasts before the join.
		shadowOf(Looper.getMainLooper()).idle();
		search.join(5000);

		assertEquals(null, err[0]);
		assertArrayEquals(new String[] { "Logger A", "Mouse B" }, list.getDeviceNames());
		IGpsReader reader = list.elementAt(1).createReader();
		assertTrue(reader.toString(), reader.toString().startsWith("btspp://0011223344BB:"));
		assertTrue(reader.getInputStream() != null);
	}
}
