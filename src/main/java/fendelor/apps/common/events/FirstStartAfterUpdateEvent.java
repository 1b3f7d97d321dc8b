package fendelor.apps.common.events;

/**
 * Tells whether this start is the first one after the app's version changed, and from which version.
 */
public class FirstStartAfterUpdateEvent
{
	public final String mPreviousVersion;
	public final String mCurrentVersion;

	public FirstStartAfterUpdateEvent(String previousVersion, String currentVersion)
	{
		mPreviousVersion = previousVersion;
		mCurrentVersion = currentVersion;
	}

	public boolean isFirstStartAfterUpdate()
	{
		return !mCurrentVersion.equals(mPreviousVersion);
	}
}
