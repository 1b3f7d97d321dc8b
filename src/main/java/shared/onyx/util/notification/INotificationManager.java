package shared.onyx.util.notification;

/** Where listeners of a value's changes register. */
public interface INotificationManager<T> {
	void addListener(IChangedListener<T> listener);

	void removeListener(IChangedListener<T> listener);
}
