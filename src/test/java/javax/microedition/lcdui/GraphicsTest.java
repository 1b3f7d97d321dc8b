/*
 * Draws into mutable Images and reads pixels back through getRGB. The checks cover fill color,
 * translation, drawImage anchor placement and the 180-degree turn of drawRegion. NATIVE graphics
 * mode makes Robolectric render real pixels.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;

import fendelor.test.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** Graphics draws into a mutable Image; the pixels read back show where. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest extends UiTestBase
{
	/**
	 * Reads the single ARGB pixel at (x, y) into a one-element array with a scan length of 1.
	 */
	private static int pixel(Image img, int x, int y)
	{
		int[] p = new int[1];
		img.getRGB(p, 0, 1, x, y, 1, 1);
		return p[0];
	}

	@Test
	public void fillsAndTranslatesIntoTheImage()
	{
		Image img = Image.createImage(20, 20);
		Graphics g = img.getGraphics();
		// A new mutable image starts opaque white.
		assertEquals(0xffffffff, pixel(img, 5, 5));
		g.setColor(0xff0000);
		g.fillRect(0, 0, 10, 10);
		// After translate, (0,0) maps to (10,10), so the blue square covers 10..14 and pixel 16
		// stays white.
		g.translate(10, 10);
		g.setColor(0, 0, 255);
		g.fillRect(0, 0, 5, 5);
		assertEquals(0xffff0000, pixel(img, 9, 9));
		assertEquals(0xff0000ff, pixel(img, 12, 12));
		assertEquals(0xffffffff, pixel(img, 16, 16));
		// setColor(0, 0, 255) packs to 0x0000ff, and getColor returns it with no alpha byte.
		assertEquals(0x0000ff, g.getColor());
	}

	@Test
	public void anchorsPlaceImagesAroundThePoint()
	{
		Image dot = Image.createImage(4, 4);
		Graphics d = dot.getGraphics();
		d.setColor(0x00ff00);
		d.fillRect(0, 0, 4, 4);
		Image img = Image.createImage(20, 20);
		Graphics g = img.getGraphics();
		// HCENTER|VCENTER at (10,10) puts the 4x4 dot on 8..11. RIGHT|BOTTOM at (20,20) puts it on
		// 16..19, which is why 12 and 15 stay white.
		g.drawImage(dot, 10, 10, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(dot, 20, 20, Graphics.RIGHT | Graphics.BOTTOM);
		assertEquals(0xff00ff00, pixel(img, 8, 8));
		assertEquals(0xff00ff00, pixel(img, 11, 11));
		assertEquals(0xffffffff, pixel(img, 12, 12));
		assertEquals(0xff00ff00, pixel(img, 16, 16));
		assertEquals(0xffffffff, pixel(img, 15, 15));
	}

	@Test
	public void regionTurnedBy180LandsMirrored()
	{
		Image src = Image.createImage(4, 2);
		Graphics s = src.getGraphics();
		s.setColor(0xff0000);
		s.fillRect(0, 0, 2, 2);
		Image img = Image.createImage(4, 2);
		// With transform 3 the region turns 180 degrees. The red left half (x 0..1) lands on x
		// 2..3, so (0,0) is white and (3,1) is red.
		img.getGraphics().drawRegion(src, 0, 0, 4, 2, 3, 0, 0, Graphics.TOP | Graphics.LEFT);
		assertEquals(0xffffffff, pixel(img, 0, 0));
		assertEquals(0xffff0000, pixel(img, 3, 1));
	}
}
