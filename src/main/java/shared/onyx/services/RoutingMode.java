/*
 * Fixed set of three routing modes, Foot, Bike and Car, whose names come from StringTable when the
 * class loads. The private constructor prevents other instances, so modes can be compared by
 * identity. AllRoutingModes lists them in that order.
 */
package shared.onyx.services;

import shared.onyx.lang.StringTable;

public class RoutingMode {

	private String mName;
	
	private RoutingMode(String name)
	{
		mName = name;
	}
	
	public final static RoutingMode Foot = new RoutingMode(StringTable.mRoutingModeName_Foot);
	public final static RoutingMode Bike = new RoutingMode(StringTable.mRoutingModeName_Bike);
	public final static RoutingMode Car = new RoutingMode(StringTable.mRoutingModeName_Car);
	
	public final static RoutingMode[] AllRoutingModes = new RoutingMode[] { RoutingMode.Foot, RoutingMode.Bike, RoutingMode.Car };
	
	public String getName()
	{
		return mName;
	}
	
	public String toString() 
	{
		return getName();
	}
	
}
