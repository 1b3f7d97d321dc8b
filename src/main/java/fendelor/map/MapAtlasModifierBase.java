package fendelor.map;

/**
 * A change applied to every atlas when it is loaded or its tiles are post-processed
 * (IMapAtlasManager.applyModifiers). Applying must be repeatable without further effect.
 */
public abstract class MapAtlasModifierBase
{
	public abstract void apply(MapAtlas atlas);
}
