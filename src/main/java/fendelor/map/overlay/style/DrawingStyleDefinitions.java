package fendelor.map.overlay.style;

import java.util.Enumeration;
import java.util.Hashtable;

import fendelor.util.InifileParser;

/**
 * Named drawing styles, built in code or read from a style file (*.style.mf), an ini file with
 * one section per style and an optional [Modifiers] section:
 * <pre>
 * [Color1]
 * LineColor=FF0000   (hex RGB or ARGB)
 * LineWidth=3
 * FillColor=80FF0000 (absent: no fill)
 * [Modifiers]
 * LineWidthFactor=2  (every line style read gets its width multiplied)
 * FillAlpha=80       (every fill gets this alpha, hex)
 * </pre>
 * With noModifiers the [Modifiers] section is ignored.
 */
public class DrawingStyleDefinitions implements IDrawingStyleDefinitions {
	private static final String ModifiersSection = "Modifiers";

	private Hashtable<String, IDrawingStyle> mStyles = new Hashtable<String, IDrawingStyle>();
	private double mLineWidthFactor = 1;
	private int mFillAlpha = -1;

	private static class DrawingStyle implements IDrawingStyle {
		private final String mName;
		private final LineStyle mLine;
		private final FillStyle mFill;

		DrawingStyle(String name, LineStyle line, FillStyle fill) {
			mName = name;
			mLine = line;
			mFill = fill;
		}

		public String getName() {
			return mName;
		}

		public LineStyle getLineStyle() {
			return mLine;
		}

		public FillStyle getFillStyle() {
			return mFill;
		}
	}

	public DrawingStyleDefinitions() {
	}

	public DrawingStyleDefinitions(String file, boolean noModifiers) throws Exception {
		InifileParser ini = new InifileParser(file);
		Enumeration keys = ini.Sections.keys();
		while (keys.hasMoreElements()) {
			String name = (String) keys.nextElement();
			InifileParser.IniSection s = ini.getSection(name);
			if (ModifiersSection.equals(name)) {
				if (!noModifiers) {
					mLineWidthFactor = s.getValueDouble("LineWidthFactor", 1);
					String alpha = s.getValue("FillAlpha", null);
					mFillAlpha = alpha != null ? Integer.parseInt(alpha.trim(), 16) & 0xFF : -1;
				}
				continue;
			}
			LineStyle line = null;
			FillStyle fill = null;
			String lc = s.getValue("LineColor", null);
			if (lc != null) {
				line = new LineStyle();
				line.mLineColor = (int) Long.parseLong(lc.trim(), 16);
				line.mLineWidth = s.getValueInt("LineWidth", 1);
			}
			String fc = s.getValue("FillColor", null);
			if (fc != null) {
				fill = new FillStyle();
				fill.mFillColor = (int) Long.parseLong(fc.trim(), 16);
			}
			addStyle(name, line, fill);
		}
	}

	public void addStyle(String name, LineStyle lineStyle, FillStyle fillStyle) {
		mStyles.put(name, new DrawingStyle(name, lineStyle, fillStyle));
	}

	@Override
	public IDrawingStyle getStyleByName(String name) {
		return name != null ? mStyles.get(name) : null;
	}

	@Override
	public void modifyLineStyle(LineStyle style) {
		if (style != null && mLineWidthFactor != 1)
			style.mLineWidth = Math.max(1, (int) Math.round(style.mLineWidth * mLineWidthFactor));
	}

	@Override
	public void modifyFillStyle(FillStyle style) {
		if (style != null && mFillAlpha >= 0)
			style.mFillColor = (mFillAlpha << 24) | (style.mFillColor & 0xFFFFFF);
	}

	/**
	 * A copy of the named style's line style; throws if the style or its line style is missing.
	 */
	public static LineStyle getLineStyleThrow(IDrawingStyleDefinitions definitions, String name) throws Exception {
		IDrawingStyle style = definitions.getStyleByName(name);
		if (style == null || style.getLineStyle() == null)
			throw new Exception("No line style \"" + name + "\"!");
		LineStyle ret = style.getLineStyle().copy();
		definitions.modifyLineStyle(ret);
		return ret;
	}
}
