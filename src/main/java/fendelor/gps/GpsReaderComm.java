/*
 * Reads text lines from a serial port opened through CommConnection. connect opens the connection,
 * a buffered reader over its input, and its output stream; on any failure it closes what it
 * already opened and returns false. With start/stop enabled, a start command goes out after
 * connecting, and a stop command goes out before close releases the streams. toString returns the
 * connection URL and fromString reconnects from it, so a reader can be stored and restored as
 * text.
 */
package fendelor.gps;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.microedition.io.CommConnection;
import javax.microedition.io.Connector;

import shared.onyx.io.BufferedReader2;
import shared.onyx.util.Log;

import fendelor.apps.common.Application;

public class GpsReaderComm implements IGpsReader {

	String mConnectionUrl = null;
	CommConnection mConnection;
	InputStream mInputStream = null;
	OutputStream mOutputStream = null;
	BufferedReader2 mReader = null;
	
	/**
	 * Counts consecutive reads that returned no line; any returned line resets it.
	 */
	int errCounter;
	
	boolean mSendStartStop = false;
	
	public GpsReaderComm() {
	}

	public GpsReaderComm(String connectionUrl,boolean sendStartStop) throws Exception {
		mConnectionUrl = connectionUrl;
		mSendStartStop = sendStartStop;
		// The start command needs the output stream, so it is sent only after connect succeeds;
		// its result is ignored.
		if (connect() == true && mSendStartStop) {
			sendStart();
		}
	}

	private boolean sendStart() {
		boolean retVal = true;
		String cmd = "$STA\r\n";
		// A write failure is logged and reported as false rather than thrown.
		try {
			mOutputStream.write(cmd.getBytes());
			mOutputStream.flush();
		} catch (Exception e) {
			Log.logErrorNoUi("Unable to send start command");
			retVal = false;
		}
		return retVal;
	}

	private boolean sendStop() {
		boolean retVal = true;
		String cmd = "$STO\r\n";
		try {
			mOutputStream.write(cmd.getBytes());
			mOutputStream.flush();
		} catch (Exception e) {
			Log.logErrorNoUi("Unable to send stop command");
			retVal = false;
		}
		return retVal;
	}

	public String readLine() throws IOException{
		// Read Line from Port
		String line = mReader.readLine();
		// If not Line, report Count
		if (line == null) {
			// A null line does not fail at once: the first 19 in a row return null to the caller,
			// and the 20th throws IOException.
			errCounter++;
			if (errCounter == 20) {
				throw new IOException("Comm IO reached!");
			}
		}
		else {
			errCounter = 0;
		}
		return line;
	}

	public boolean supportLines() {
		return true;
	}

	private boolean connect() {
		boolean retVal = true;
		try {
			mConnection = (CommConnection)Connector.open(mConnectionUrl);
		} catch (Exception e) {
			mConnection = null;
			Log.logErrorNoUi("Unable to open port \"" + mConnectionUrl + "\" " + e);
			return false;
		}
		try {
			mInputStream = mConnection.openInputStream();
			mReader = new BufferedReader2(new InputStreamReader(mInputStream),160);
		} catch (Exception e) {
			// On each failure path, every resource already opened is closed and its field nulled,
			// and the failure is reported by returning false.
			mInputStream = null;
			try {
				mConnection.close();
			} catch (Exception e1) {
			}
			finally {
				mConnection = null;
			}
			Log.logErrorNoUi("Unable to open input stream");
			return false;
		}
		try {
			mOutputStream = mConnection.openOutputStream();
		} catch (Exception e) {
			mOutputStream = null;
			try {
				mInputStream.close();
			} catch (Exception e1) {
			}
			finally {
				mInputStream = null;
			}
			try {
				mConnection.close();
			} catch (Exception e1) {
			}
			finally {
				mConnection = null;
			}
			Log.logErrorNoUi("Unable to open output stream");
			return false;
		}
		return retVal;
	}
	
	public void close() throws Exception
	{
		try {
			// Stop is sent while the connection is still open, before the streams close; each
			// close step swallows its own exception so the later steps still run.
			if (mConnection != null && mSendStartStop) {
				sendStop();
			}
		} catch (Exception e) {}
		try {
			if (mInputStream != null) {
				mInputStream.close();
			}
		} catch (Exception e) {}
		try {
			if (mOutputStream != null) {
				mOutputStream.close();
			};
		} catch (Exception e) {}
		try {
			if (mConnection != null) {
				mConnection.close();
			}
		} catch (Exception e) {}		
		mOutputStream = null;
		mInputStream = null;
		mConnection = null;
		Application.gc();
	}

	public InputStream getInputStream() {
		return this.mInputStream;
	}

	public OutputStream getOutputStream() throws Exception {
		// Reopens the output stream lazily under the object's lock when it is null, which requires
		// mConnection to be open.
		synchronized (this) {
			if (mOutputStream == null) {
				mOutputStream = mConnection.openOutputStream();
			}
			return mOutputStream;
		}
	}
	
	public String toString() {
		return this.mConnectionUrl;
	}
	
	public void fromString(String connection) throws Exception {
		mConnectionUrl = connection;
		// Unlike the constructor, a successful reconnect always sends start and turns start/stop
		// on, so close will also send stop.
		if (connect() == true) {
			sendStart();
			mSendStartStop = true;
		}
	}

}
