/*
 * Ties a navigation command type to a POI and stores the type id in the POI's properties, so
 * createFromPoi can rebuild the command from the POI alone. Each command owns a proximity detector
 * built with the nav point threshold current at construction. getProximity feeds that detector the
 * current time and position on every call, so its result depends on the sequence of earlier calls.
 */
package shared.onyx.nav.impl;

import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.Poi;
import shared.onyx.nav.INavCommand;
import shared.onyx.nav.NavCommandType;
import shared.onyx.nav.NavDefaults;
import shared.onyx.nav.NavProximityInfo;
import shared.onyx.util.Log;

public class NavCommand implements INavCommand
{

	private static final boolean AddNavCommandTypeId = true;

	private static final boolean DontAddNavCommandTypeId = false;

	private static final String PropNavCommandTypeId = "NavCommand.TypeId";

	private ProximityDetector mProximityDetector = new ProximityDetector(NavDefaults.getInstance().getShowNavPointDistance());

	private Poi mPoi;
	private NavCommandType mNavCommandType;

	/**
	 * The public constructor writes the type id into the POI; createFromPoi passes false so a POI
	 * read back keeps its properties as they are.
	 */
	private NavCommand(NavCommandType navCommandType, Poi poi, boolean addTypeId)
	{
		mPoi = poi;
		mNavCommandType = navCommandType;
		if (addTypeId)
		{
			if (mPoi.getProperties().has(PropNavCommandTypeId))
			{
				mPoi.getProperties().remove(PropNavCommandTypeId);
			}
			mPoi.getProperties().put(PropNavCommandTypeId, navCommandType.getId());
		}
	}

	public NavCommand(NavCommandType navCommandType, Poi poi)
	{
		this(navCommandType, poi, AddNavCommandTypeId);
	}

	/**
	 * Returns null when the POI lacks the type id property, its value is null, or no registered
	 * type has that id; the last two cases are logged.
	 */
	public static INavCommand createFromPoi(Poi poi)
	{
		NavCommand command = null;
		if (poi.getProperties().has(PropNavCommandTypeId))
		{
			String navCommandTypeId = poi.getProperties().getString(PropNavCommandTypeId);
			if (null == navCommandTypeId)
			{
				Log.logErrorNoUi("navCommandTypeId ist null? for Poi: " + poi);
			}
			else
			{
				NavCommandType navCommandType = NavCommandType.getById(navCommandTypeId);
				if (null == navCommandType)
				{
					Log.logErrorNoUi("navCommandType \"" + navCommandTypeId + "\" not found! for Poi: " + poi);
				}
				else
				{
					command = new NavCommand(navCommandType, poi, DontAddNavCommandTypeId);
				}
			}
		}
		return command;
	}

	@Override
	public Poi getPoi()
	{
		return mPoi;
	}

	@Override
	public String getText()
	{
		return mPoi.getName();
	}

	@Override
	public NavCommandType getNavCommandType()
	{
		return mNavCommandType;
	}

	@Override
	public String getInfoImagePath()
	{
		return mPoi.getImagePath();
	}

	@Override
	public NavProximityInfo getProximity(Coordinate pos)
	{
		 // Uses wall-clock time, which the detector needs to estimate approach speed between
		 // calls.
		 return mProximityDetector.updateAndCheckIfApproaching(System.currentTimeMillis(), pos, mPoi);
	}

}
