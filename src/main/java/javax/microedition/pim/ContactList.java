package javax.microedition.pim;

import android.os.Bundle;

/** The contacts the companion app sent: parallel arrays "names" and "numbers" of its reply. */
public class ContactList
{
	private final String[] mNames;
	private final String[] mNumbers;

	public ContactList(Bundle data)
	{
		String[] names = data != null ? data.getStringArray("names") : null;
		String[] numbers = data != null ? data.getStringArray("numbers") : null;
		mNames = names != null ? names : new String[0];
		mNumbers = numbers != null && numbers.length == mNames.length ? numbers : new String[mNames.length];
	}

	public int size()
	{
		return mNames.length;
	}

	public String getName(int i)
	{
		return mNames[i];
	}

	public String getNumber(int i)
	{
		return mNumbers[i];
	}
}
