package fendelor.apps.common;

/**
 * Listener of the application's track events; the context is the track concerned.
 */
public interface IApplicationCallback
{
	ApplicationEvent EVENT_TRACK_OPENED = new ApplicationEvent("track opened");
	ApplicationEvent EVENT_TRACK_CLOSED = new ApplicationEvent("track closed");
	ApplicationEvent EVENT_TRACK_START = new ApplicationEvent("track recording started");
	ApplicationEvent EVENT_TRACK_STOP = new ApplicationEvent("track recording stopped");

	void onApplicationEvent(ApplicationEvent reason, Object context);
}
