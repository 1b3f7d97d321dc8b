/*
 * Reads an INI-style overlay file into a list of map overlays, all in the constructor, so readNext
 * only walks the finished list and close has nothing to release. The [Overlay] section gives the
 * symbol count, and each "Symbol N" section is turned into a text, line, polygon, rectangle or
 * ellipse overlay according to its Typ value. Coordinates pass through the optional coordinate
 * converter, and colour ids 1 to 9 are resolved through named styles that combine the caller's
 * definitions with built-in defaults. Minor format problems are counted per message in Errors
 * instead of aborting the load.
 */
package fendelor.map.overlay.importexport;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.UUID;

import shared.onyx.location.Coordinate;
import shared.onyx.util.Log;
import shared.onyx.util.VectorNS;

import fendelor.location.ICoordinateConverter;
import fendelor.map.overlay.AOverlay;
import fendelor.map.overlay.EllipseOverlay;
import fendelor.map.overlay.LineOverlay;
import fendelor.map.overlay.OverlayCoordinate;
import fendelor.map.overlay.PolygonOverlay;
import fendelor.map.overlay.RectangleOverlay;
import fendelor.map.overlay.TextOverlay;
import fendelor.map.overlay.style.DrawingStyleDefinitions;
import fendelor.map.overlay.style.FillStyle;
import fendelor.map.overlay.style.IDrawingStyle;
import fendelor.map.overlay.style.IDrawingStyleDefinitions;
import fendelor.map.overlay.style.LineStyle;
import fendelor.map.overlay.style.MultiDrawingStyleDefinitions;
import fendelor.util.InifileParser;

public class OvlLoader extends AOverlayReader implements IOverlayReader
{
	private static final int OvlType_Unknown = 0;
	private static final int OvlType_Text = 2;
	private static final int OvlType_Line = 3;
	private static final int OvlType_Polygon = 4;
	private static final int OvlType_Rectangle = 5;
	private static final int OvlType_Circle = 6;
	private static final int OvlType_Ellipse = 7;

	/**
	 * Passed as the useFillStyle argument of convertOvlColorIdToColor to ask for a fill colour
	 * (UseFillStyle) or a line colour (UseLineStyle).
	 */
	private static boolean UseFillStyle = true;
	private static boolean UseLineStyle = false;

	static int count = 0;
	/**
	 * Maps each error message to the number of times it occurred, filled by doError.
	 */
	public Hashtable Errors = new Hashtable();
	public VectorNS<AOverlay> Overlays;
	private ICoordinateConverter mCoordinateConverter;
	private IDrawingStyleDefinitions mStyleDefintions;

	/**
	 * Created lazily on the first readNext call; once it is exhausted, readNext keeps returning
	 * null.
	 */
	private Enumeration<AOverlay> mCurrentEnumeration;
	
	/**
	 * Builds a one-pixel-wide line style of the given RGB colour, used for the built-in Color1 to
	 * Color9 styles.
	 */
	private static LineStyle color2LineStyle(int color)
	{
		LineStyle ret = new LineStyle();
		ret.mLineColor = color;
		ret.mLineWidth = 1;
		return ret;
	}
	
	/**
	 * The caller's style definitions are listed before the built-in defaults. Throws if the
	 * [Overlay] section or any "Symbol N" section up to the declared count is missing. A symbol
	 * with an unsupported Typ yields null and is skipped, so the list can be shorter than Symbols.
	 */
	public OvlLoader(IDrawingStyleDefinitions styles, String ovlFile, ICoordinateConverter coordinateConverter) throws Exception
	{
		mCoordinateConverter = coordinateConverter;
		mStyleDefintions = new MultiDrawingStyleDefinitions(new IDrawingStyleDefinitions[] { styles, getDefaultStyles() });
		this.Overlays = new VectorNS<AOverlay>();

		// Parsen
		InifileParser ini = new InifileParser(ovlFile);


		InifileParser.IniSection section = ini.getSection("Overlay");
		if (section == null)
		{
			throw new Exception("Section \"Overlay\" not found!");
		}

		int symbolCount = section.getValueInt("Symbols", 0);
		for (int i = 0; i < symbolCount; i++)
		{
			// Symbol sections are numbered from 1, so loop index 0 reads "Symbol 1".
			String symbolSectionName = "Symbol " + (i + 1);
			InifileParser.IniSection symbolSection = ini.getSection(symbolSectionName);
			if (symbolSection == null)
			{
				throw new Exception("Symbol section not found \"" + symbolSectionName + "\"!");
			}
			
			AOverlay overlay = createFromSection(symbolSection);
			if (overlay != null)
			{
				overlay.mName = symbolSectionName;

				String id = symbolSection.getValue("id", null);
				// An empty id is treated like a missing one, leaving the overlay's default id
				// untouched.
				if (id != null && id.length() > 0)
				{
					overlay.mId = id;
				}

				overlay.mInfo = symbolSectionName;
				this.Overlays.addElement(overlay);
			}
		}
	}
	
	@Override
	public AOverlay readNext() throws Exception
	{
		if (mCurrentEnumeration == null)
		{
			mCurrentEnumeration = this.Overlays.elements();
		}
		return mCurrentEnumeration.hasMoreElements() ? mCurrentEnumeration.nextElement() : null;
	}
	
	@Override
	public void close() throws Exception
	{
	}

	/**
	 * Reads Punkte indexed points, XKoord0/YKoord0 and onward, with X as longitude and Y as
	 * latitude. Reading stops at the first index where both keys are absent, so Punkte=5 with only
	 * indices 0 to 2 present gives three points. If just one of the pair is missing, it defaults
	 * to 0.
	 */
	private OverlayCoordinate[] getCoordinates(InifileParser.IniSection section)
	{
		VectorNS<OverlayCoordinate> points = new VectorNS<OverlayCoordinate>();
		int pointCount = section.getValueInt("Punkte", 0);
		for (int i = 0; i < pointCount; i++)
		{
			if (section.getValue("XKoord" + i, null) == null && section.getValue("YKoord" + i, null) == null)
			{
				break;
			}

			double lon = section.getValueDouble("XKoord" + i, 0);
			double lat = section.getValueDouble("YKoord" + i, 0);
			
			if (this.mCoordinateConverter != null)
			{
				// The converter takes and returns (lon, lat) in that order, while Coordinate is
				// built as (lat, lon, altitude).
				double[] convertedCoordinates = this.mCoordinateConverter.convertCoordinate(lon, lat);
				lon = convertedCoordinates[0];
				lat = convertedCoordinates[1];
			}

			points.addElement(new OverlayCoordinate(new Coordinate(lat, lon, 0)));
		}
		OverlayCoordinate[] ret = new OverlayCoordinate[points.size()];
		for (int i = 0; i < ret.length; i++)
		{
			ret[i] = points.elementAt(i);
		}
		return ret;
	}

	/**
	 * Reads the single unindexed XKoord/YKoord point used by text, rectangle and ellipse symbols,
	 * with the same converter handling as getCoordinates.
	 */
	static OverlayCoordinate[] getCoordinate(InifileParser.IniSection section, ICoordinateConverter coordinateConverter)
	{
		double lon = section.getValueDouble("XKoord", 0);
		double lat = section.getValueDouble("YKoord", 0);
		if (coordinateConverter != null)
		{
			double[] convertedCoordinates = coordinateConverter.convertCoordinate(lon, lat);
			lon = convertedCoordinates[0];
			lat = convertedCoordinates[1];
		}
		return new OverlayCoordinate[] { new OverlayCoordinate(new Coordinate(lat, lon, 0)) };
	}

	/**
	 * Increments the counter for this message, so two sections with "Art=2" leave Errors mapping
	 * "StrichArt: 2" to 2.
	 */
	private void doError(String errorInfo)
	{
		int err1 = 0;
		Object o = this.Errors.get(errorInfo);
		if (o != null)
		{
			err1 = (Integer)o;
		}
		err1 = err1 + 1; 
		this.Errors.put(errorInfo, err1);
	}

	/**
	 * Size carries an offset of 100, so the default 103 gives width 3. The style definitions may
	 * then adjust the style. Any Art other than 1 is kept but counted as an error.
	 */
	private LineStyle getLineStyle(InifileParser.IniSection section) throws Exception
	{
		LineStyle ret = new LineStyle();
		ret.mLineColor = convertOvlColorIdToColor(section.getValueInt("Col", 1), OvlLoader.UseLineStyle);
		ret.mLineWidth = (section.getValueInt("Size", 103) - 100);

		this.mStyleDefintions.modifyLineStyle(ret);

		int art = section.getValueInt("Art", 1);
		if (art != 1)
		{
			this.doError("StrichArt: " + art);
		}
		return ret;
	}

	/**
	 * Area 1 yields null, meaning no fill. Area 2 keeps the fill, and any other value keeps it but
	 * records an error. modifyFillStyle runs before this check, even when the result is discarded.
	 */
	private FillStyle getFillStyle(InifileParser.IniSection section) throws Exception
	{
		FillStyle ret = new FillStyle();
		ret.mFillColor = this.convertOvlColorIdToColor(section.getValueInt("Col", 1), OvlLoader.UseFillStyle);

		this.mStyleDefintions.modifyFillStyle(ret);

		int art = section.getValueInt("Area", 1);
		if (art == 1)
		{
			ret = null;
		}
		else if (art != 2)
		{
			this.doError("Art: " + art);
		}
		return ret;
	}

	private TextOverlay createFromSectionText(InifileParser.IniSection section) throws Exception
	{
		TextOverlay ret = new TextOverlay();
		ret.mPoints = getCoordinate(section, this.mCoordinateConverter);

		ret.mColor = this.convertOvlColorIdToColor(section.getValueInt("Col", 1), OvlLoader.UseLineStyle);
		ret.mText = section.getValue("Text", "");
		// Size 140 gives 40. A stored value below 100 would give a negative size, so 40 is used
		// instead.
		ret.mTextSize = (section.getValueInt("Size", 140) - 100);
		if (ret.mTextSize < 0)
		{
			ret.mTextSize = 40;
		}
		// Dir also carries an offset of 100, so Dir=100 means angle 0 and Dir=190 means 90.
		ret.mAngle = (section.getValueInt("Dir", 100) - 100);
		return ret;
	}

	private LineOverlay createFromSectionLine(InifileParser.IniSection section) throws Exception
	{
		LineOverlay ret = new LineOverlay();
		ret.mPoints = getCoordinates(section);
		ret.mLineStyle = getLineStyle(section);
		return ret;
	}

	private PolygonOverlay createFromSectionPolygon(InifileParser.IniSection section) throws Exception
	{
		PolygonOverlay ret = new PolygonOverlay();
		ret.mPoints = getCoordinates(section);
		ret.mLineStyle = getLineStyle(section);
		ret.mFillStyle = getFillStyle(section);
		return ret;
	}

	private RectangleOverlay createFromSectionRectangle(InifileParser.IniSection section) throws Exception
	{
		RectangleOverlay ret = new RectangleOverlay();
		ret.mPoints = OvlLoader.getCoordinate(section, this.mCoordinateConverter);
		ret.mLineStyle = getLineStyle(section);
		ret.mFillStyle = getFillStyle(section);

	    ret.mWidth = section.getValueInt("Width", 20);
	    ret.mHeight = section.getValueInt("Height", 20);

		return ret;
	}

	private EllipseOverlay createFromSectionCircle(InifileParser.IniSection section) throws Exception
	{
		EllipseOverlay ret = new EllipseOverlay();
		ret.mPoints = OvlLoader.getCoordinate(section, this.mCoordinateConverter);
		ret.mLineStyle = getLineStyle(section);
		ret.mFillStyle = getFillStyle(section);

		int xRadius = section.getValueInt("Width", 20);
		int yRadius = section.getValueInt("Height", 20);
        ret.mWidth = xRadius;
        ret.mHeight = yRadius;
		return ret;
	}
	
	/**
	 * Dispatches on Typ. Ellipse (7) and circle (6) both build an EllipseOverlay from Width and
	 * Height. Other values are logged and return null, so the constructor skips them.
	 */
	AOverlay createFromSection(InifileParser.IniSection section) throws Exception
    {
        AOverlay overlay = null;

        int type = section.getValueInt("Typ", 0);

        switch (type)
        {
            case OvlType_Text:
                overlay = createFromSectionText(section);
                break;
            case OvlType_Line:
                overlay = createFromSectionLine(section);
                break;
            case OvlType_Polygon:
                overlay = createFromSectionPolygon(section);
                break;
            case OvlType_Rectangle:
                overlay = createFromSectionRectangle(section);
                break;
            case OvlType_Circle:
                overlay = createFromSectionCircle(section);
                break;
            case OvlType_Ellipse:
                overlay = createFromSectionCircle(section);
                break;
            default:
                Log.logErrorNoUi("OvlLoader: Unsupported type \"" + type + "\"!");
                break;
        }

        return overlay;
    }
	
	
	/**
	 * Only ids 1 to 9 are mapped; any other value is returned unchanged, as if it already were a
	 * colour. For a mapped id it looks up the style "ColorN" and throws if none exists. It prefers
	 * the requested line or fill colour, falls back to the line colour, and returns 0 if neither
	 * exists. Example: a fill request for id 3 against the defaults finds no fill style and
	 * returns the line colour 0x0000FF.
	 */
	private int convertOvlColorIdToColor(int ovlColorId, boolean useFillStyle) throws Exception
	{
		if (ovlColorId >= 1 && ovlColorId <= 9)
		{
			String styleName = "Color" + ovlColorId;
			IDrawingStyle style = this.mStyleDefintions.getStyleByName(styleName);
			if (style == null)
			{
				throw new Exception("No drawing style found \"" + styleName + "\"!");
			}
			
			LineStyle lineStyle = style.getLineStyle();
			
			if (useFillStyle == false && lineStyle != null)
			{
				ovlColorId = lineStyle.mLineColor;
			}
			else
			{
				FillStyle fillStyle = style.getFillStyle();
				if (useFillStyle == true && fillStyle != null)
				{
					ovlColorId = fillStyle.mFillColor;
				}
				else if (lineStyle != null)
				{
					ovlColorId = lineStyle.mLineColor;
				}
				else
				{
					ovlColorId = 0;
				}
			}
		}
		return ovlColorId;
	}
	
	
	/**
	 * Defines Color1 to Color9 as line-only styles, so fill requests resolved against these
	 * defaults fall back to their line colour.
	 */
	private static DrawingStyleDefinitions getDefaultStyles() throws Exception
	{
		DrawingStyleDefinitions ret = new DrawingStyleDefinitions();
		ret.addStyle("Color1", color2LineStyle(0xFF0000), null);
		ret.addStyle("Color2", color2LineStyle(0x00FF00), null);
		ret.addStyle("Color3", color2LineStyle(0x0000FF), null);
		ret.addStyle("Color4", color2LineStyle(0xFFFF00), null);
		ret.addStyle("Color5", color2LineStyle(0x000000), null);
		ret.addStyle("Color6", color2LineStyle(0xFFFFFF), null);
		ret.addStyle("Color7", color2LineStyle(0x000000), null);
		ret.addStyle("Color8", color2LineStyle(0xFF00FF), null);
		ret.addStyle("Color9", color2LineStyle(0x00FFFF), null);
		return ret;
	}
	
	/**
	 * Gives every overlay with a null or empty id a new id built from its list index, and returns
	 * how many ids were assigned.
	 */
	public static int requestAddIds(VectorNS<AOverlay> overlays)
	{
		int cnt = 0;
		for (int i = 0; i < overlays.size(); i++)
		{
			AOverlay ovl = overlays.elementAt(i);

			if (ovl.mId == null || ovl.mId.length() == 0)
			{
				ovl.mId = createId(i);
				cnt++;
			}
		}
		return cnt;
	}

	/**
	 * For example, index 4 yields "4_" followed by a random UUID string. The index prefix comes
	 * from the caller and need not be unique by itself.
	 */
	public static String createId(int idx)
	{
		return idx + "_" + UUID.randomUUID().toString();
	}
}
