package fendelor.license.payment;

import java.util.Hashtable;

/**
 * Answer of the licence server: lines "name=value" (contentid, license (hex), groupidshort,
 * disabledmagic, error).
 */
public class ApemapLicenseResponse
{
	private final Hashtable<String, String> mProperties = new Hashtable<String, String>();

	public ApemapLicenseResponse(String text)
	{
		String[] lines = text.split("\r?\n");
		for (int i = 0; i < lines.length; i++)
		{
			int eq = lines[i].indexOf('=');
			if (eq > 0)
				mProperties.put(lines[i].substring(0, eq).trim(), lines[i].substring(eq + 1).trim());
		}
	}

	public Hashtable<String, String> getProperties()
	{
		return mProperties;
	}

	/** the server's error text; a generic one if it sent neither licence nor error */
	public String getErrorInfo()
	{
		String err = mProperties.get("error");
		if (err == null && mProperties.get("license") == null)
			err = "No license received";
		return err;
	}
}
