package fendelor.track.tour;

import java.util.Hashtable;

/**
 * Default tour filter: makes the description fit a phone screen. The document gets a viewport
 * and a style sheet, and pictures are scaled down to the screen width; the rest is written as
 * the unpacker does by default.
 */
public class TourDescriptionModifierIPhone implements ITourUnpackerFilter
{
	static final String HEAD = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
		+ "<style>body{font-family:sans-serif;margin:4px}img{max-width:100%;height:auto}</style></head><body>";
	static final String FOOT = "</body></html>";

	public boolean filterStartTagBefore(String tagname, Hashtable tag, StringRenderTarget sb)
	{
		if (tagname.equals("img"))
		{
			tag.remove("width");
			tag.remove("height");
		}
		return true;
	}

	public void filterStartTagAfter(String tagname, Hashtable tag, StringRenderTarget sb)
	{
	}

	public boolean filterEndTag(String tagname, StringRenderTarget sb)
	{
		return true;
	}

	public boolean filterTextFound(String txt, StringRenderTarget sb)
	{
		return true;
	}

	public boolean filterLine(String line, XmlLineParser parser, StringRenderTarget sb)
	{
		return true;
	}

	public boolean beginDocument(XmlLineParser parser, StringRenderTarget sb)
	{
		sb.append(HEAD);
		return true;
	}

	public boolean endDocument(XmlLineParser parser, StringRenderTarget sb)
	{
		sb.append(FOOT);
		return true;
	}
}
