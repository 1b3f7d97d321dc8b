package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import shared.onyx.microedition.lcdui.IImageEx;

/** An image over an android Bitmap. Mutable images can be drawn into through getGraphics. */
public class Image implements IImageEx
{
	public Bitmap mBitmap;
	/** Mip-map levels (Bitmaps, level 0 = the image) for OpenGL textures. */
	public Object[] mImgMipMapLevels;
	public int mImgMipMapLevelsCount;

	public Image(Bitmap bitmap)
	{
		mBitmap = bitmap;
	}

	private static Image of(Bitmap b, boolean mutable) throws IOException
	{
		if (b == null)
			throw new IOException("image cannot be decoded");
		if (mutable && !b.isMutable())
			b = b.copy(Bitmap.Config.ARGB_8888, true);
		return new Image(b);
	}

	/** A mutable image filled white. */
	public static Image createImage(int width, int height)
	{
		return createImage(width, height, false);
	}

	/** A mutable image; with alpha it starts transparent, otherwise white. */
	public static Image createImage(int width, int height, boolean alpha)
	{
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		if (!alpha)
			b.eraseColor(0xffffffff);
		return new Image(b);
	}

	public static Image createImage(InputStream in) throws IOException
	{
		return createImage(in, false);
	}

	public static Image createImage(InputStream in, boolean mutable) throws IOException
	{
		return of(BitmapFactory.decodeStream(in), mutable);
	}

	public static Image createImage(byte[] data, int offset, int length) throws IOException
	{
		return createImage(data, offset, length, true);
	}

	/** Decodes data; without alpha the image is decoded as RGB_565. */
	public static Image createImage(byte[] data, int offset, int length, boolean alpha) throws IOException
	{
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inPreferredConfig = alpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
		return of(BitmapFactory.decodeByteArray(data, offset, length, o), false);
	}

	/** An image from a file path, or from a resource of the class path when the path is no file. */
	public static Image createImage(String name) throws IOException
	{
		Bitmap b = BitmapFactory.decodeFile(name);
		if (b == null)
		{
			InputStream in = Image.class.getResourceAsStream(name.startsWith("/") ? name : "/" + name);
			if (in == null)
				throw new IOException("no image " + name);
			try { b = BitmapFactory.decodeStream(in); } finally { in.close(); }
		}
		return of(b, false);
	}

	/**
	 * A map tile from a tile file: decoded at 1/subsampling of its size; with scaleLog2 > 0 the
	 * part (subCol, subRow) of a 2^scaleLog2 x 2^scaleLog2 grid is cut out and scaled up to the
	 * full tile size (a virtual detail zoom level).
	 */
	public static Image createImageSub(InputStream in, boolean mutable, int scaleLog2, int subCol, int subRow, int subsampling) throws IOException
	{
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = Math.max(1, subsampling);
		o.inMutable = mutable;
		Bitmap b = BitmapFactory.decodeStream(in, null, o);
		if (b != null && scaleLog2 > 0)
		{
			int n = 1 << scaleLog2, w = b.getWidth(), h = b.getHeight();
			Bitmap part = Bitmap.createBitmap(b, subCol * w / n, subRow * h / n, Math.max(1, w / n), Math.max(1, h / n));
			b = Bitmap.createScaledBitmap(part, w, h, true);
		}
		return of(b, mutable);
	}

	public Graphics getGraphics()
	{
		if (!mBitmap.isMutable())
			throw new IllegalStateException("image is immutable");
		return new Graphics(new android.graphics.Canvas(mBitmap), mBitmap.getWidth(), mBitmap.getHeight());
	}

	public int getWidth()
	{
		return mBitmap.getWidth();
	}

	public int getHeight()
	{
		return mBitmap.getHeight();
	}

	public boolean isMutable()
	{
		return mBitmap.isMutable();
	}

	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height)
	{
		mBitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}

	/** Writes the image as JPEG (quality 85). */
	public void saveJpg(OutputStream out) throws IOException
	{
		if (!mBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out))
			throw new IOException("jpeg not written");
	}

	/** Builds the mip-map levels: each half the size of the one before, down to 1 px. */
	public void createMipMapBitmaps()
	{
		int n = 1;
		for (int s = Math.max(getWidth(), getHeight()); s > 1; s /= 2)
			n++;
		Object[] levels = new Object[n];
		Bitmap cur = mBitmap;
		levels[0] = cur;
		for (int i = 1; i < n; i++)
		{
			cur = Bitmap.createScaledBitmap(cur, Math.max(1, cur.getWidth() / 2), Math.max(1, cur.getHeight() / 2), true);
			levels[i] = cur;
		}
		mImgMipMapLevels = levels;
		mImgMipMapLevelsCount = n;
	}

	public void recycle()
	{
		recycle(false);
	}

	/** Frees the bitmap; keepMipMaps keeps the mip-map levels other than the image itself. */
	public void recycle(boolean keepMipMaps)
	{
		if (mImgMipMapLevels != null && !keepMipMaps)
		{
			for (int i = 1; i < mImgMipMapLevelsCount; i++)
				((Bitmap) mImgMipMapLevels[i]).recycle();
			mImgMipMapLevels = null;
			mImgMipMapLevelsCount = 0;
		}
		if (mBitmap != null)
			mBitmap.recycle();
	}
}
