/*
 * Checked exception for location failures, with or without a message.
 */
package javax.microedition.location;

public class LocationException extends Exception
{
	public LocationException()
	{
	}

	public LocationException(String s)
	{
		super(s);
	}
}
