/*
 * The constructor reads the whole file through fill, which checks the 100-byte header and walks
 * the records one by one. For each record, readRecord turns every polyline or polygon part into an
 * overlay, converts its points and names and styles it, then appends it to mOverlays. readNext
 * then hands out that list in order. mOverlays is the only state shared between parsing and
 * reading, and it is complete before the first readNext call.
 */
package fendelor.map.overlay.importexport;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Enumeration;

import shared.onyx.io.FileIo;
import shared.onyx.util.VectorNS;

import fendelor.location.ICoordinateConverter;
import fendelor.map.overlay.AOverlay;
import fendelor.map.overlay.LineOverlay;
import fendelor.map.overlay.OverlayCoordinate;
import fendelor.map.overlay.PolygonOverlay;
import fendelor.map.overlay.style.FillStyle;
import fendelor.map.overlay.style.IDrawingStyle;
import fendelor.map.overlay.style.IDrawingStyleDefinitions;
import fendelor.map.overlay.style.LineStyle;

/**
 * Reads an ESRI shapefile (.shp): each part of a polyline becomes a LineOverlay, each ring of a
 * polygon a PolygonOverlay (Z and M variants alike); points and multipoints are skipped. The
 * style is the one named "default" in the style definitions, else a red 2 pixel line.
 * Everything is parsed in the constructor.
 */
public class ShpLoader extends AOverlayReader {
	/**
	 * These are shapefile shape-type codes. Z types (13, 15) and M types (23, 25) reduce to them
	 * through type % 10. Point types (1, 11, 21) and multipoint types (8, 18, 28) reduce to other
	 * values.
	 */
	private static final int ShpPolyLine = 3, ShpPolygon = 5;

	private final VectorNS<AOverlay> mOverlays = new VectorNS<AOverlay>();
	/**
	 * This is created on the first readNext call, and later calls continue from it.
	 */
	private Enumeration<AOverlay> mEnumeration;
	private final IDrawingStyleDefinitions mStyles;
	private final ICoordinateConverter mCoordinateConverter;

	/**
	 * Both factories ignore the raw record they are given.
	 */
	private static final IOverlayFactory LineFactory = new IOverlayFactory() {
		public AOverlay createOverlay(Object originator) {
			return new LineOverlay();
		}
	};
	private static final IOverlayFactory PolygonFactory = new IOverlayFactory() {
		public AOverlay createOverlay(Object originator) {
			return new PolygonOverlay();
		}
	};

	public ShpLoader(IDrawingStyleDefinitions styles, String file, ICoordinateConverter coordinateConverter) throws Exception {
		mStyles = styles;
		mCoordinateConverter = coordinateConverter;
		// Wrapping the stream in a DataInputStream lets fill read the big-endian record headers
		// with readInt.
		new FileIo(file) {
			@Override
			protected void process(InputStream istream, OutputStream os, Object context) throws Exception {
				fill(new DataInputStream(istream));
			}
		}.process();
	}

	private void fill(DataInputStream in) throws Exception {
		byte[] header = new byte[100];
		in.readFully(header);
		if (ByteBuffer.wrap(header).order(ByteOrder.BIG_ENDIAN).getInt(0) != 9994)
			throw new Exception("No shapefile");
		// The file length at offset 24 counts 16-bit words, so the byte length is fileWords * 2.
		// For example, 50 words is 100 bytes, which is just the header, so no record is read.
		int fileWords = ByteBuffer.wrap(header).order(ByteOrder.BIG_ENDIAN).getInt(24);
		int pos = 100;
		// pos counts the bytes consumed so far. The loop runs only while another 8-byte record
		// header still fits.
		while (pos + 8 <= fileWords * 2) {
			in.readInt(); // record number
			// The content length is also counted in 16-bit words.
			int contentBytes = in.readInt() * 2;
			byte[] content = new byte[contentBytes];
			in.readFully(content);
			pos += 8 + contentBytes;
			// Record contents are little-endian, unlike the headers. All later reads use absolute
			// offsets from the start of the content.
			readRecord(ByteBuffer.wrap(content).order(ByteOrder.LITTLE_ENDIAN));
		}
	}

	private void readRecord(ByteBuffer rec) throws Exception {
		int type = rec.getInt(0);
		int baseType = type % 10;
		if (baseType != ShpPolyLine && baseType != ShpPolygon)
			return;
		// The layout is shape type at 0, a 32-byte bounding box at 4, then numParts at 36 and
		// numPoints at 40. After that come the part start indices at 44, followed by 16-byte x/y
		// double pairs. Z and M values after the points are not read.
		int numParts = rec.getInt(36);
		int numPoints = rec.getInt(40);
		int pointsStart = 44 + 4 * numParts;
		for (int part = 0; part < numParts; part++) {
			int from = rec.getInt(44 + 4 * part);
			// A part ends where the next one starts, and the last part ends at numPoints. For
			// example, parts [0, 5] with 9 points give points 0–4 and 5–8.
			int to = part + 1 < numParts ? rec.getInt(44 + 4 * (part + 1)) : numPoints;
			boolean polygon = baseType == ShpPolygon;
			AOverlay ovl = createOverlay(polygon ? PolygonOverlay.class : LineOverlay.class, polygon ? PolygonFactory : LineFactory, rec);
			OverlayCoordinate[] points = new OverlayCoordinate[to - from];
			for (int i = from; i < to; i++) {
				double x = rec.getDouble(pointsStart + 16 * i);
				double y = rec.getDouble(pointsStart + 16 * i + 8);
				if (mCoordinateConverter != null) {
					double[] c = mCoordinateConverter.convertCoordinate(x, y);
					x = c[0];
					y = c[1];
				}
				// x is passed as longitude and y as latitude. The index restarts at 0 for each
				// part, and the altitude is always 0.
				points[i - from] = createOverlayCoordinate(ovl, i - from, i == to - 1, y, x, 0);
			}
			ovl.mPoints = points;
			// The counter runs across all records, because size is taken before adding. So the
			// third part read overall is named "Shape 3".
			ovl.mName = ovl.mInfo = "Shape " + (mOverlays.size() + 1);
			setStyle(ovl);
			mOverlays.addElement(ovl);
		}
	}

	private void setStyle(AOverlay ovl) {
		// The style is copied so that modifyLineStyle does not change the shared definition. The
		// red fallback is also passed through the modifiers.
		IDrawingStyle style = mStyles != null ? mStyles.getStyleByName("default") : null;
		LineStyle line = style != null && style.getLineStyle() != null ? style.getLineStyle().copy() : null;
		if (line == null) {
			line = new LineStyle();
			line.mLineColor = 0xFF0000;
			line.mLineWidth = 2;
		}
		if (mStyles != null)
			mStyles.modifyLineStyle(line);
		if (ovl instanceof LineOverlay) {
			((LineOverlay) ovl).mLineStyle = line;
		} else if (ovl instanceof PolygonOverlay) {
			((PolygonOverlay) ovl).mLineStyle = line;
			// A polygon gets a fill only when the "default" style defines one; otherwise
			// mFillStyle stays null.
			FillStyle fill = style != null && style.getFillStyle() != null ? style.getFillStyle().copy() : null;
			if (fill != null && mStyles != null)
				mStyles.modifyFillStyle(fill);
			((PolygonOverlay) ovl).mFillStyle = fill;
		}
	}

	@Override
	public AOverlay readNext() throws Exception {
		// Once the enumeration is exhausted, every further call returns null.
		if (mEnumeration == null)
			mEnumeration = mOverlays.elements();
		return mEnumeration.hasMoreElements() ? mEnumeration.nextElement() : null;
	}

	/**
	 * There is nothing to release, because all overlays are already in memory.
	 */
	@Override
	public void close() throws Exception {
	}
}
