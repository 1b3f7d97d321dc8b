/*
 * Receives location updates and exposes the track they belong to.
 */
package fendelor.statistic;

import shared.onyx.location.ILocation;

import fendelor.apps.common.ITrackManagement;

public interface IStatisticManager
{
	public void update(ILocation location);
	public ITrackManagement getTrack();
}
