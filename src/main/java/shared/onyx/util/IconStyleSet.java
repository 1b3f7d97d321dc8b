/*
 * Builds a fixed set of icon style presets from a few pixel sizes. Menu, list and statistic styles
 * take the given widths directly, while marker, overlay and compass-like styles all derive from
 * poiSize scaled by poiScale. Instances come only from the static factory, which fills every field
 * before returning.
 */
package shared.onyx.util;

public class IconStyleSet {

	public IconStyle MenuBarStyle;
	public IconStyle ListsStyle;
	public IconStyle ListsStyleNoBox;
	public IconStyle ListsStyleNoBoxSmall;
	public IconStyle ScaleOverlayStyle;
	public IconStyle PoiStyle;
	public IconStyle MenuButtonStyle;
	public IconStyle HotIconStyle;
	public IconStyle HotIconSmallStyle;
	public IconStyle StatisticStyle;
	public IconStyle CompStyle;
	public IconStyle PoiOverlayStyle;

	public static IconStyleSet create( int menuBarWidth, int listWidth, int hotIconHeight, int hotIconSmallWidth,
		int poiSize, double poiScale ) {
		final IconStyleSet ret = new IconStyleSet();
		ret.MenuBarStyle = new IconStyle( menuBarWidth, menuBarWidth, IconStyle.BackgroundStyle.Box );
		ret.ListsStyle = new IconStyle( listWidth, listWidth, IconStyle.BackgroundStyle.Box );
		ret.ListsStyleNoBox = new IconStyle( listWidth, listWidth, IconStyle.BackgroundStyle.NoBoxCenter );
		// The small no-box list icon is 70% of the list width, truncated, so a listWidth of 100
		// gives 70.
		final int listWidthSmall = (int) ( listWidth * .7 );
		ret.ListsStyleNoBoxSmall = new IconStyle( listWidthSmall, listWidthSmall, IconStyle.BackgroundStyle.NoBoxCenter );
		ret.HotIconStyle = new IconStyle( menuBarWidth, hotIconHeight, IconStyle.BackgroundStyle.Box );
		ret.HotIconSmallStyle = new IconStyle( hotIconSmallWidth, hotIconSmallWidth, IconStyle.BackgroundStyle.Box );
		ret.StatisticStyle = new IconStyle( listWidth, listWidth, IconStyle.BackgroundStyle.Box );

		// scale with poi size preference
		int i = (int) ( poiSize * poiScale );
		// Marker icons are 62% as wide as they are tall. For example, poiSize 40 and poiScale 1.5
		// give i = 60 and poiWidth = 37, a 22-pixel square overlay, and a 120-pixel CompStyle.
		int poiWidth = (int) ( i * .62 );
		ret.PoiStyle = new IconStyle( poiWidth, i, IconStyle.BackgroundStyle.NoBox );
		ret.ScaleOverlayStyle = new IconStyle( i, i, IconStyle.BackgroundStyle.NoBox );
		ret.PoiOverlayStyle = new IconStyle( (int) ( poiWidth * 0.6 ), (int) ( poiWidth * 0.6 ), IconStyle.BackgroundStyle.NoBox );
		ret.CompStyle = new IconStyle( i * 2, i * 2, IconStyle.BackgroundStyle.NoBox );
		// The button height is two thirds of the menu bar width, so a width of 90 gives 60.
		ret.MenuButtonStyle = new IconStyle( menuBarWidth, (int) ( menuBarWidth / 1.5f ), IconStyle.BackgroundStyle.Box );

		return ret;
	}

	private IconStyleSet() {
		super();
	}

}
