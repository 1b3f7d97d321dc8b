package fendelor.gps;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import fendelor.util.IMySerialize;

/** A connection to a GPS receiver (Bluetooth, serial, file); stored by toString/fromString. */
public interface IGpsReader extends IMySerialize
{
	void close() throws Exception;

	/** @return the next line, only when supportLines() is true */
	String readLine() throws IOException;

	/** true: read with readLine(), false: read from getInputStream() */
	boolean supportLines();

	InputStream getInputStream();

	OutputStream getOutputStream() throws Exception;
}
