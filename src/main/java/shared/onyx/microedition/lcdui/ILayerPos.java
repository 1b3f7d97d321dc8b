package shared.onyx.microedition.lcdui;

/** Position of a drawing layer in the z-order, and whether it is drawn at all. */
public interface ILayerPos
{
	int getLayerZPosition();
	boolean isVisible();
	boolean isClosed();
}
