package fendelor.gps;

import shared.onyx.location.ILocation;

/** A position source that reads an external GPS receiver through an IGpsReader. */
public interface IGpsReceiver
{
	void connect(int mode) throws Exception;

	void disconnect() throws Exception;

	boolean isConnected();

	ILocation getLastKnownLocation();

	void reset();

	void dbgSetProperty(String property_name, Object property_value);
}
