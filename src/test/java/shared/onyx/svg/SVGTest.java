package shared.onyx.svg;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import fendelor.test.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** Plain icons: shapes and paths of the view box are scaled to the bitmap, styles inherited from groups. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SVGTest
{
	@Test
	public void rendersShapesScaledToTheBitmap() throws Exception
	{
		String svg = "<svg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 10 10'>"
				+ "<rect x='0' y='0' width='5' height='10' fill='#ff0000'/>"
				+ "<g style='fill:#00f'><path d='M5 0 h5 v5 h-5 z'/></g>"
				+ "<circle cx='7.5' cy='7.5' r='3' fill='none' stroke='#0f0'/></svg>";
		Bitmap b = SVG.render(svg.getBytes("UTF-8"), 20, 20);
		assertEquals(0xffff0000, b.getPixel(2, 15));
		assertEquals(0xff0000ff, b.getPixel(15, 2));
		assertEquals(0, b.getPixel(15, 15));
	}
}
