/*
 * Reads sample overlay files into overlay objects and checks their points, texts and resolved
 * styles. Each file is copied from the /overlay resources into a temporary folder, with its style
 * file beside it where a test needs styles. Readers come from OverlayReaderFactory by file URL, or
 * from an OvlLoader built directly when a coordinate converter is passed. One test writes the read
 * overlays back to .ovl and reads them again.
 */
package fendelor.map.overlay.importexport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shared.onyx.util.VectorNS;

import fendelor.map.overlay.AOverlay;
import fendelor.map.overlay.EllipseOverlay;
import fendelor.map.overlay.LineOverlay;
import fendelor.map.overlay.PolygonOverlay;
import fendelor.map.overlay.TextOverlay;
import fendelor.map.overlay.style.DrawingStyleDefinitions;

/**
 * Overlay files read into overlays with their styles (.ovl, .oeamtc.xml, .shp, each with the style
 * file beside it), and .ovl written back.
 */
@RunWith(RobolectricTestRunner.class)
public class OvlOverlayTest {
	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	/**
	 * Keeps the resource name in the temporary root, so a style file copied with the same helper
	 * lands beside its overlay file.
	 */
	private File copy(String name) throws Exception {
		File f = new File(mTmp.getRoot(), name);
		try (InputStream in = getClass().getResourceAsStream("/overlay/" + name)) {
			Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return f;
	}

	/**
	 * Collects every overlay the reader yields, with null as the second argument, then closes the
	 * reader.
	 */
	private static VectorNS<AOverlay> read(IOverlayReader reader) throws Exception {
		VectorNS<AOverlay> ret = OverlayReaderUtil.getAllOverlaysFromReader(reader, null);
		reader.close();
		return ret;
	}

	@Test
	public void ovlReadWithStylesAndWrittenBack() throws Exception {
		File ovl = copy("sample.ovl");
		// Only copied so it sits beside sample.ovl; the styles asserted below come from it.
		copy("sample.style.mf");
		VectorNS<AOverlay> overlays = read(OverlayReaderFactory.createOverlayReader("file://" + ovl.getPath(), null, false));
		// Four overlays in file order: line, polygon, text, ellipse.
		assertEquals(4, overlays.size());

		LineOverlay line = (LineOverlay) overlays.elementAt(0);
		assertEquals(3, line.mPoints.length);
		assertEquals(48.21, line.mPoints[1].mWorldPos.getLatitude(), 1e-9);
		assertEquals(16.35, line.mPoints[1].mWorldPos.getLongitude(), 1e-9);
		assertEquals(0xFF0000, line.mLineStyle.mLineColor); // palette 1 from the defaults
		assertEquals(10, line.mLineStyle.mLineWidth); // Size 105 = 5, doubled by the style file's modifier

		PolygonOverlay lake = (PolygonOverlay) overlays.elementAt(1);
		assertEquals("lake", lake.mId);
		assertEquals("Symbol 2", lake.mName);
		assertEquals(0x00AA00, lake.mLineStyle.mLineColor); // Color3 of the style file
		assertEquals(4, lake.mLineStyle.mLineWidth);
		assertEquals(0x80CCFFCC, lake.mFillStyle.mFillColor); // fill of Color3 with the modifier's alpha

		TextOverlay text = (TextOverlay) overlays.elementAt(2);
		assertEquals("H\u00fctte", text.mText);
		assertEquals(30, text.mTextSize, 0);
		assertEquals(45, text.mAngle);
		assertEquals(48.22, text.mPoints[0].mWorldPos.getLatitude(), 1e-9);

		EllipseOverlay ellipse = (EllipseOverlay) overlays.elementAt(3);
		assertEquals(30, ellipse.mWidth);
		assertEquals(12, ellipse.mHeight);
		assertEquals(0x00FF00, ellipse.mLineStyle.mLineColor);
		assertNull(ellipse.mFillStyle); // Area=1

		// Every read overlay goes through one factory writer, which is closed before the file is
		// read again.
		File out = new File(mTmp.getRoot(), "out.ovl");
		IOverlayWriter writer = OverlayWriterFactory.createOverlayWriter(out.getPath());
		for (AOverlay o : overlays)
			writer.writeOverlay(o);
		writer.close();

		// Read back with fresh style definitions and no converter; colour, width, coordinates, id,
		// fill, text, angle and ellipse size must survive the round trip.
		VectorNS<AOverlay> back = read(new OvlLoader(new DrawingStyleDefinitions(), "file://" + out.getPath(), null));
		assertEquals(4, back.size());
		assertTrue(back.elementAt(0) instanceof LineOverlay);
		assertEquals(0xFF0000, ((LineOverlay) back.elementAt(0)).mLineStyle.mLineColor);
		assertEquals(10, ((LineOverlay) back.elementAt(0)).mLineStyle.mLineWidth);
		assertEquals(16.40, back.elementAt(0).mPoints[2].mWorldPos.getLongitude(), 1e-9);
		assertEquals("lake", back.elementAt(1).mId);
		assertTrue(((PolygonOverlay) back.elementAt(1)).mFillStyle != null);
		TextOverlay textBack = (TextOverlay) back.elementAt(2);
		assertEquals("H\u00fctte", textBack.mText);
		assertEquals(45, textBack.mAngle);
		EllipseOverlay ellipseBack = (EllipseOverlay) back.elementAt(3);
		assertEquals(30, ellipseBack.mWidth);
		assertEquals(16.36, ellipseBack.mPoints[0].mWorldPos.getLongitude(), 1e-9);
	}

	@Test
	public void singlePointOverlaysGoThroughTheCoordinateConverter() throws Exception {
		File ovl = copy("sample.ovl");
		// The converter shifts longitude by +1 and latitude by +2: 16.35 becomes 17.35, 48.22
		// becomes 50.22 and 16.36 becomes 17.36.
		VectorNS<AOverlay> overlays = read(new OvlLoader(new DrawingStyleDefinitions(), "file://" + ovl.getPath(), new fendelor.location.ICoordinateConverter() {
			public double[] convertCoordinate(double lon, double lat) {
				return new double[] { lon + 1, lat + 2 };
			}
		}));
		assertEquals(17.35, overlays.elementAt(0).mPoints[1].mWorldPos.getLongitude(), 1e-9);
		assertEquals(50.22, overlays.elementAt(2).mPoints[0].mWorldPos.getLatitude(), 1e-9);
		assertEquals(17.36, overlays.elementAt(3).mPoints[0].mWorldPos.getLongitude(), 1e-9);
	}

	@Test
	public void oeamtcAndShapeFilesReadThroughTheFactory() throws Exception {
		File xml = copy("route.oeamtc.xml");
		// The route's line colour is looked up in this style file by object type.
		copy("route.oeamtc.style.mf");
		VectorNS<AOverlay> route = read(OverlayReaderFactory.createOverlayReader("file://" + xml.getPath(), null, false));
		assertEquals(1, route.size());
		LineOverlay line = (LineOverlay) route.elementAt(0);
		assertEquals("Murweg", line.mInfo);
		assertEquals(3, line.mPoints.length);
		assertEquals(15.45, line.mPoints[2].mWorldPos.getLongitude(), 1e-9);
		assertEquals(0x0000FF, line.mLineStyle.mLineColor); // style of the object type "Wanderweg"

		// No style file is copied for the shape file.
		File shp = copy("lines.shp");
		VectorNS<AOverlay> shapes = read(OverlayReaderFactory.createOverlayReader("file://" + shp.getPath(), null, false));
		assertEquals(3, shapes.size()); // two polyline parts and one polygon ring; the point is skipped
		assertEquals(2, shapes.elementAt(0).mPoints.length);
		assertEquals(3, shapes.elementAt(1).mPoints.length);
		assertEquals(47.25, shapes.elementAt(1).mPoints[1].mWorldPos.getLatitude(), 1e-9);
		assertTrue(shapes.elementAt(2) instanceof PolygonOverlay);
		assertEquals(16.1, shapes.elementAt(2).mPoints[1].mWorldPos.getLongitude(), 1e-9);
	}

	/**
	 * Any exception passes.
	 */
	@Test(expected = Exception.class)
	public void missingSymbolSectionFailsTheFile() throws Exception {
		File f = new File(mTmp.getRoot(), "broken.ovl");
		// The header announces two symbols but only the section for the first follows;
		// constructing the loader alone must throw.
		Files.write(f.toPath(), "[Overlay]\nSymbols=2\n[Symbol 1]\nTyp=3\n".getBytes("ISO-8859-1"));
		new OvlLoader(new DrawingStyleDefinitions(), "file://" + f.getPath(), null);
	}
}
