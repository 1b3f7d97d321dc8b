/*
 * Tests three parts of tour handling against the tour.pk test resource. The first unpacks the
 * package into one HTML string and extracted pictures, the second reads a list item's header from
 * the track file inside the package, and the third drives the streaming XML line parser. The
 * unpacker runs twice: first it writes pictures into a temporary folder, then it runs with a
 * Base64 encoder set and embeds them inline.
 */
package fendelor.track.tour;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shared.onyx.io.FileDB;
import shared.onyx.track.TrackFileTest;
import shared.onyx.util.IBase64Encoder;

/** T12: tour.pk (tour.trk naming tour.html, and img/a.png) unpacked to HTML. */
@RunWith(RobolectricTestRunner.class)
public class TourUnpackerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit runs this after every test, including a failing one, so FileDB's static reset always
	 * happens.
	 */
	@After
	public void clear()
	{
		FileDB.clear();
	}

	@Test
	public void tourPackageIsUnpackedToHtmlAndPictures() throws Exception
	{
		String pk = "file://" + TrackFileTest.res("tour.pk");
		File dest = tmp.newFolder("out");
		// With embedding off, the info.html link points back into the package path. The picture is
		// referenced by its relative path and written under dest.
		String html = new TourUnpacker(null, null).unpack(pk, dest.getPath(), false);
		assertEquals(TourDescriptionModifierIPhone.HEAD
			+ "<h1>Alpinetour</h1><br>\n"
			+ "<p>Start <a href=\"" + pk + "/info.html\">info</a></p>\n"
			+ "<img src=\"img/a.png\"><br>\n"
			+ TourDescriptionModifierIPhone.FOOT, html);
		// The length check confirms that img/a.png was written out whole under the destination
		// folder.
		assertEquals(69, new File(dest, "img/a.png").length());

		TourUnpacker embedding = new TourUnpacker(null, null);
		// An encoder is supplied because the embedding run turns picture bytes into Base64 text.
		embedding.setBase64Encoder(new IBase64Encoder()
		{
			public String convertToBase64String(byte[] data)
			{
				return java.util.Base64.getEncoder().encodeToString(data);
			}

			public byte[] convertFromBase64String(String s)
			{
				return java.util.Base64.getDecoder().decode(s);
			}
		});
		// With true, the img src becomes a data URI, so only its prefix is compared. The same dest
		// folder is reused.
		assertTrue(embedding.unpack(pk, dest.getPath(), true).contains("<img src=\"data:image/png;base64,iVBORw0KGgo"));
	}

	@Test
	public void tourListItemReadsTheTourHeader()
	{
		// The URL goes through the package file into the tour.trk entry inside it.
		TrackItem item = new TrackItem("file://" + TrackFileTest.res("tour.pk") + "/tour.trk");
		assertEquals("Alpine tour", item.mName);
		assertEquals(2, item.mExperience);
		assertEquals(" 12.5 km hiking", item.toString());
	}

	@Test
	public void linesAreParsedAcrossTagsAndLines() throws Exception
	{
		final StringBuilder sb = new StringBuilder();
		// Each callback appends to sb, and wrapping the attributes in a TreeMap sorts them so the
		// output order is stable.
		XmlLineParser p = new XmlLineParser()
		{
			protected void onStartTag(String name, java.util.Hashtable tag) { sb.append('<').append(name).append(new java.util.TreeMap(tag)).append('>'); }
			protected void onEndTag(String name) { sb.append("</").append(name).append('>'); }
			protected void onTextFound(String txt) { sb.append(txt); }
		};
		// The input is split inside the IMG tag, so the parser must carry the partial tag over to
		// the next load. The XML comment is dropped and tag names come out lower-case. Quoted and
		// unquoted attribute values are both read, and the self-closing tag also yields an end
		// tag.
		p.load("a<!-- x --><IMG src='p.png'");
		p.load(" alt=b/>c</P>");
		assertEquals("a<img{alt=b, src=p.png}></img>c</p>", sb.toString());
	}
}
