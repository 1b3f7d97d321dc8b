package shared.onyx.microedition.lcdui;

/** Keeps the state of gui items (collapsed groups, last values) under a key. */
public interface ItemStateStorage
{
	String getItemState(String key);
	void setItemState(String key, String value);
}
