/*
 * Defines kinds of navigation command, each with an id, name, description, image name and sound.
 * Every constructed instance is registered in static registries so it can be listed or looked up
 * by id. Types can be paired as inverses; the link is set on both sides when the second type of a
 * pair is constructed.
 */
package shared.onyx.nav;

import java.util.HashMap;

import shared.onyx.mapobject.Poi;
import shared.onyx.nav.impl.NavCommand;
import shared.onyx.sound.Sound;
import shared.onyx.util.VectorNS;

public class NavCommandType
{

	private static VectorNS<NavCommandType> AllTypes = new VectorNS<NavCommandType>();
	private static HashMap<String, NavCommandType> AllTypesById = new HashMap<String, NavCommandType>();

	private String mId;
	private String mName;
	private String mDescription;
	private String mNavImageName;
	private NavCommandType mInvertedType;
	private Sound mSound;

	public NavCommandType(String id,
							String name,
							String description,
							String navImageName,
							Sound sound,
							NavCommandType invertedType)
	{
		this.mId = id;
		this.mName = name;
		this.mDescription = description;
		this.mNavImageName = navImageName;
		mInvertedType = invertedType;
		// Makes the inverse link two-way; the type passed in gets this one as its inverse,
		// replacing any inverse it had before.
		if (mInvertedType != null) mInvertedType.mInvertedType = this;
		this.mSound = sound;
		AllTypes.addElement(this);
		// A later type with the same id replaces the earlier one in the id lookup, while both stay
		// in the list.
		AllTypesById.put(id, this);
	}

	public String getId()
	{
		return mId;
	}

	public String getName()
	{
		return mName;
	}

	public String getNavImageName()
	{
		return mNavImageName;
	}

	public Sound getSound()
	{
		return mSound;
	}

	public INavCommand createAndAttachNavCommand(Poi poi)
	{
		return new NavCommand(this, poi);
	}

	public NavCommandType getInverted()
	{
		return mInvertedType;
	}

	public static VectorNS<NavCommandType> getAll()
	{
		return AllTypes;
	}

	public static NavCommandType getById(String id)
	{
		return AllTypesById.get(id);
	}

	public String getDescription()
	{
		return mDescription;
	}

}
