package fendelor.apps.common;

/**
 * Why the map is moved to a location.
 */
public enum SetLocationReason
{
	GotoWaypoint,
	OpenTrack
}
