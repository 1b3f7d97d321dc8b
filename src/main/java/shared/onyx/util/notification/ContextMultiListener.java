package shared.onyx.util.notification;

import java.util.Enumeration;
import java.util.Hashtable;

import shared.onyx.util.Log;

/** One listener per context name: setting a context's listener replaces its former one. */
public class ContextMultiListener<T> {
	private final Hashtable<String, IChangedListener<T>> mListeners = new Hashtable<String, IChangedListener<T>>();

	/** listener null removes the context's listener. */
	public void setListener(String context, IChangedListener<T> listener) {
		if (listener == null)
			mListeners.remove(context);
		else
			mListeners.put(context, listener);
	}

	public void notifyAllListeners(T newValue) {
		for (Enumeration<IChangedListener<T>> e = mListeners.elements(); e.hasMoreElements();) {
			try {
				e.nextElement().OnChanged(newValue);
			} catch (Exception ex) {
				Log.logErrorNoUi("notifyAllListeners", ex);
			}
		}
	}
}
