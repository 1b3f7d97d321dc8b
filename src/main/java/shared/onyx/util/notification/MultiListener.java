package shared.onyx.util.notification;

import java.util.Vector;

import shared.onyx.util.Log;

/** Keeps listeners and tells each of them a new value, in the order they were added. */
public class MultiListener<T> implements INotificationManager<T> {
	private final Vector<IChangedListener<T>> mListeners = new Vector<IChangedListener<T>>();

	public void addListener(IChangedListener<T> listener) {
		if (listener != null && !mListeners.contains(listener))
			mListeners.addElement(listener);
	}

	public void removeListener(IChangedListener<T> listener) {
		mListeners.removeElement(listener);
	}

	/** Calls every listener; one that throws is logged and the others are still called. */
	public void notifyAllListeners(T newValue) {
		Object[] all = mListeners.toArray();
		for (Object l : all) {
			try {
				((IChangedListener<T>) l).OnChanged(newValue);
			} catch (Exception e) {
				Log.logErrorNoUi("notifyAllListeners", e);
			}
		}
	}
}
