/*
 * Represents one discovered Bluetooth device as a selectable GPS source and builds a BtGpsReader
 * for it. addAllBtGpsReaderMoniker runs a blocking device inquiry through BtDeviceListMe and adds
 * one moniker per device found, labelled with the best name it can get. createReader later
 * searches that device's services through BtServiceListMe and connects to the first record's URL.
 * If the search, the URL lookup or that connection fails, it falls back to a serial-port URL on
 * channel 1 built from the device address.
 */
package fendelor.bluetooth;

import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;

import shared.onyx.lang.StringTable;
import shared.onyx.util.Log;
import shared.onyx.util.WmException;

import fendelor.gps.GpsReaderMonikerList;
import fendelor.gps.IGpsReader;
import fendelor.gps.IGpsReaderMoniker;

public class BtGpsReaderMoniker implements IGpsReaderMoniker
{
	/**
	 * Both values are milliseconds and end up as the wait limit in the list classes: 40 s for the
	 * inquiry, 30 s for the service search.
	 */
	private static final int mBtDeviceSearchTimeout = 40000, mBtServiceSearchTimeout = 30000;
	private String mDisplayname = null;
	private RemoteDevice mBtDevice = null;

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Constructor

	public BtGpsReaderMoniker(String displayname, RemoteDevice bt_device)
	{
		this.mDisplayname = displayname;
		mBtDevice = bt_device;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Properties
	public String getDisplayName()
	{
		return mDisplayname;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// IGpsReaderMoniker implementation
	public IGpsReader createReader() throws Exception
	{
		BtGpsReader reader;
		try
		{
			BtServiceListMe service_list = new BtServiceListMe(mBtDevice, mBtServiceSearchTimeout); 
			// An empty result list is turned into an exception so that it, too, takes the fallback
			// path below.
			if (service_list.size() < 1)
				throw new WmException(StringTable.mError_0015);
			// Arguments 0 and false ask for a URL needing neither authentication nor encryption
			// and not requiring the master role.
			String connection_url = (((ServiceRecord) service_list.elementAt(0)).getConnectionURL(0, false));
			reader = new BtGpsReader(connection_url);
		} catch (Exception ex)
		{
			// btspp, l2cap, btgoep(obex over Bt), tcpobex, btl2capros(L2CAP for robotics support)
			Log.logErrorNoUi("Creating BtGpsReader for service failed! Try alternative method!", ex);
			String bluetoot_address = mBtDevice.getBluetoothAddress();
			String alternative_connection_url = "btspp://" + bluetoot_address + ":1"; 
			// A failure here is not caught, so it reaches the caller of createReader.
			reader = new BtGpsReader(alternative_connection_url);
		}
		return reader;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// AddAll
	public static void addAllBtGpsReaderMoniker(GpsReaderMonikerList ret_list) throws Exception
	{
		// Throws if the inquiry does not complete within the timeout, in which case nothing is
		// added to ret_list.
		BtDeviceListMe device_list = new BtDeviceListMe(mBtDeviceSearchTimeout);
		for (int i = 0; i < device_list.size(); i++)
		{
			RemoteDevice bt_device = (RemoteDevice) device_list.elementAt(i);
			ret_list.addElement(new BtGpsReaderMoniker(getBluetootDeviceName(bt_device), bt_device));
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Helper
	private static String getBluetootDeviceName(RemoteDevice bt_device)
	{
		// Each step below runs only if the one before left the name null: cached friendly name,
		// then the name asked of the device, then the address, then a fixed text.
		if (bt_device == null)
			return "No Device";

		String friendly_name = null;
		try
		{
			// false lets the stack answer from its cache without contacting the device; true on
			// the next try asks the device itself and can take longer.
			friendly_name = bt_device.getFriendlyName(false);	// Try #1 (fast)
		} catch (Exception ex)
		{
			Log.logErrorNoUi("BtDevice: getFriendlyName(false) failed!");
		}
		if (friendly_name == null)
		{
			try
			{
				friendly_name = bt_device.getFriendlyName(true);	// Try #2 (slow)
			} catch (Exception ex)
			{
				Log.logErrorNoUi("BtDevice: getFriendlyName(true) failed!");
			}
		}
		if (friendly_name == null)
		{
			try
			{
				friendly_name = bt_device.getBluetoothAddress();	// Try #3
			} catch (Exception ex)
			{
				Log.logErrorNoUi("BtDevice: getBluetoothAddress() failed!");
			}
		}
		if (friendly_name == null)
		{
			friendly_name = "Unkown";
		}
		return friendly_name;
	}

}
