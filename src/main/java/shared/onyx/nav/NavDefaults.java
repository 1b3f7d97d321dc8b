/*
 * Lazily creates a singleton holding the threshold for when a nav point counts as within reach. On
 * creation it registers two numeric properties, a minimum distance in meters and a time in
 * seconds, with defaults 100 and 10. Both get one listener that rebuilds the threshold from the
 * current values of both properties whenever either changes. The listener is also called once
 * after each registration so stored values apply at once. A failure during setup is logged, and
 * the threshold keeps whatever value it had reached, starting from 100 m and 10 s.
 */
package shared.onyx.nav;

import onyx.util.LibMain;

import shared.onyx.lang.StringTable;
import shared.onyx.nav.impl.AlgorithmicDistance;
import shared.onyx.util.IPropertyListener;
import shared.onyx.util.Log;
import shared.onyx.util.PropertyTypeInfo;

public class NavDefaults
{

	private static NavDefaults mInstance;

	public static String PROPERTY_WAYPOINT_NAV_DISTANCE_METERS = "wp.nav.distance_m";
	public static String PROPERTY_WAYPOINT_NAV_DISTANCE_SECONDS = "wp.nav.distance_s";

	/**
	 * Starting value that matches the property defaults, used until the listener first replaces
	 * it.
	 */
	private AlgorithmicDistance mShowNavpointDistance = new AlgorithmicDistance(100, 10);

	private NavDefaults()
	{
		initProperties();
	}

	/**
	 * The first call creates the instance and registers the properties with the property manager
	 * from LibMain's context, so that context must exist by then.
	 */
	public static NavDefaults getInstance()
	{
		if (null == mInstance)
		{
			mInstance = new NavDefaults();
		}
		return mInstance;
	}

	public void init()
	{
	}

	private void initProperties()
	{
		try
		{
			IPropertyListener propertyChangeListener = new IPropertyListener()
			{
				@Override
				public void propertyChanged(String name) throws Exception
				{
					// Ignores which property changed and reads both, so each call yields a
					// threshold built from the full current pair.
					mShowNavpointDistance = new  AlgorithmicDistance(LibMain.getContext().getPropertyManager().getPropertyInt(PROPERTY_WAYPOINT_NAV_DISTANCE_METERS), LibMain.getContext().getPropertyManager().getPropertyInt(PROPERTY_WAYPOINT_NAV_DISTANCE_SECONDS));
				}
			};
			LibMain.getContext().getPropertyManager().setPropertyTypeInfo(PROPERTY_WAYPOINT_NAV_DISTANCE_METERS,
																			"100",
																			new PropertyTypeInfo(4,
																									PropertyTypeInfo.TYPE_NUMBER,
																									2,
																									StringTable.mTrackProp_NavPointDistanceM,
																									StringTable.mTrackProp_NavPointDistanceM_Desc,
																									PropertyTypeInfo.NoValidator,
																									propertyChangeListener));
			propertyChangeListener.propertyChanged(PROPERTY_WAYPOINT_NAV_DISTANCE_METERS);

			LibMain.getContext().getPropertyManager().setPropertyTypeInfo(PROPERTY_WAYPOINT_NAV_DISTANCE_SECONDS,
																			"10",
																			new PropertyTypeInfo(4,
																									PropertyTypeInfo.TYPE_NUMBER,
																									2,
																									StringTable.mTrackProp_NavPointDistanceS,
																									StringTable.mTrackProp_NavPointDistanceS_Desc,
																									PropertyTypeInfo.NoValidator,
																									propertyChangeListener));
			propertyChangeListener.propertyChanged(PROPERTY_WAYPOINT_NAV_DISTANCE_SECONDS);

		}
		catch (Exception e)
		{
			Log.logErrorNoUi("initNavPointProperties failed " + e);
		}
	}

	/**
	 * Each property change creates a new object, so a caller holding an earlier reference keeps
	 * the old threshold; NavCommand captures it when it is constructed.
	 */
	public AlgorithmicDistance getShowNavPointDistance()
	{
		return mShowNavpointDistance;
	}

}
