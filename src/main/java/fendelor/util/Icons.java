package fendelor.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import onyx.platform.Platform;
import onyx.resource.ResourceHelper;

import shared.onyx.svg.SVG;
import shared.onyx.util.IconState;
import shared.onyx.util.IconStyle;
import shared.onyx.util.IconStyleSet;
import shared.onyx.util.Log;

/**
 * Icons by file name, drawn in a style (size, background box, border) and a state (background and
 * colour). The files are the app's assets under icons/ (or the class path resource /icons/, or a
 * drawable of that name): *.svg are rendered by SVG at the style's size, *.png are decoded.
 * Rendered icons are cached.
 */
public class Icons {
	private static final String ICON_DIR = "icons/";

	/** The styles of the current screen size. */
	public static IconStyleSet mIconStyleSet = createStyleSet();

	private static Hashtable mCache = new Hashtable();

	private static IconStyleSet createStyleSet() {
		try {
			return Platform.Instance.getIconStyleSet();
		} catch (Throwable t) {
			// no screen yet (e.g. before the activity exists): sizes of a 48 px icon
			return IconStyleSet.create(56, 44, 32, 32, 48, 1.0);
		}
	}

	/**
	 * Computes the styles again for the current screen (after a rotation or resize) and drops the
	 * cached icons.
	 */
	public static void init() {
		mIconStyleSet = createStyleSet();
		mCache.clear();
	}

	/**
	 * @return the file's bytes, or null if there is no such icon
	 */
	public static byte[] getIconFileBytes(String name) {
		InputStream in = null;
		try {
			in = openIcon(name);
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The icon from the assets (class path), else the drawable of the same name (without ending).
	 */
	private static InputStream openIcon(String name) {
		if (name == null) {
			return null;
		}
		InputStream in = ResourceHelper.getNoneSizedResourceAsStream(ICON_DIR + name);
		Context c = MIDlet.getContext();
		if (in == null && c != null) {
			int dot = name.lastIndexOf('.');
			int id = c.getResources().getIdentifier(dot > 0 ? name.substring(0, dot) : name, "drawable", c.getPackageName());
			if (id != 0) {
				in = c.getResources().openRawResource(id);
			}
		}
		return in;
	}

	private static boolean isSvg(String name) {
		return name.toLowerCase().endsWith(".svg");
	}

	/**
	 * The icon file drawn into a w x h bitmap (svg rendered, png scaled); null if missing.
	 */
	private static Bitmap renderFile(String name, int w, int h) {
		byte[] data = getIconFileBytes(name);
		if (data == null || w <= 0 || h <= 0) {
			return null;
		}
		try {
			if (isSvg(name)) {
				return SVG.render(data, w, h);
			}
			Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (b != null && (b.getWidth() != w || b.getHeight() != h)) {
				b = Bitmap.createScaledBitmap(b, w, h, true);
			}
			return b;
		} catch (Exception e) {
			Log.logErrorNoUi("Icons.render " + name, e);
			return null;
		}
	}

	private static int parseColor(String hex) {
		return 0xFF000000 | Integer.parseInt(hex.substring(1), 16);
	}

	/**
	 * The icon in a style and state; null if the file does not exist.
	 */
	public static Image getIcon(IconStyle style, IconState state, String name) {
		if (name == null || style == null) {
			return null;
		}
		if (state == null) {
			state = IconState.Default;
		}
		String key = name + "|" + style.mImageWidth + "x" + style.mImageHeight + "|" + style.mBackground + "|"
				+ style.getBorder() + "|" + state.getBackground() + "|" + state.getDstColor();
		Image ret = (Image) mCache.get(key);
		if (ret != null) {
			return ret;
		}
		int w = style.mImageWidth;
		int h = style.mImageHeight;
		int border = style.getBorder();
		boolean box = style.mBackground == IconStyle.BackgroundStyle.Box;
		// a boxed icon sits inside its background with a margin
		int inset = border + (box ? w / 8 : 0);
		int iw = w - 2 * inset;
		int ih = h - 2 * inset;
		if (style.mBackground == IconStyle.BackgroundStyle.NoBoxCenter) {
			iw = ih = Math.min(iw, ih);
		}
		Bitmap icon = renderFile(name, iw, ih);
		if (icon == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		if (box) {
			Bitmap bg = state.getBackground() != null ? renderFile(state.getBackground(), w - 2 * border, h - 2 * border) : null;
			if (bg != null) {
				c.drawBitmap(bg, border, border, null);
			} else {
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
				p.setColor(state.getBackground() == null ? 0x00000000 : 0xFF053868);
				c.drawRoundRect(new RectF(border, border, w - border, h - border), w / 8f, h / 8f, p);
			}
		}
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		// the state's colour replaces the icon's own (white) colour
		if (state.getDstColor() != null && !state.getDstColor().equalsIgnoreCase(state.getSrcColor())) {
			p.setColorFilter(new PorterDuffColorFilter(parseColor(state.getDstColor()), PorterDuff.Mode.MULTIPLY));
		}
		int x = (w - iw) / 2;
		int y = (h - ih) / 2;
		c.drawBitmap(icon, null, new Rect(x, y, x + iw, y + ih), p);
		ret = new Image(out);
		mCache.put(key, ret);
		return ret;
	}

	/**
	 * The icon in its own size (a png) or in the list size (an svg); null if missing.
	 */
	public static Image getIcon(String name) {
		return getIcon(name, true);
	}

	/**
	 * @param cache false for big pictures shown once (the splash logo): not kept in the cache
	 */
	public static Image getIcon(String name, boolean cache) {
		if (name == null) {
			return null;
		}
		if (isSvg(name)) {
			return getIcon(mIconStyleSet.ListsStyleNoBox, IconState.Default, name);
		}
		String key = name + "|plain";
		Image ret = (Image) mCache.get(key);
		if (ret == null) {
			byte[] data = getIconFileBytes(name);
			Bitmap b = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
			if (b != null) {
				ret = new Image(b);
				if (cache) {
					mCache.put(key, ret);
				}
			}
		}
		return ret;
	}

	/**
	 * Icon of a dialog list row.
	 */
	public static Image getDialogIcon(String name) {
		return getIcon(mIconStyleSet.ListsStyle, IconState.Default, name);
	}

	/**
	 * Icon of a map list row: a folder (map group) or a map; a map that cannot be used is grey, the
	 * opened one green.
	 */
	public static Image getMapDialogIcon(boolean folder, boolean valid, boolean opened) {
		IconState state;
		if (opened) {
			state = IconState.DefaultGreen;
		} else if (valid || folder) {
			state = IconState.Default;
		} else {
			state = IconState.Disabled;
		}
		return getIcon(mIconStyleSet.ListsStyle, state, folder ? "file.svg" : "map.svg");
	}

	/**
	 * A POI symbol for the map, on a circle when bgcircle.
	 */
	public static Image getPoiIcon(String name, boolean bgcircle) {
		IconStyle style = mIconStyleSet.PoiStyle;
		Image icon = getIcon(mIconStyleSet.PoiOverlayStyle, IconState.DefaultInverse, name);
		if (icon == null || !bgcircle) {
			return icon != null ? icon : getIcon(style, IconState.DefaultInverse, name);
		}
		int size = Math.max(style.mImageWidth, icon.getWidth() + 4);
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(0xFFFFFFFF);
		c.drawCircle(size / 2f, size / 2f, size / 2f, p);
		c.drawBitmap(icon.mBitmap, (size - icon.getWidth()) / 2f, (size - icon.getHeight()) / 2f, null);
		return new Image(out);
	}

	/**
	 * The icon as image file bytes for the native map renderers.
	 * @param png true: an svg is rendered (POI size) and handed over as png
	 */
	public static byte[] getIconBytes(String name, boolean png) throws Exception {
		byte[] data = getIconFileBytes(name);
		if (data == null || !png || !isSvg(name)) {
			return data;
		}
		Image img = getIcon(mIconStyleSet.PoiStyle, IconState.DefaultInverse, name);
		if (img == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		img.mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
