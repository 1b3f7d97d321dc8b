package fendelor.track.tour;

import java.util.Hashtable;

/**
 * Changes the HTML that TourUnpacker makes from a tour description. A method returning true lets
 * the unpacker do its default for the item; beginDocument/endDocument return true when they
 * wrote the document's start/end themselves.
 */
public interface ITourUnpackerFilter
{
	/** Before a start tag is written; the attributes in tag may be changed. */
	boolean filterStartTagBefore(String tagname, Hashtable tag, StringRenderTarget sb) throws Exception;

	/** After a start tag was written (tagname already translated, e.g. "br" for "cr"). */
	void filterStartTagAfter(String tagname, Hashtable tag, StringRenderTarget sb) throws Exception;

	boolean filterEndTag(String tagname, StringRenderTarget sb) throws Exception;

	boolean filterTextFound(String txt, StringRenderTarget sb) throws Exception;

	/** @return true if the line is to be parsed */
	boolean filterLine(String line, XmlLineParser parser, StringRenderTarget sb) throws Exception;

	boolean beginDocument(XmlLineParser parser, StringRenderTarget sb) throws Exception;

	boolean endDocument(XmlLineParser parser, StringRenderTarget sb) throws Exception;
}
