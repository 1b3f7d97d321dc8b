/*
 * Fetches search records for a key over HTTP and serves them as a cursor that can move both ways.
 * getRecords hex-encodes the key's UTF-8 bytes onto a fixed query URL and reads the whole response
 * body into memory. It then parses the body as UTF-8 text: a status line followed by
 * semicolon-separated hex fields. It returns a fresh instance that holds the parsed FileRecordImpl
 * list, and the navigation methods move a position over that list. The position starts at -1, so
 * getNextRecord must come before any getPreviousRecord.
 */
package fendelor.db.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import shared.onyx.io.BufferedReader2;
import shared.onyx.io.InputStreamReaderUtf8;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;

import fendelor.db.FileRecord;
import fendelor.db.FileRecordEnumeration;
import fendelor.db.FileRecordEnumerationFactory;
import fendelor.db.FileRecordImpl;

public class NetRecordStore extends FileRecordEnumerationFactory implements FileRecordEnumeration {

	private static String BaseUrl = "http://lic.location-service.example/search/LocationSearch?key=";
	
	/**
	 * Stays null on an instance built by the public constructor, so that instance's own cursor
	 * reports no elements; only instances made inside getRecords get a list.
	 */
	private Vector mValues;
	
	private int mPos = -1;
	
	public NetRecordStore() {
		super("/net");
	}

	@Override
	public FileRecordEnumeration getRecords(String key) throws Exception {
		// Hex-encoding the UTF-8 bytes keeps every character of the key within hex digits inside
		// the query string.
		String url = BaseUrl + StringHelper.bytes2hex(InputStreamReaderUtf8.getBytesUtf8(key));

		final byte[] data;
		{
			HttpConnection c = null;
			InputStream is = null;
			try {
				c = (HttpConnection) Connector.open(url,Connector.READ_WRITE,true);
				// Getting the response code will open the connection,send the request, and read the HTTP response headers. 
				// The headers are stored until requested. 
				c.setRequestMethod(HttpConnection.GET);
				int rc = c.getResponseCode();
				is = c.openDataInputStream();
				// HttpConnection reports -1 when the length is not known; that case falls to the
				// chunked read below.
				int len = (int) c.getLength();

				// A status other than OK, or a declared length over two million bytes, is rejected
				// before any body is read.
				if (rc != HttpConnection.HTTP_OK ||
					len > 2000000) {
					throw new IOException("HTTP response code: " + rc);
				}

				if (len > 0) {
					data = new byte[len];
					((DataInputStream) is).readFully(data);
				} else {
					int ch;
					byte[] buf = new byte[2048];
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					// Reads 2048-byte chunks until end of stream, so a body of unknown length is
					// still read whole.
					while ((ch = is.read(buf)) != -1) {
						if (ch > 0) {
							os.write(buf,0,ch);
						}
					}
					data = os.toByteArray();
				}
			} catch (IOException e) {
				throw e;
			} finally {
				if (is != null)
					try { is.close(); } catch (IOException ioe) { }
				if (c != null)
					try { c.close(); } catch (IOException ioe) { }
			}
		}

		if (data == null) {
			throw new Exception("Fehler beim Herstellen der Netzwerk-Verbindung!");
		}

		BufferedReader2 reader = new BufferedReader2(new InputStreamReaderUtf8(new ByteArrayInputStream(data)));
		NetRecordStore enumeration = new NetRecordStore();
		enumeration.mValues = new Vector();
		
		String headerLine = reader.readLine();
		if (headerLine == null) {
			throw new Exception("NetRecordStore Header missing!");
		} else if (headerLine.startsWith("ERROR")) {
			// An ERROR status is only logged, and the method still returns an enumeration with an
			// empty list. The substring drops the first six characters, or all of them when the
			// line is shorter.
			Log.logErrorNoUi("Fehler von Server: \"" +
			headerLine.substring(Math.min(6, headerLine.length())) + "\"!");
		} else if (headerLine.equals("OK")) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line needs at least two fields. Field 0 is decoded from hex as UTF-8 text
				// and field 1 stays as bytes. An optional field 2 is decoded with the platform
				// default charset, or passed as null when absent.
				String[] ss = StringHelper.split(line,';',5);
				if (ss.length < 2) {
					throw new Exception("NetFileRecord: Invalid Entry \"" + line + "\"");
				}

				String s;
				if (ss.length >= 3) {
					s = new String(StringHelper.hex2bytes(ss[2]));
				} else {
					s = null;
				}

				FileRecordImpl rec = new FileRecordImpl(InputStreamReaderUtf8.getStringUtf8(StringHelper.hex2bytes(ss[0])),
														StringHelper.hex2bytes(ss[1]),
														s);
				enumeration.mValues.addElement(rec);
			}
		} else {
			throw new Exception("NetRecordStore unexpected header \"" + headerLine + "\"");
		}

		return enumeration;
	}

	@Override
	public boolean hasNextElement() {
		// True while a later element exists: with 3 values, mPos of -1, 0 and 1 allow another
		// call, and at 2 it returns false.
		return (mValues != null && mValues.size() != 0 && mPos < mValues.size()-1);
	}

	@Override
	public FileRecord getNextRecord() {
		mPos++;
		return (FileRecord) mValues.elementAt(mPos);
	}

	@Override
	public FileRecord getPreviousRecord() {
		// Moves back before reading, so after index 2 this returns index 1; hasPreviousElement
		// requires mPos above 0 so the index never drops below 0.
		mPos--;
		return (FileRecord) mValues.elementAt(mPos);
	}

	@Override
	public boolean hasPreviousElement() {
		return (mValues != null && mValues.size() != 0 && mPos > 0);
	}
	
}
