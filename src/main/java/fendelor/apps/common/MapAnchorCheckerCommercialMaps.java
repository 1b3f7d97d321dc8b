/*
 * Decides, for a map with a licensed content id, whether a pixel anchor may be shown. The
 * constructor converts each matching licence's bounding box into a pixel rectangle on the map
 * once. isMapAnchorValid then grants anchors inside any rectangle and falls back to overview zoom
 * levels and demo mode. getInfoText names the licensed products, and a licence with no box covers
 * the whole map.
 */
package fendelor.apps.common;

import shared.onyx.lang.StringTable;
import shared.onyx.location.BoundingBox;
import shared.onyx.location.Coordinate;
import shared.onyx.map.IMapDescriptor;

import fendelor.license.ILicense;
import fendelor.license.ILicenseManager;
import fendelor.license.product.ProductManager;

class MapAnchorCheckerCommercialMaps extends AMapAnchorChecker {
	/**
	 * Pixel bounds, inclusive on all sides, with the product name shown in the info text.
	 */
	class Rectangle {
		public int mMinX;
		public int mMinY;
		public int mMaxX;
		public int mMaxY;
		public String mProductName;
		public Rectangle(int minx, int miny, int maxx, int maxy, String name) {
			mMinX = minx;
			mMinY = miny;
			mMaxX = maxx;
			mMaxY = maxy;
			mProductName = name;
		}
	}
	
	private boolean mDemoModeDisabled;
	private boolean mShouldBlockOverviewMapLevels;

	private Rectangle[] Rectangles;
	
	public MapAnchorCheckerCommercialMaps(ILicenseManager licMgr, IMapDescriptor map) throws Exception {
		if (map != null) {
			mDemoModeDisabled = map.shouldDisableDemoMode();
			mShouldBlockOverviewMapLevels = map.shouldBlockOverviewMapLevels();
		}
		
		// Licences are looked up by the map's content id; a null result leaves an empty array, so
		// every anchor then depends on zoom level and demo mode alone.
		ILicense[] licenses = licMgr.findLicenseMulti(map.getContentId().mContentId);
		if (licenses != null) {
			Rectangles = new Rectangle[licenses.length];
			for (int i = 0; i < licenses.length; i++) {
				ILicense lic = licenses[i];
				BoundingBox box = lic.getBoundingBox();
				if (box == null) {
					// A licence without a box replaces all rectangles with one spanning pixels 0
					// to 2000000000, and the loop stops, so licences after it add nothing.
					Rectangles = new Rectangle[] {new Rectangle(0, 0, 2000000000,
							                                     2000000000,
							                                     ProductManager.me().getProductForLicense(lic).mName)};
					return;
				}

				// widen the license box in latitude before converting it to pixels
				final double latdelta = 0.23;
				Coordinate tl = new Coordinate(box.getTopLeft().getLatitude() + latdelta, box.getTopLeft().getLongitude(), 0);
				Coordinate br = new Coordinate(box.getBottomRight().getLatitude() - latdelta, box.getBottomRight().getLongitude(), 0);
				int[] topleftPixel = map.toXyPoint(tl, null);
				int[] bottomrightPixel = map.toXyPoint(br, null);
												
				// integer Überlauf
				if (bottomrightPixel[0] < topleftPixel[0] || bottomrightPixel[1] < topleftPixel[1]) {
					bottomrightPixel[0] = 2000000000;
					bottomrightPixel[1] = 2000000000;
				}

				Rectangles[i] = new Rectangle(topleftPixel[0], topleftPixel[1], bottomrightPixel[0], bottomrightPixel[1], ProductManager.me().getProductForLicense(lic).mName);
			}
		} else {
			Rectangles = new Rectangle[0];
		}
	}
	
	@Override public PermissionState isMapAnchorValid(boolean demoMode, IMapDescriptor map, int zoomlevelIdx, int anchorx, int anchory)
	{
		for (int i = 0; i < Rectangles.length; i++) {
			Rectangle rec =  Rectangles[i];
			if (rec.mMinX   <= anchorx
					&& anchorx <= rec.mMaxX
					&&  rec.mMinY  <= anchory
					&& anchory <= rec.mMaxY) {
				return PermissionState.Granted;
			}
		}
		
		// Overview levels are granted unless they are blocked
		if (!mShouldBlockOverviewMapLevels) {
		    final int lowestZoomLevelIdx = 4;
	        if (zoomlevelIdx >= lowestZoomLevelIdx) {
	            return PermissionState.Granted;
	        }
		}
        
        
		if (demoMode && !mDemoModeDisabled) {
            return PermissionState.TemporaryGranted;
		}
		
		return PermissionState.NotGranted;
	}

	@Override public String getInfoText() {
		String info = StringTable.mMissingMapLicense;
		if (Rectangles.length > 0) {
			if (Rectangles.length == 1) {
				info = StringTable.mOutOfValidArea;
			} else {
				info = StringTable.mOutOfValidAreaPl;
			}
			// Product names are appended directly after the message, one after another.
			for (int i = 0; i < Rectangles.length; i++) {
				info += Rectangles[i].mProductName;
			}
		}
		return info;
	}

}
