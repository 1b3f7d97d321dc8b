/*
 * Writes a list of overlays in the same INI layout that OvlLoader reads: an [Overlay] header with
 * the symbol count, then one "Symbol N" section per overlay. Each supported overlay type has an
 * overloaded section writer that emits a shared header through writeSectionHeader, its own fields,
 * and its points through writeSectionPoints. Numeric sizes and angles are written with the
 * format's +100 offset. The colour comes from the overlay's own style where one exists, otherwise
 * from the default set through setDefaultColor.
 */
package fendelor.map.overlay.importexport;

import java.io.OutputStream;
import java.io.PrintStream;

import shared.onyx.location.Coordinate;
import shared.onyx.util.VectorNS;

import fendelor.map.overlay.AOverlay;
import fendelor.map.overlay.EllipseOverlay;
import fendelor.map.overlay.LineOverlay;
import fendelor.map.overlay.OverlayCoordinate;
import fendelor.map.overlay.PolygonOverlay;
import fendelor.map.overlay.RectangleOverlay;
import fendelor.map.overlay.TextOverlay;
import fendelor.map.overlay.style.LineStyle;
import fendelor.util.InifileParser;

public class OvlWriter extends BufferedOverlayWriter
{
	private static final int OvlType_Unknown = 0;
	private static final int OvlType_Text = 2;
	private static final int OvlType_Line = 3;
	private static final int OvlType_Polygon = 4;
	private static final int OvlType_Rectangle = 5;
	private static final int OvlType_Circle = 6;

	private static boolean UseFillStyle = true;
	private static boolean UseLineStyle = false;

	/**
	 * Written as Col when an overlay has no line style (or, for text, a zero colour). The initial
	 * value 1 is a colour id, while styled overlays write their stored RGB line colour.
	 */
	private int mColor = 1;

	public OvlWriter(String filename) throws Exception
	{
		super(filename);
	}

	@Override
	public void setDefaultColor(int color)
	{
		this.mColor = color;
	}

	@Override
	protected void storeOverlays(OutputStream ostream, VectorNS<AOverlay> overlays)
	{
		try
		{
			// Uses ISO-8859-1 with autoflush. Any exception, including an unsupported encoding, is
			// rethrown unchecked with its message prefixed.
			PrintStream ps = new PrintStream(ostream, true, "ISO-8859-1");

			ps.println("[Overlay]");
			// The count covers every overlay in the list, even one that matches none of the
			// instanceof checks below.
			ps.println("Symbols=" + overlays.size());
			ps.println("");

			for (int i = 0; i < overlays.size(); i++)
			{
				AOverlay ovl = overlays.elementAt(i);
				int color = this.mColor;

				if (ovl instanceof LineOverlay)
				{
					writeOverlaySection(ps, i, color, (LineOverlay)ovl);
				}
				if (ovl instanceof PolygonOverlay)
				{
					writeOverlaySection(ps, i, color, (PolygonOverlay)ovl);
				}
				if (ovl instanceof RectangleOverlay)
				{
					writeOverlaySection(ps, i, color, (RectangleOverlay)ovl);
				}
				if (ovl instanceof EllipseOverlay)
				{
					writeOverlaySection(ps, i, color, (EllipseOverlay)ovl);
				}
				if (ovl instanceof TextOverlay)
				{
					writeOverlaySection(ps, i, color, (TextOverlay)ovl);
				}
			}
		}
		catch (Exception e)
		{
			throw new RuntimeException("storeOverlays " + e.getMessage(), e);
		}
	}

	/**
	 * Without a line style, the colour stays the passed default and the width stays 3, which is
	 * written as Size=103, the same default the loader assumes.
	 */
	private void writeOverlaySection(PrintStream ps, int nr, int color, LineOverlay ovl)
	{
		int lineWidth = 3;
		if (ovl.mLineStyle != null)
		{
			color = ovl.mLineStyle.mLineColor;
			lineWidth = ovl.mLineStyle.mLineWidth;
		}

		writeSectionHeader(ps, nr, OvlType_Line, color, lineWidth, ovl);
		writeSectionPoints(ps, ovl);
	}

	private void writeOverlaySection(PrintStream ps, int nr, int color, PolygonOverlay ovl)
	{
		int lineWidth = 3;
		if (ovl.mLineStyle != null)
		{
			color = ovl.mLineStyle.mLineColor;
			lineWidth = ovl.mLineStyle.mLineWidth;
		}

		writeSectionHeader(ps, nr, OvlType_Polygon, color, lineWidth, ovl);
		ps.println("Area=" + (ovl.mFillStyle != null ? "2" : "1"));  // 1 = Transparent / 2 = Solid
		writeSectionPoints(ps, ovl);
	}

	private void writeOverlaySection(PrintStream ps, int nr, int color, RectangleOverlay ovl)
	{
		int lineWidth = 3;
		if (ovl.mLineStyle != null)
		{
			color = ovl.mLineStyle.mLineColor;
			lineWidth = ovl.mLineStyle.mLineWidth;
		}

		writeSectionHeader(ps, nr, OvlType_Rectangle, color, lineWidth, ovl);

	    ps.println("Width=" + ovl.mWidth);
	    ps.println("Height=" + ovl.mHeight);
	    ps.println("Dir=100");
	    ps.println("Area=" + (ovl.mFillStyle != null ? "2" : "1"));  // 1 = Transparent / 2 = Solid

		writeSectionPoints(ps, ovl);
	}

	private void writeOverlaySection(PrintStream ps, int nr, int color, EllipseOverlay ovl)
	{
		int lineWidth = 3;
		if (ovl.mLineStyle != null)
		{
			color = ovl.mLineStyle.mLineColor;
			lineWidth = ovl.mLineStyle.mLineWidth;
		}

		writeSectionHeader(ps, nr, OvlType_Circle, color, lineWidth, ovl);

	    ps.println("Width=" + ovl.mWidth);
	    ps.println("Height=" + ovl.mHeight);
	    ps.println("Dir=100");
	    ps.println("Area=" + (ovl.mFillStyle != null ? "2" : "1"));  // 1 = Transparent / 2 = Solid

		writeSectionPoints(ps, ovl);
	}

	private void writeOverlaySection(PrintStream ps, int nr, int color, TextOverlay ovl)
	{
		// A text colour of 0 is treated as unset and replaced by the default colour. The header
		// width 3 is a fixed placeholder, and the text's own Size line follows.
		writeSectionHeader(ps, nr, OvlType_Text, (ovl.mColor != 0 ? ovl.mColor : color), 3, ovl);
		writeSectionPoints(ps, ovl);

		ps.println("Area=1");
		ps.println("Zoom=1");
		// Reverses the loader's offset, so a text size of 40 becomes Size=140.
		ps.println("Size=" + (int)(ovl.mTextSize + 100.0));
		ps.println("Font=1");

		ps.println("Dir=" + (ovl.mAngle + 100));

		ps.println("Text=" + ovl.mText);
	}

	/**
	 * Symbol numbers are 1-based, so list index 0 is written as [Symbol 1]. The id line is omitted
	 * when the overlay has no id. The size argument gets the 100 offset, and Art is always written
	 * as 1, the only value the loader accepts without recording an error.
	 */
	private void writeSectionHeader(PrintStream ps, int nr, int type, int color, int size, AOverlay ovl)
	{
		ps.println("[Symbol " + (nr + 1) + "]");
		if (ovl != null && ovl.mId != null)
		{
			ps.println("id=" + ovl.mId);
		}
		ps.println("Typ=" + type);
		ps.println("Group=1");
		ps.println("Col=" + color);
		ps.println("Zoom=1");
		ps.println("Size=" + (size + 100));
		ps.println("Art=1");
	}

	/**
	 * A single point is written as unindexed XKoord/YKoord, the form the loader reads for text,
	 * rectangle and ellipse symbols. Any other count writes Punkte followed by keys indexed from
	 * 0, with longitude as X and latitude as Y.
	 */
	private void writeSectionPoints(PrintStream ps, AOverlay ovl)
	{
		OverlayCoordinate[] points = ovl.mPoints;
		if (points.length == 1)
		{
			Coordinate coord = points[0].mWorldPos;
			ps.println("XKoord=" + toString(coord.getLongitude()));
			ps.println("YKoord=" + toString(coord.getLatitude()));
		}
		else
		{
			ps.println("Punkte=" + points.length);
			for (int i = 0; i < points.length; i++)
			{
				Coordinate coord = points[i].mWorldPos;
				ps.println("XKoord" + i + "=" + toString(coord.getLongitude()));
				ps.println("YKoord" + i + "=" + toString(coord.getLatitude()));
			}
		}
	}

	/**
	 * Formats the value with String.valueOf and turns any comma into a dot, so the decimal
	 * separator is always a dot.
	 */
	private static String toString(double value)
	{
		return String.valueOf(value).replace(',', '.');
	}

	private static LineStyle color2LineStyle(int color)
	{
		LineStyle ret = new LineStyle();
		ret.mLineColor = color;
		ret.mLineWidth = 1;
		return ret;
	}

	/**
	 * Reads indexed points as the loader does but without coordinate conversion, stopping at the
	 * first index where both XKoord and YKoord are absent.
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
	 * Reads the single unindexed point without conversion, defaulting each missing axis to 0.
	 */
	static OverlayCoordinate[] getCoordinate(InifileParser.IniSection section)
	{
		double lon = section.getValueDouble("XKoord", 0);
		double lat = section.getValueDouble("YKoord", 0);
		return new OverlayCoordinate[] { new OverlayCoordinate(new Coordinate(lat, lon, 0)) };
	}

	private void doError(String err)
	{
	}

	/**
	 * Builds a line overlay with points only; no line style is set, so mLineStyle keeps whatever
	 * LineOverlay initialises it to.
	 */
	private LineOverlay createFromSectionLine(InifileParser.IniSection section) throws Exception
	{
		LineOverlay ret = new LineOverlay();
		ret.mPoints = getCoordinates(section);
		return ret;
	}
}
