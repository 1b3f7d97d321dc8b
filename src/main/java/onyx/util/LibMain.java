package onyx.util;

import shared.onyx.util.ILibInitContext;

/** Holds the app's ILibInitContext, the environment the onyx library asks for its services. */
public class LibMain
{
	private static ILibInitContext mContext;

	/** Set by the application at start, before any onyx gui class is used. */
	public static void setContext(ILibInitContext context)
	{
		mContext = context;
	}

	public static ILibInitContext getContext()
	{
		return mContext;
	}
}
