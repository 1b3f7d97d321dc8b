package shared.onyx.util;

/** Told when the value of a property changed. */
public interface IPropertyListener {
	void propertyChanged(String name) throws Exception;
}
