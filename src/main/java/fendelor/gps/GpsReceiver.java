/*
 * Chooses and builds the GPS data source for the base receiver: a protocol handler picked from the
 * file name's ending, and a reader that is restored from a serialized string kept under the
 * "gpsreader" property, or opened from a file or a "comm" URL, or created from a Bluetooth device
 * the user picks from a list. createReader tries the stored reader first, falls back to a new one
 * and stores the new one back as a string. Device selection blocks the calling thread in wait()
 * until commandAction records the chosen index and calls notify(), or until a timeout.
 * initProperties registers the property type once, until initStatic clears the flag.
 */
package fendelor.gps;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.ListLegacy;

import onyx.platform.Platform;

import shared.onyx.lang.StringTable;
import shared.onyx.util.Log;
import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.StringHelper;

import fendelor.bluetooth.BtGpsReaderMoniker;
import fendelor.gui.AlertBox;
import fendelor.protocol.nmea0183.ProtocolHandler;
import fendelor.util.Icons;
import fendelor.util.MyObjectSerializer;
import fendelor.util.PropertyManagerMe;

public class GpsReceiver extends GpsReceiverBase implements CommandListener
{
	/**
	 * Property key holding the serialized reader; createReader restores from it and writes new
	 * readers back to it.
	 */
	static final String mPropertyGpsReader ="gpsreader";   
	 
	/**
	 * Set by the two-argument constructor or dbgSetProperty; the no-argument constructor leaves
	 * both this and mCommUrl null, which leads createReaderNewNoProgress to the Bluetooth device
	 * list.
	 */
	String mFileName =null;
	String mCommUrl = null;
	/**
	 * Static, so one registration is shared by all instances.
	 */
	static boolean mPropertiesInitialized = false;
	/**
	 * Only passed on to GpsReaderComm.
	 */
	boolean mSendStartStop = false;

	public GpsReceiver() throws Exception {}
    
	public GpsReceiver(String name, boolean send_start_stop) throws Exception
	{
		mSendStartStop= send_start_stop;
		if (name.startsWith("comm")) mCommUrl=name; else mFileName = name;
	}
	
	public static void initStatic()
   {
      mPropertiesInitialized=false;
   }
	
	/** 
	 * Debugging helper.
	 * This method must be called BEFORE a connect() call!
	 *      * Supported properties:<ul>
	 *        <li>filename: String: The full file name to retrieve positions from.</li>
	 *        </ul>         
	 * @param property_name  Name of property
	 * @param property_value Value of the property
	 * @throws IllegalArgumentException
	 */
	public void dbgSetProperty(String property_name, Object property_value)
	{
	    if (property_name.equals("filename"))
	    {
	        // A null value clears the file name, so createReader again consults the stored reader.
	        if (property_value==null || (property_value instanceof String))
	        {
	            mFileName = (String)property_value;
	        }
	        else
	        { // property_value must be a String
	            throw new IllegalArgumentException(StringHelper.replaceVariables(StringTable.mError_0022, new String[] {property_name}));
	        }
	    }
	    else
	        throw new IllegalArgumentException(StringHelper.replaceVariables(StringTable.mError_0023 , new String[] {property_name}));

	}

	protected IGpsProtocolHandler createProtocolHandler() throws Exception
	{
		// the simulator's track file (gps.trk) is replayed by the track handler
		return mFileName != null && mFileName.endsWith("trk") ? new fendelor.protocol.trk.ProtocolHandler() : new ProtocolHandler();
	}
	
	protected IGpsReader createReader(int mode) throws Exception
	{
	    
	    Log.logInfo("createReader-0", 30);
	    
	    IGpsReader ret = null;
	    
	    // Storage is consulted only without a file name and when mode is not 3; mode 1 returns a
	    // stored reader as it is, any other mode clears the property first.
	    if (mFileName==null && mode!=3)
		{
			ret = createReaderFromStorage();
			if (mode==1 && ret!=null)
			{
				return ret;
			}
			PropertyManagerMe.getInstance().setProperty(mPropertyGpsReader, "");
		}
		
		if (ret==null)
		{
		    Log.logInfo("createReader - No reader created from storage", 30);
			ret = createReaderNew();
			try
			{
				if (ret!=null)
				{
				    Log.logInfo("createReader - Store the reader.", 30);
				    // Storing the new reader lets a later createReader(1), as used by the
				    // reconnect loop in run(), restore it without showing the device list again.
				    PropertyManagerMe.getInstance().setProperty(mPropertyGpsReader, MyObjectSerializer.doObject2String(ret));
				}
				else
					Log.logError(StringTable.mError_0024);
			}
			catch (Exception e)
			{
			    Log.logErrorNoUi("createReader - ???: reader: "+ ret, e);
				// The freshly opened reader is closed before rethrowing so it is not left open.
				if (ret!=null) ret.close();
				throw e;
			} 
		}
		
		return ret;
	}
	
	/**
	 * Any deserialization failure, including an unset or cleared property, yields null instead of
	 * an exception, so createReader falls back to a new reader.
	 */
	private IGpsReader createReaderFromStorage() throws Exception
	{
		IGpsReader ret = null;
		try
		{
			ret = (IGpsReader)MyObjectSerializer.doString2Object(PropertyManagerMe.getInstance().getProperty(mPropertyGpsReader));
		}
		catch (Exception e)
		{
		  Log.logInfo("createReaderFromStorage() failed!: "+PropertyManagerMe.getInstance().getProperty(mPropertyGpsReader)+"  "+e, 10);	
		  ret = null;
		}
		return ret;
	}
	
	
	public IGpsReader createReaderNew() throws Exception
	{
		try
		{
			return createReaderNewNoProgress();
			
		}
		catch (Exception e)
		{
			throw e;
		}

	}
	
	/**
	 * Synchronized because wait() below needs this object's monitor; it also serializes concurrent
	 * calls.
	 */
	public synchronized IGpsReader createReaderNewNoProgress() throws Exception
	{
		Log.logInfo("getReaderNew - 0", 30);
		IGpsReader ret;
		// A file name only produces a file reader on Android; elsewhere, without a comm URL, the
		// Bluetooth list is shown.
		if (Platform.Instance.isAndroid() && mFileName!=null)
		   ret = new GpsReaderFile(mFileName);
		else if (mCommUrl!=null)
         ret = new GpsReaderComm (mCommUrl, mSendStartStop);
		else
   		{
   			IGpsReaderMoniker gps_reader_moniker = null;
   			{
   				GpsReaderMonikerList gps_receiver_moniker_list = new GpsReaderMonikerList();
   				BtGpsReaderMoniker.addAllBtGpsReaderMoniker(gps_receiver_moniker_list);
   				
   				Log.logInfo("getReaderNew - filled GpsMoniker list, size: "+gps_receiver_moniker_list.size(), 30);
   				if (gps_receiver_moniker_list.size() > 0)
   				{
   					// commandAction() stores the selected index and wakes this thread up
   					mIdx = -1;
   					AlertBox.showList(StringTable.mGpsDeviceSelect, gps_receiver_moniker_list.getDeviceNames(), this,
   					    Icons.getIcon("load.svg"));
   					// Waits up to 100 s. wait() releases the monitor so commandAction() can
   					// notify. After a timeout mIdx stays -1: none is chosen.
   					wait(100000L);
   					// Back or the timeout (mIdx -1) chooses none. With a single device the
   					// selected index is not consulted and entry 0 is used.
   					if (mIdx < 0)
   						gps_reader_moniker = null;
   					else if (gps_receiver_moniker_list.size() > 1)
   						gps_reader_moniker = gps_receiver_moniker_list.elementAt(mIdx);
   					else
   						gps_reader_moniker = gps_receiver_moniker_list.elementAt(0);
   				}
   				else
   					throw new RuntimeException(StringTable.mNoGpsFound);
   			}
   			
   			// Null after Back or timeout, so the exception here makes connect() fail.
   			if (gps_reader_moniker==null)
   			{
   			    Log.logInfo("getReaderNew - No Gps Reader selected", 10);
   				throw new RuntimeException(StringTable.mNoGpsSelected);
   			}
   			else
   			{
   		    Log.logInfo("getReaderNew - Before create actual reader (from moniker)", 30);
   				ret = gps_reader_moniker.createReader();
   		    Log.logInfo("getReaderNew - After create actual reader (from moniker)", 30);
   			}		
			}

		return ret;
	}
	
	/**
	 * The flag is set only after a successful registration, so a failed attempt is retried on the
	 * next call.
	 */
	public static void initProperties()
	{
		if ( ! mPropertiesInitialized)
		{
			try
			{
				PropertyManagerMe.getInstance().setPropertyTypeInfo(mPropertyGpsReader, null, PropertyTypeInfo.NoGrp);
				mPropertiesInitialized=true;
			}
			catch (Exception e)
			{
				Log.logError(StringTable.mError_0025, e);
			}
		}	
	}
	
	/**
	 * Written by the UI thread in commandAction and read by the thread waiting in
	 * createReaderNewNoProgress.
	 */
	int mIdx=0;
    public void commandAction(Command c, Displayable d)
    {
        mIdx = c == fendelor.gui.GuiMaster.BACK_CMD ? -1 : ((ListLegacy)d).getSelectedIndex();
        // notify() must hold the monitor; the waiting thread resumes only once it can reacquire
        // it.
        synchronized (this) {
            notify();
        }         
    }
	
}
