package shared.onyx.services;

/** A platform service that may be absent at run time (e.g. another app not installed). */
public interface IService {
	boolean isActive();

	String getServiceName();
}
