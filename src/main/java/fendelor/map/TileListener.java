package fendelor.map;

/**
 * Told by TiledMap when tiles loaded in the background are ready to be drawn.
 */
public interface TileListener
{
	void notifyTiled();
}
