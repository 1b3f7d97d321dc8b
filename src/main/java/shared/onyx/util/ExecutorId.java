package shared.onyx.util;

/**
 * Names of the worker queues of {@link Executor}: tasks with the same id run one after the other.
 */
public enum ExecutorId {
	Default,
	LICENSE_INFO,
	POI_PROVIDER_TASK_ID,
	POI_PROVIDER_TASK_NET_ID,
	LOCATION_PROVIDER,
	ALTITUDE_LOADER_ID,
	PAINTER,
	TEXTURE_MAP,
	TASK_ID_NET,
	ROUTER_TASK_ID,
	INIT_3D
}
