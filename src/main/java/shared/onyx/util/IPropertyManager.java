package shared.onyx.util;

/**
 * IPropertyManager, ueber welches Programmeinstellungen verwaltet werden.
 */
public interface IPropertyManager {
	/**
	 * Set an property forcing the value type.
	 */
	void setPropertyTypeInfo(String id, String propValue, PropertyTypeInfo toPersist) throws Exception;
	
	/**
	 * Set an property with the default typeinfo.
	 */
	void setProperty(String id, String propValue) throws Exception;

	/**
	 * Gets an property value.
	 */
	String getProperty(String id) throws Exception;

	/**
	 * Gets an property value as and int; for convinience only.
	 */
	int getPropertyInt(String id) throws Exception;

	/**
	 * Boolean counterpart to getPropertyInt. Like every getter here it may throw, so callers must
	 * handle a failure.
	 */
	boolean getPropertyBool(String id) throws Exception;
	
	/**
	 * @return [name1]=value|PropertyTypeInfo
	 */
	String getAllProperties();
}
