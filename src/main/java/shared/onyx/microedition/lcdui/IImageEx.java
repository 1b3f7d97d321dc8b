package shared.onyx.microedition.lcdui;

public interface IImageEx
{
	/** Frees the bitmap; keepMipMaps false also frees the mip-map levels. */
	void recycle(boolean keepMipMaps);
}
