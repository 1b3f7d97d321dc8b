package fendelor.map.overlay.style;

/**
 * Named drawing styles plus modifiers applied to every style an overlay reader builds.
 */
public interface IDrawingStyleDefinitions {
	/**
	 * The style of that name, null if unknown.
	 */
	IDrawingStyle getStyleByName(String name);

	void modifyLineStyle(LineStyle style);

	void modifyFillStyle(FillStyle style);
}
