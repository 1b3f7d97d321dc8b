package fendelor.gui.doc;

import shared.onyx.mainmenu.IMenuCallback;

/**
 * Documents (tour descriptions) can link back into the app: the callback registered here is
 * called with its context when such a link is followed.
 */
public class Document {
	private static IMenuCallback mCallback;
	private static Object mContext;

	public static void setCallback(IMenuCallback callback, Object context) {
		mCallback = callback;
		mContext = context;
	}

	/**
	 * Follows a link back into the app.
	 * @return false if no callback is registered
	 */
	public static boolean invokeCallback() {
		IMenuCallback cb = mCallback;
		if (cb == null) {
			return false;
		}
		cb.onMenuItemSelected(mContext);
		return true;
	}
}
