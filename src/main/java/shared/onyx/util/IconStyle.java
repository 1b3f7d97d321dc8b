/*
 * Describes how an icon image is sized, backed and bordered. A style has a target width and
 * height, one of four background styles, and an optional border that is either fixed pixels or a
 * percentage of the width. withBorder and withSize return modified copies and leave the receiver
 * unchanged.
 */
package shared.onyx.util;

public class IconStyle {
	public enum BackgroundStyle {
		Box, 
		NoBox, 
		NoBoxCenter,
		NoBoxScaleFill
		}
	
	public static class BorderInfo {
		private boolean mRelative; 
		private int mValue;
		
		/**
		 * @param relative else absolut pixel images
		 * @param borderWidth percent or absolut
		 */
		public BorderInfo(boolean relative, int borderWidth) {
			mRelative = relative; mValue = borderWidth; 
		}
		
		public int getBorderAbsolute(int imgWidth) {
			// A relative border is a percentage of the width, truncated by integer division: 5
			// percent of 48 gives 240 / 100 = 2 pixels.
			return mRelative ? mValue * imgWidth / 100 : mValue;
		}
	}
	
	public int mImageWidth;
	public int mImageHeight;
	public BackgroundStyle mBackground;
	private BorderInfo mBorderInfo;
	
	public IconStyle(int imageWidth, int imageHeight, BackgroundStyle backgroundStyle) {
		this(imageWidth, imageHeight, backgroundStyle, null);
	}

	public IconStyle(int imageWidth, int imageHeight, BackgroundStyle backgroundStyle, BorderInfo border) {
		// Ungerade Größen auf gerade aufrunden
		mImageWidth = imageWidth % 2 + imageWidth;
		// Worked values: 31 gives 31 % 2 + 31 = 32, 32 stays 32, and -3 gives -1 + -3 = -4, so
		// negative odd sizes move further from zero.
		mImageHeight = imageHeight % 2 + imageHeight;
		mBackground = backgroundStyle;
		mBorderInfo = border;
	}
	
	/**
	 * Zero when no border is set; a relative border is always taken from mImageWidth, never from
	 * the height.
	 */
	public int getBorder() {
		return mBorderInfo != null ? mBorderInfo.getBorderAbsolute(mImageWidth) : 0;
	}
	
	public IconStyle withBorder(BorderInfo borderInfo) {
		IconStyle ret = cloneStyle();
		ret.mBorderInfo = borderInfo;
		return ret;
	}

	/**
	 * Assigns width and height after cloning, so unlike the constructor it does not round odd
	 * values: withSize(15, 15) keeps 15. Copies share the same BorderInfo instance.
	 */
	public IconStyle withSize(int width, int height) {
		IconStyle ret = cloneStyle();
		ret.mImageWidth = width;
		ret.mImageHeight = height;
		return ret;
	}
	
	private IconStyle cloneStyle() {
		return new IconStyle(mImageWidth, mImageHeight, mBackground, mBorderInfo);
	}
	
	public String toString() {
		return "IconStyle@" + hashCode();
	}
}
