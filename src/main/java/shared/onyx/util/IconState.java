/*
 * Pairs a background SVG file name with a foreground colour for menu icons and offers shared
 * presets as static fields. The presets differ by background (large or small, blue or grey
 * gradient, or none) and by foreground colour (white, green or dark blue). The source colour is
 * white for every instance, since no constructor or setter changes it.
 */
package shared.onyx.util;

/**
 * Standard-Kombination für Vorder- und Hintergrund auf allen Menus
 */
public class IconState {
	private static final String BackgroundBlue = "background_verlauf.svg";
	private static final String BackgroundGrey = "background_verlauf_grau.svg";
	private static final String BackgroundSmallBlue = "background_verlauf_small.svg";
	private static final String BackgroundSmallGrey = "background_verlauf_grau_small.svg";
	public final static String ColorWhite = "#FFFFFF";
	public final static String ColorBlue = "#053868";
	public final static String ColorGreen = "#00FF00"; 

	/**
	 * The presets are public non-final fields shared by all callers, so they should be read and
	 * not reassigned.
	 */
	public static IconState Default = new IconState(BackgroundBlue, ColorWhite);	
	public static IconState DefaultGreen = new IconState(BackgroundBlue, ColorGreen);	
	/**
	 * The background is null here, so getBackground returns null for this preset and callers must
	 * handle a missing background.
	 */
	public static IconState DefaultInverse = new IconState(null, ColorBlue);
	public static IconState SmallDefault = new IconState(BackgroundSmallBlue, ColorWhite);

	// Status Ok
	public static IconState Active = new IconState(BackgroundSmallBlue, ColorWhite);	
	// Inaktiven Eintrag
	public static IconState Disabled = new IconState(BackgroundGrey, ColorWhite);
	public static IconState SmallDisabled = new IconState(BackgroundSmallGrey, ColorWhite);
	// Irgendwas mit ON
	public static IconState DisabledActive = new IconState(BackgroundGrey, ColorGreen);
	public static IconState SmallDisabledActive = new IconState(BackgroundSmallGrey, ColorGreen);
	

	private String mBackground;
	private String mSrcColor = ColorWhite;
	private String mDstColor;

	public IconState(String background, String forgroundcolor) {
		mBackground = background;
		mDstColor = forgroundcolor;
	}
	
	public String getBackground() { return mBackground; }
	public String getSrcColor() { return mSrcColor; }
	public String getDstColor() { return mDstColor; }

	/**
	 * Prints by object identity rather than content, so SmallDefault and Active, which hold equal
	 * values, are still separate objects.
	 */
	public String toString() {
		return "State@" + hashCode();
	}
}
