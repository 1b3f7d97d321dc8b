/*
 * Draws a small subset of SVG onto an Android Canvas, reading the XML once with a pull parser.
 * draw keeps a stack of Style objects, one per open element, so fill, stroke and opacity set on a
 * group reach its children and are dropped at the group's end tag. The svg element sets the canvas
 * scale; each shape element is turned into a Path and painted with the style on top of the stack.
 * parsePath tokenizes path data and carries the current point, the subpath start and the last
 * control point from one command to the next. render only wraps draw with a new bitmap.
 */
package shared.onyx.svg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.Stack;

/**
 * Renders plain SVG icons: svg (viewBox), g, rect, circle, ellipse, line, polyline, polygon and
 * path (M L H V C S Q T Z, absolute and relative), with fill, stroke, stroke-width and opacity as
 * attributes or in style, inherited from groups. Other elements are skipped.
 */
public class SVG
{
	/** A float rectangle (bounds of a path). */
	public static class Rect
	{
		public float left, top, right, bottom;

		public Rect(float left, float top, float right, float bottom)
		{
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
	}

	/** The svg data drawn into a transparent w x h bitmap, its view box scaled to fill it. */
	public static Bitmap render(byte[] data, int w, int h) throws Exception
	{
		// ARGB_8888 keeps an alpha channel, so pixels nothing is drawn on stay transparent.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		draw(data, new Canvas(b), w, h);
		return b;
	}

	/** Draws the svg data into (0, 0, w, h) of the canvas. */
	public static void draw(byte[] data, Canvas c, int w, int h) throws Exception
	{
		XmlPullParser p = android.util.Xml.newPullParser();
		p.setInput(new ByteArrayInputStream(data), null);
		Stack<Style> styles = new Stack<Style>();
		styles.push(new Style());
		// save, together with the restore at the end, undoes the viewBox scale and translation and
		// leaves the caller's canvas as it was.
		c.save();
		for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next())
		{
			if (ev == XmlPullParser.END_TAG)
			{
				// Every start tag pushes a style, including svg and skipped elements, so popping
				// on each end tag keeps the stack in step with the element depth.
				styles.pop();
				continue;
			}
			if (ev != XmlPullParser.START_TAG)
				continue;
			Style s = new Style(styles.peek(), p);
			styles.push(s);
			String n = p.getName();
			if (n.equals("svg"))
			{
				float[] vb = nums(p.getAttributeValue(null, "viewBox"));
				// Without a four-number viewBox, the width and height attributes give the user
				// size; they default to w and h, which means scale 1. E.g. viewBox "0 0 24 24"
				// drawn at 48 x 48 scales by 2.
				float vw = vb.length == 4 ? vb[2] : num(p, "width", w), vh = vb.length == 4 ? vb[3] : num(p, "height", h);
				c.scale(w / vw, h / vh);
				if (vb.length == 4)
					c.translate(-vb[0], -vb[1]);
				continue;
			}
			Path path = new Path();
			if (n.equals("rect"))
			{
				// rx and ry each default to the other; with neither set, the corners are square.
				float x = num(p, "x", 0), y = num(p, "y", 0), rx = num(p, "rx", num(p, "ry", 0));
				path.addRoundRect(new RectF(x, y, x + num(p, "width", 0), y + num(p, "height", 0)), rx, num(p, "ry", rx), Path.Direction.CW);
			}
			else if (n.equals("circle"))
				path.addCircle(num(p, "cx", 0), num(p, "cy", 0), num(p, "r", 0), Path.Direction.CW);
			else if (n.equals("ellipse"))
			{
				float cx = num(p, "cx", 0), cy = num(p, "cy", 0), rx = num(p, "rx", 0), ry = num(p, "ry", 0);
				path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
			}
			else if (n.equals("line"))
			{
				path.moveTo(num(p, "x1", 0), num(p, "y1", 0));
				path.lineTo(num(p, "x2", 0), num(p, "y2", 0));
			}
			else if (n.equals("polyline") || n.equals("polygon"))
			{
				float[] pts = nums(p.getAttributeValue(null, "points"));
				// Points come in x,y pairs; a trailing odd number is ignored.
				for (int i = 0; i + 1 < pts.length; i += 2)
					if (i == 0)
						path.moveTo(pts[0], pts[1]);
					else
						path.lineTo(pts[i], pts[i + 1]);
				if (n.equals("polygon"))
					path.close();
			}
			else if (n.equals("path"))
				parsePath(p.getAttributeValue(null, "d"), path);
			else
				continue;
			s.paint(c, path);
		}
		c.restore();
	}

	private static float num(XmlPullParser p, String attr, float def)
	{
		String v = p.getAttributeValue(null, attr);
		if (v == null)
			return def;
		// Trailing units such as "px" or "%" are stripped and the bare number is used, so "50%"
		// reads as 50.
		return Float.parseFloat(v.replaceAll("[a-z%]+$", ""));
	}

	private static float[] nums(String s)
	{
		if (s == null || s.trim().length() == 0)
			return new float[0];
		// Whitespace and commas both separate numbers, in any mix.
		String[] parts = s.trim().split("[\\s,]+");
		float[] r = new float[parts.length];
		for (int i = 0; i < parts.length; i++)
			r[i] = Float.parseFloat(parts[i]);
		return r;
	}

	/** Path data into path. */
	static void parsePath(String d, Path path)
	{
		// A token is a single command letter or a number with optional sign, fraction and
		// exponent. A sign or a second dot starts a new number, so "1.5.5-2" yields 1.5, .5 and
		// -2.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[A-Za-z]|-?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE]-?\\d+)?").matcher(d);
		java.util.ArrayList<String> tok = new java.util.ArrayList<String>();
		while (m.find())
			tok.add(m.group());
		char cmd = 'M';
		float x = 0, y = 0, sx = 0, sy = 0, cx = 0, cy = 0;
		int i = 0;
		while (i < tok.size())
		{
			// A number with no letter before it repeats the previous command, which handles
			// implicit repeats such as "L 1 1 2 2".
			if (Character.isLetter(tok.get(i).charAt(0)))
				cmd = tok.get(i++).charAt(0);
			boolean rel = Character.isLowerCase(cmd);
			// For lowercase commands the offsets are the current point; e.g. at (10,10), "l 5 0"
			// goes to (15,10).
			float ox = rel ? x : 0, oy = rel ? y : 0;
			switch (Character.toUpperCase(cmd))
			{
				case 'Z':
					path.close();
					// Closing moves the current point back to the subpath start stored by the last
					// moveto.
					x = sx; y = sy;
					continue;
				case 'M':
					x = ox + f(tok, i++); y = oy + f(tok, i++);
					path.moveTo(x, y);
					sx = x; sy = y;
					// Further coordinate pairs after a moveto count as lineto, and stay relative
					// after 'm'.
					cmd = rel ? 'l' : 'L';
					cx = x; cy = y;
					continue;
				case 'L':
					x = ox + f(tok, i++); y = oy + f(tok, i++);
					path.lineTo(x, y);
					break;
				case 'H':
					x = ox + f(tok, i++);
					path.lineTo(x, y);
					break;
				case 'V':
					y = oy + f(tok, i++);
					path.lineTo(x, y);
					break;
				case 'C':
				case 'S':
				{
					float x1, y1;
					if (Character.toUpperCase(cmd) == 'C')
					{
						x1 = ox + f(tok, i++); y1 = oy + f(tok, i++);
					}
					else
					{
						// S reflects the previous second control point about the current point.
						// After non-curve commands cx, cy equal the current point, so an S after a
						// line uses the current point itself.
						x1 = 2 * x - cx; y1 = 2 * y - cy;
					}
					float x2 = ox + f(tok, i++), y2 = oy + f(tok, i++);
					x = ox + f(tok, i++); y = oy + f(tok, i++);
					path.cubicTo(x1, y1, x2, y2, x, y);
					cx = x2; cy = y2;
					continue;
				}
				case 'Q':
				case 'T':
				{
					float x1, y1;
					if (Character.toUpperCase(cmd) == 'Q')
					{
						x1 = ox + f(tok, i++); y1 = oy + f(tok, i++);
					}
					else
					{
						x1 = 2 * x - cx; y1 = 2 * y - cy;
					}
					x = ox + f(tok, i++); y = oy + f(tok, i++);
					path.quadTo(x1, y1, x, y);
					// Stored so that a following T can reflect this quadratic control point.
					cx = x1; cy = y1;
					continue;
				}
				case 'A':
					// elliptical arc: drawn as a line to its end point
					i += 5;
					// The five skipped tokens are the radii, the rotation and the two flags; the
					// next two are the arc's end point.
					x = ox + f(tok, i++); y = oy + f(tok, i++);
					path.lineTo(x, y);
					break;
				default:
					i++;
			}
			// After lines and skipped tokens, the remembered control point becomes the current
			// point.
			cx = x; cy = y;
		}
	}

	private static float f(java.util.List<String> tok, int i)
	{
		return Float.parseFloat(tok.get(i));
	}

	/** Fill and stroke of an element, inherited from its parents. */
	private static class Style
	{
		Integer fill = Color.BLACK, stroke;
		float strokeWidth = 1, opacity = 1;

		Style()
		{
		}

		Style(Style parent, XmlPullParser p)
		{
			// Starts from the parent's values. Attributes override them, and then declarations in
			// style override the attributes.
			fill = parent.fill;
			stroke = parent.stroke;
			strokeWidth = parent.strokeWidth;
			opacity = parent.opacity;
			for (int i = 0; i < p.getAttributeCount(); i++)
				set(p.getAttributeName(i), p.getAttributeValue(i));
			String st = p.getAttributeValue(null, "style");
			if (st != null)
				for (String decl : st.split(";"))
				{
					int k = decl.indexOf(':');
					if (k > 0)
						set(decl.substring(0, k).trim(), decl.substring(k + 1).trim());
				}
		}

		private void set(String name, String v)
		{
			// Opacity multiplies down the tree, so 0.5 on a group and 0.5 on its child give 0.25;
			// fill-opacity is folded into the same factor. stroke-width drops trailing unit
			// letters.
			if (name.equals("fill"))
				fill = color(v);
			else if (name.equals("stroke"))
				stroke = color(v);
			else if (name.equals("stroke-width"))
				strokeWidth = Float.parseFloat(v.replaceAll("[a-z]+$", ""));
			else if (name.equals("opacity") || name.equals("fill-opacity"))
				opacity *= Float.parseFloat(v);
		}

		private static Integer color(String v)
		{
			// "none" yields null, which paint takes as no fill or no stroke.
			if (v.equals("none"))
				return null;
			// A three-digit hex color is expanded, so "#f80" becomes "#ff8800"; a value that
			// parseColor rejects becomes black.
			if (v.length() == 4 && v.charAt(0) == '#')
				v = "#" + v.charAt(1) + v.charAt(1) + v.charAt(2) + v.charAt(2) + v.charAt(3) + v.charAt(3);
			try
			{
				return Color.parseColor(v);
			}
			catch (IllegalArgumentException e)
			{
				return Color.BLACK;
			}
		}

		void paint(Canvas c, Path path)
		{
			Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
			// Fill is drawn before stroke, so the outline lies on top. Alpha is the color's alpha
			// times opacity; e.g. 255 x 0.5 gives 127.
			if (fill != null)
			{
				pt.setStyle(Paint.Style.FILL);
				pt.setColor(fill);
				pt.setAlpha((int) (Color.alpha(fill) * opacity));
				c.drawPath(path, pt);
			}
			if (stroke != null)
			{
				pt.setStyle(Paint.Style.STROKE);
				pt.setStrokeWidth(strokeWidth);
				pt.setColor(stroke);
				pt.setAlpha((int) (Color.alpha(stroke) * opacity));
				c.drawPath(path, pt);
			}
		}
	}
}
