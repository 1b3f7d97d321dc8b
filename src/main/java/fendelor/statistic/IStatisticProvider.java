/*
 * Gives access to statistic values by key or by category, along with their names, enabled flags
 * and count. Listeners can be added and removed, and a movement-type helper is available. The
 * values move through start, pause, stop and reset, take location or coordinate updates, and are
 * bound to a track set through setTrack.
 */
package fendelor.statistic;

import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.ITrackManagement;
import fendelor.statistic.helper.IMovementType;

public interface IStatisticProvider
{
	public void addListener(IStatisticListener listener);
	
	public AStatisticValue getStatistcValue(int statisticvalue_key);
	
	public VectorNS<AStatisticValue> getStatistcValues(int category);
	
	public String[] getStatistiValuesName(int category);
		
	public int getNumberOfValue();
	
	public boolean hasNewValue();
	
	public boolean isStarted();
	
	public boolean[] getStatisticValuesEnabled();
	
	public IMovementType getMovementTypeInstance();

	public void removeListener(IStatisticListener listener);
	
	public void reset(int state);
	
	public void start(Object track_event);
	
	public void initTrack();
	
	public void updateInitValues(ILocation location);
	
	public void stop(Object track_event);
	
	public void pause();
	
	public void update(Coordinate wgs84coord);
	
	public void setTrack(ITrackManagement track);
}
