package fendelor.apps.common;

/**
 * Why a track is opened.
 */
public enum OpenTrackReason
{
	ByUserDirectly,
	ByApplicationState
}
