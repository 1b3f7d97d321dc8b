package fendelor.apps.common;

/**
 * An event of the application that its listeners (IApplicationCallback) are told of; compared by identity.
 */
public class ApplicationEvent
{
	private final String mName;

	public ApplicationEvent(String name)
	{
		mName = name;
	}

	public String toString()
	{
		return mName;
	}
}
