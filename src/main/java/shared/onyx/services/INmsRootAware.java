package shared.onyx.services;

/**
 * Implement for INmsService for make base-Uri configurable.
 *
 */
public interface INmsRootAware {
	
	/**
	 * Counterpart of getNmsRoot. INmsService declares the same setter.
	 */
	void setNmsRoot(String nmsBaseUri);
	
	String getNmsRoot(); 

}
