package fendelor.gps;

import java.util.Vector;

/** The GPS receivers found by a search. */
public class GpsReaderMonikerList extends Vector<IGpsReaderMoniker>
{
	public String[] getDeviceNames()
	{
		String[] names = new String[size()];
		for (int i = 0; i < names.length; i++)
			names[i] = elementAt(i).getDisplayName();
		return names;
	}
}
