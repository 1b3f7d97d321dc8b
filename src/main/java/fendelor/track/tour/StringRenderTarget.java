package fendelor.track.tour;

/**
 * Collects the HTML written while a tour is unpacked.
 */
public class StringRenderTarget
{
	private final StringBuilder mSb = new StringBuilder();

	public StringRenderTarget append(String s)
	{
		mSb.append(s);
		return this;
	}

	public StringRenderTarget append(char c)
	{
		mSb.append(c);
		return this;
	}

	public int length()
	{
		return mSb.length();
	}

	public String toString()
	{
		return mSb.toString();
	}
}
