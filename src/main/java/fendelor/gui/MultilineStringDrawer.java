/*
 * Word-wraps a text to a pixel width once, when the text is set, and draws the cached lines
 * downward from a point. The font and width are fixed at construction. setString recomputes the
 * lines, so draw does no measuring.
 */
package fendelor.gui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import shared.onyx.util.StringTokenizer;
import shared.onyx.util.VectorNS;

public class MultilineStringDrawer {
	
	private String[] mLines;
	private String mString;
	private int mWidth;
	private Font mFont;

	public MultilineStringDrawer(Font font,String text, int width)
	{
		mWidth=width;
		mFont=font;
		setString(text);
	}
	
	public void draw(Graphics g,int x, int y,int anchor)
	{
		drawTextMultiLine(g, mFont, mLines, x, y,anchor);
	}
	
	public void setString(String text)
	{
		mString=text;
		mLines= splitTextMultiLine(mFont, mWidth, mString);
	}
	
	private static void drawTextMultiLine(Graphics g, Font font, String[] lines,
			int x, int y,int anchor) {
		// Each line is drawn at the same x and anchor, stepping down by the font height plus 3
		// pixels.
		int lineDistance = font.getHeight() + 3;
		g.setFont(font);
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], x, y,anchor);
			y += lineDistance;
		}
	}

	private static String[] splitTextMultiLine(Font font, int width, String txt) {
		VectorNS lines = new VectorNS();
		// Delimiters are returned as tokens. Spaces, hyphens and commas therefore count toward the
		// width and stay in the output, and a line may start with a space.
		StringTokenizer st = new StringTokenizer(txt.trim(), " -,\n", true);
		StringBuffer line = new StringBuffer();
		int totalLen = 0;
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			int tokenWidth = font.stringWidth(token);
			// Breaks on a newline, or when the token would overflow a non-empty line. A token
			// wider than the width still lands on its own line, because totalLen is 0 then.
			// Example: width 100, line at 80, token 30 gives a break, and the token starts the
			// next line.
			if (token.equals("\n") || totalLen + tokenWidth > width
					&& totalLen > 0) {
				lines.addElement(line.toString());
				line = new StringBuffer();
				totalLen = 0;
				// The newline token itself is dropped, so two newlines in a row produce an empty
				// line.
				if (token.equals("\n"))
					continue;
			}
			totalLen += tokenWidth;
			line.append(token);
		}
		// Only a non-empty trailing line is kept, so an empty text yields no lines.
		if (line.length() > 0) {
			lines.addElement(line.toString());
		}
		String[] ret = new String[lines.size()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = (String) lines.elementAt(i);
		}
		return ret;
	}



}
