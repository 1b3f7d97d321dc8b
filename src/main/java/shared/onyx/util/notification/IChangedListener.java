package shared.onyx.util.notification;

/** Told the new value after a change. */
public interface IChangedListener<T> {
	void OnChanged(T newValue);
}
