/*
 * Holds at most one atlas modifier per class and runs them all on an atlas. Listeners hear of a
 * change only when the atlas's size changed. For example, a modifier that adds two virtual zoom
 * levels to a five-level atlas triggers a notification.
 */
package fendelor.map;

import java.util.Vector;

import shared.onyx.util.Log;
import shared.onyx.util.notification.INotificationManager;
import shared.onyx.util.notification.MultiListener;

import fendelor.apps.common.IMapAtlasManager;

/**
 * The app's atlas modifiers (one per class) and the listeners told when an atlas changed through
 * them.
 */
public class MapAtlasManager implements IMapAtlasManager
{
	private final Vector<MapAtlasModifierBase> mModifiers = new Vector<MapAtlasModifierBase>();
	private final MultiListener<MapAtlas> mAtlasChanged = new MultiListener<MapAtlas>();

	public void addAtlasModifier(MapAtlasModifierBase modifier)
	{
		removeAtlasModifier(modifier.getClass());
		mModifiers.addElement(modifier);
	}

	public void removeAtlasModifier(Class modifier)
	{
		// Walks backwards so removing an element does not skip the next one. The match is by exact
		// class, so subclasses are not replaced.
		for (int i = mModifiers.size() - 1; i >= 0; i--)
		{
			if (mModifiers.elementAt(i).getClass() == modifier)
				mModifiers.removeElementAt(i);
		}
	}

	public void applyModifiers(MapAtlas atlas)
	{
		// Works on a snapshot, so a modifier that adds or removes modifiers during apply does not
		// disturb the loop.
		Object[] mods = mModifiers.toArray();
		int before = atlas.size();
		for (int i = 0; i < mods.length; i++)
		{
			try
			{
				((MapAtlasModifierBase) mods[i]).apply(atlas);
			}
			catch (Exception e)
			{
				// A failing modifier is logged and the rest still run.
				Log.logErrorNoUi("applyModifiers", e);
			}
		}
		if (atlas.size() != before)
			mAtlasChanged.notifyAllListeners(atlas);
	}

	public INotificationManager<MapAtlas> getAtlasChangeManager()
	{
		return mAtlasChanged;
	}
}
