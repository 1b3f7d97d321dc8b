/*
 * Wraps one stream connection opened from a connection URL and hands its input and output streams
 * to GPS reading code. init opens the connection and its input stream together, called either from
 * the URL constructor or from fromString; the no-argument constructor opens nothing until
 * fromString is called. The output stream is opened lazily on first request. toString returns the
 * same URL, so a reader can be written out and rebuilt through fromString, and close releases all
 * three resources.
 */
package fendelor.bluetooth;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import shared.onyx.util.Log;

import fendelor.apps.common.Application;
import fendelor.gps.IGpsReader;

public class BtGpsReader implements IGpsReader
{
	StreamConnection mConnection;
	String mConnectionUrl;
	InputStream mInputStream = null;
	OutputStream mOutputStream = null;

	public BtGpsReader()
	{
	}

	/**
	 * @param bluetooth_connection_url e.g.: "btspp://&lt;address&gt;"
	 */
	public BtGpsReader(String bluetooth_connection_url) throws Exception
	{
		init(bluetooth_connection_url);
	}

	private void init(String bluetooth_connection_url) throws Exception
	{
		mConnectionUrl = bluetooth_connection_url;
		mConnection = null;
		try
		{
			mConnection = (StreamConnection) Connector.open(mConnectionUrl);
		} catch (Exception ex)
		{
			Log.logErrorNoUi("BtGpsReader- open failed! Url:\"" + mConnectionUrl + "\"", ex);
			// Rethrown after logging so the caller sees the failure; no connection was assigned,
			// so there is nothing to close here.
			throw ex;
		}
		
		try
		{
			mInputStream = mConnection.openInputStream();
		} catch (Exception ex)
		{
			Log.logErrorNoUi("BtGpsReader- openInputStream() failed! (" + mConnectionUrl + ")", ex);
			// The connection is already open at this point, so it is closed before rethrowing to
			// avoid leaving it open without a stream.
			if (mConnection != null)
				mConnection.close();
			throw ex;
		}

	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// IGpsReader implementation

	public void close() throws Exception
	{
		// Each resource is closed in its own try block, so a failure closing one does not stop the
		// others from being closed; such exceptions are ignored.
		try
		{
			if (mInputStream != null)
				mInputStream.close();
		} catch (Exception ex)
		{
		}
		;
		try
		{
			if (mOutputStream != null)
				mOutputStream.close();
		} catch (Exception ex)
		{
		}
		;
		try
		{
			if (mConnection != null)
				mConnection.close();
		} catch (Exception ex)
		{
		}
		;
		// Nulling the fields makes a repeated close skip every close call.
		mOutputStream = null;
		mInputStream = null;
		mConnection = null;
		Application.gc();
	}

	/**
	 * Always returns null, in line with supportLines returning false; data is taken from
	 * getInputStream instead.
	 */
	public String readLine()
	{
		return null;
	}

	/**
	 * Bluetooth stream communication seems not to be "line by line" oriented.
	 * Therefore the way how the trolling is done is the other way round to the
	 * "normal" interface.
	 */
	public boolean supportLines()
	{
		return false;
	}

	public InputStream getInputStream()
	{
		return mInputStream;
	}
	
	public OutputStream getOutputStream() throws Exception
	{
		synchronized (this)
		{
			// Runs under the object's lock, so two callers asking at the same time share one
			// output stream instead of each opening one.
			if (mOutputStream == null)
				mOutputStream = mConnection.openOutputStream();
			return mOutputStream;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Override Object.toString() and Object.fromString(String)
	/**
	 * Attention: Do not change this!!! It is relevant for serialazation!
	 */
	public String toString()
	{
		// The URL last passed to init, or null if the reader was never initialized.
		return mConnectionUrl;
	}

	public void fromString(String bluetooth_connection_url) throws Exception
	{
		init(bluetooth_connection_url);
	}

}
