/*
 * Reads the overlays of several files once and draws them onto map tile images. The constructor
 * keeps every overlay with points together with its latitude/longitude box in two lists that stay
 * index-aligned. postProcess then works out the geographic area of one tile, picks the overlays
 * whose box meets it and draws each into the tile image. The visibility flag and the boxes also
 * drive the zoom hint and the show/hide switch.
 */
package fendelor.map.overlay;


import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import onyx.gui.GraphicsEx;
import onyx.gui.Path;

import shared.onyx.location.Coordinate;
import shared.onyx.map.IMapDescriptor;
import shared.onyx.util.Log;
import shared.onyx.util.VectorNS;

import fendelor.map.ITiledMapPostprocessor;
import fendelor.map.MapDescriptor;
import fendelor.map.overlay.importexport.IOverlayReader;
import fendelor.map.overlay.importexport.OverlayReaderFactory;
import fendelor.map.overlay.importexport.OverlayReaderUtil;

/**
 * Draws the overlays of the given files into every map tile they touch. A file that cannot be
 * read is logged and left out.
 */
public class OverlayTiledMapPostprocessor implements ITiledMapPostprocessor {
	private final VectorNS<AOverlay> mOverlays = new VectorNS<AOverlay>();
	/**
	 * Per overlay: latMin, latMax, lonMin, lonMax.
	 */
	private final VectorNS<double[]> mBounds = new VectorNS<double[]>();
	private boolean mVisible = true;

	public OverlayTiledMapPostprocessor(String[] fullFileNames) throws Exception {
		for (String file : fullFileNames) {
			try {
				IOverlayReader reader = OverlayReaderFactory.createOverlayReader(file, null, false);
				// A file type without a reader is logged and skipped; the other files are still
				// read.
				if (reader == null) {
					Log.logErrorNoUi("No overlay reader for \"" + file + "\"");
					continue;
				}
				VectorNS<AOverlay> read;
				// The reader is closed in finally, so it is released even when reading throws.
				try {
					read = OverlayReaderUtil.getAllOverlaysFromReader(reader, null);
				} finally {
					reader.close();
				}
				// Overlays without points are dropped, because draw starts at the first point and
				// their box would stay inverted.
				for (AOverlay ovl : read)
					if (ovl.mPoints != null && ovl.mPoints.length > 0) {
						mOverlays.addElement(ovl);
						mBounds.addElement(bounds(ovl));
					}
			} catch (Exception e) {
				Log.logErrorNoUi("Reading overlay \"" + file + "\" failed", e);
			}
		}
	}

	private static double[] bounds(AOverlay ovl) {
		// Starts inverted (min 90, max -90, and likewise for longitude), so the first point sets
		// both ends.
		double[] b = { 90, -90, 180, -180 };
		for (OverlayCoordinate c : ovl.mPoints) {
			b[0] = Math.min(b[0], c.mWorldPos.getLatitude());
			b[1] = Math.max(b[1], c.mWorldPos.getLatitude());
			b[2] = Math.min(b[2], c.mWorldPos.getLongitude());
			b[3] = Math.max(b[3], c.mWorldPos.getLongitude());
		}
		return b;
	}

	public VectorNS<AOverlay> getOverlays() {
		return mOverlays;
	}

	@Override
	public Image postProcess(IMapDescriptor mdi, float scale, int col, int row, Image srcImage) throws Exception {
		if (!mVisible || srcImage == null || mOverlays.size() == 0 || !(mdi instanceof MapDescriptor))
			return srcImage;
		MapDescriptor md = (MapDescriptor) mdi;
		MapDescriptor.Details d = md.getDetail();
		// col and row count from 1, as TileImageMaker's do
		int x0 = (col - 1) * d.mTiledWidth, y0 = (row - 1) * d.mTiledHeight;
		// Scales map pixels to image pixels when the decoded image differs in size from the tile,
		// e.g. a 512 pixel image of a 256 pixel tile gives f = 2.
		float f = d.mTiledWidth > 0 ? srcImage.getWidth() / (float) d.mTiledWidth : 1;
		// tile corners, widened by a quarter tile for line widths, texts and shapes around a point
		Coordinate tl = md.toCoordinate(x0 - d.mTiledWidth / 4, y0 - d.mTiledHeight / 4);
		Coordinate br = md.toCoordinate(x0 + d.mTiledWidth * 5 / 4, y0 + d.mTiledHeight * 5 / 4);
		if (tl == null || br == null)
			return srcImage;
		// Min and max are taken because the top-left corner usually has the larger latitude.
		double latMin = Math.min(tl.getLatitude(), br.getLatitude()), latMax = Math.max(tl.getLatitude(), br.getLatitude());
		double lonMin = Math.min(tl.getLongitude(), br.getLongitude()), lonMax = Math.max(tl.getLongitude(), br.getLongitude());
		Graphics g = null;
		for (int i = 0; i < mOverlays.size(); i++) {
			double[] b = mBounds.elementAt(i);
			// The boxes don't overlap, so nothing of this overlay can reach the tile.
			if (b[1] < latMin || b[0] > latMax || b[3] < lonMin || b[2] > lonMax)
				continue;
			// The Graphics is fetched only when at least one overlay touches the tile.
			if (g == null)
				g = srcImage.getGraphics();
			draw(g, md, mOverlays.elementAt(i), x0, y0, f);
		}
		return srcImage;
	}

	private static void draw(Graphics g, MapDescriptor md, AOverlay ovl, int x0, int y0, float f) {
		float[][] pts = new float[ovl.mPoints.length][];
		for (int i = 0; i < pts.length; i++) {
			int[] xy = md.toXyPoint(ovl.mPoints[i].mWorldPos);
			// Makes each point relative to the tile's top-left corner, then scales it to the
			// image.
			pts[i] = new float[] { (xy[0] - x0) * f, (xy[1] - y0) * f };
		}
		// Text, rectangles and ellipses are anchored at their first point.
		int x = (int) pts[0][0], y = (int) pts[0][1];
		if (ovl instanceof TextOverlay) {
			TextOverlay t = (TextOverlay) ovl;
			// The mask drops the alpha byte and keeps only the RGB part for setColor.
			g.setColor(t.mColor & 0xFFFFFF);
			// the angle counts counter-clockwise, the canvas turns clockwise
			g.drawString(t.mText, Math.max(1, (int) (t.mTextSize * f)), x, y, -t.mAngle, Graphics.BOTTOM | Graphics.LEFT);
			return;
		}
		boolean closed = ovl instanceof PolygonOverlay;
		if (ovl instanceof RectangleOverlay || ovl instanceof EllipseOverlay) {
			// Width and height are in map pixels and are scaled like the points; the shape is
			// centred on the anchor.
			int w = (int) ((ovl instanceof RectangleOverlay ? ((RectangleOverlay) ovl).mWidth : ((EllipseOverlay) ovl).mWidth) * f);
			int h = (int) ((ovl instanceof RectangleOverlay ? ((RectangleOverlay) ovl).mHeight : ((EllipseOverlay) ovl).mHeight) * f);
			boolean rect = ovl instanceof RectangleOverlay;
			if (ovl.getFillStyle() != null) {
				g.setColor(ovl.getFillStyle().mFillColor & 0xFFFFFF);
				if (rect)
					g.fillRect(x - w / 2, y - h / 2, w, h);
				else
					g.fillArc(x - w / 2, y - h / 2, w, h, 0, 360);
			}
			if (ovl.getLineStyle() != null) {
				g.setColor(ovl.getLineStyle().mLineColor & 0xFFFFFF);
				// The old pen size is put back after drawing, so later overlays and callers keep
				// it.
				int old = GraphicsEx.setPenSize(g, Math.max(1, (int) (ovl.getLineStyle().mLineWidth * f)));
				if (rect)
					g.drawRect(x - w / 2, y - h / 2, w, h);
				else
					g.drawArc(x - w / 2, y - h / 2, w, h, 0, 360);
				GraphicsEx.setPenSize(g, old);
			}
			return;
		}
		Path path = new Path();
		path.moveTo(pts[0][0], pts[0][1]);
		for (int i = 1; i < pts.length; i++)
			path.lineTo(pts[i][0], pts[i][1]);
		// Only polygons are closed and filled; line overlays are only stroked as open paths.
		if (closed) {
			path.closePath();
			if (ovl.getFillStyle() != null) {
				g.setColor(ovl.getFillStyle().mFillColor & 0xFFFFFF);
				path.fill(g);
			}
		}
		if (ovl.getLineStyle() != null) {
			g.setColor(ovl.getLineStyle().mLineColor & 0xFFFFFF);
			int old = GraphicsEx.setPenSize(g, Math.max(1, (int) (ovl.getLineStyle().mLineWidth * f)));
			path.draw(g);
			GraphicsEx.setPenSize(g, old);
		}
	}

	/**
	 * The OSM zoom at which the smallest overlay spans about one 256 pixel tile (0..18).
	 */
	@Override
	public int getMostDetailedOsmZoom() {
		double minExtent = 360;
		// Extents are kept at least 1e-6 so a single-point overlay doesn't divide by zero; with no
		// overlays minExtent stays 360 and zoom 0 results.
		for (double[] b : mBounds)
			minExtent = Math.min(minExtent, Math.max(Math.max(b[1] - b[0], b[3] - b[2]), 1e-6));
		// Example: a smallest extent of 0.7 degrees gives log2(360 / 0.7) ≈ 9.006, floored to zoom
		// 9.
		int zoom = (int) Math.floor(Math.log(360 / minExtent) / Math.log(2));
		return Math.max(0, Math.min(18, zoom));
	}

	@Override
	public boolean areRasterOverlaysVisible() {
		return mVisible;
	}

	@Override
	public void setRasterOverlaysVisible(boolean yes) {
		// While false, postProcess hands every tile back unchanged.
		mVisible = yes;
	}
}
