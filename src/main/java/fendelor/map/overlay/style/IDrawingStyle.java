package fendelor.map.overlay.style;

/**
 * A named pair of line and fill style; either may be null.
 */
public interface IDrawingStyle {
	String getName();

	LineStyle getLineStyle();

	FillStyle getFillStyle();
}
