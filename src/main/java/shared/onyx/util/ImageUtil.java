/*
 * Loads images from streams or byte arrays and builds placeholder images: a plain white one, a
 * grey one with a centred map icon, and a random grey tile pattern. It also converts images to and
 * from base64 JPEG text through a caller-supplied encoder. The tile pattern falls back to the icon
 * placeholder when drawing fails. The icon is fetched once and kept in static fields shared by all
 * callers.
 */
package shared.onyx.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import onyx.util.LibMain;

import shared.onyx.io.FileInputStream;
import shared.onyx.lang.StringTable;

public class ImageUtil
{

  /**
   * mImage is fetched lazily on the first defaultImage call and reused afterwards. mOff, half its
   * width, centres it on both axes.
   */
  private static Image mImage; // default image ...
  private static int mOff;

  public static byte[] JPG_PATCH = {
      (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0
  };

  private static int BLOCKS = 2;

  public static Image getImage( InputStream in ) throws Exception {
    return getImage( in, false );
  }

  /**
   * The stream is closed in every case. Exceptions are rethrown, while other Throwables such as
   * errors are only logged, and null is returned.
   */
  public static Image getImage( InputStream in, boolean mutable )
      throws Exception {
    Image img = null;
    if ( in == null )
      throw new IOException( StringTable.mError_0110 );
    try {
      if ( in instanceof FileInputStream ) {
        FileInputStream fin = ( FileInputStream ) in;
        // When the file stream can supply its bytes at once, the image is decoded from the array
        // without alpha and the mutable flag is not used. If readFully yields null, the result
        // stays null.
        if ( fin.hasByteArray() ) {
          byte[] d = fin.readFully();
          if ( d != null ) {
            boolean useAlpha = false;
            img = Image.createImage( d, 0, d.length, useAlpha );
          }
        }
        else {
          img = Image.createImage( in, mutable );
        }
      }
      else {
        img = Image.createImage( in, mutable );
      }
    }
    catch ( Throwable ex ) {
      if ( ex instanceof Exception )
        throw ( Exception ) ex;
      Log.logError( StringTable.mError_0109, ex );
    }
    finally {
      in.close();
    }
    return img;
  }

  /**
   * Error handling matches the stream variant, but there is no stream to close here.
   */
  public static Image getImage( byte[] in ) throws Exception {
    Image img = null;
    if ( in == null )
      throw new IOException( StringTable.mError_0110 );
    try {
      img = Image.createImage( in, 0, in.length );
    }
    catch ( Throwable ex ) {
      if ( ex instanceof Exception )
        throw ( Exception ) ex;
      Log.logError( StringTable.mError_0109, ex );
    }
    return img;
  }

  public static Image whiteImage( int width, int height ) {
    Image img = GraphicsImage.createImage( width, height, false );
    Graphics g = img.getGraphics();
    g.setColor( 0xFFFFFF );
    g.fillRect( 0, 0, width, height );
    return img;
  }

  public static Image defaultImage( int width, int height ) {

    Image img = GraphicsImage.createImage( width, height, false );
    Graphics g = img.getGraphics();
    g.setColor( 0xFFDDDDDD );
    g.fillRect( 0, 0, width, height );
    g.setColor( 0x0000FF );
    g.drawRect( 0, 0, width, height );
    // The first call pulls the map icon in the list style from the app context, so that context
    // must already exist.
    if ( mImage == null ) {
      mImage = LibMain.getContext().getIcon(
          LibMain.getContext().getIconStyleSet().ListsStyle,
          IconState.Default, "map.svg" );
      mOff = mImage.getWidth() / 2;
    }
    g.drawImage( mImage, width / 2 - mOff, height / 2 - mOff,
        Graphics.TOP | Graphics.LEFT );
    return img;
  }

  public static Image defaultImagePattern( int width, int height ) {
    Image img;

    try {
      img = Image.createImage( width, height );
      Graphics g = img.getGraphics();
      Random rn = new Random();
      // The tile pitch is one twentieth of the longer side, using integer division before
      // conversion. For 400x300 this gives d = 20, tile size s = 15, pitch o = 20, inset off = 2
      // and inner offset q = 5.
      float d = ( width < height ? height : width ) / 20;
      int s = ( int ) ( ( d / 4 ) * 3 );
      int o = ( int ) d;
      int off = ( o - s ) / 2;
      int q = s / 3;

      // The leftover pixels that do not fill a whole pitch are split two ways: half becomes the
      // start margin, and the rest is shared across the steps by integer division. For a width of
      // 410 this gives w = 10, sx = 5 and ex = 20.
      int w = width % o;
      int h = height % o;
      int ex = ( o + ( w / ( width / o ) ) );
      int ey = ( o + ( h / ( height / o ) ) );
      int sx = w / 2;
      int sy = h / 2;
      int c = 0xF0;
      w = width - w;
      h = height - h;
      g.setColor( c, c, c );
      g.fillRect( 0, 0, width, height );
      for ( int x = sx; x < w; x += ex ) {
        for ( int y = sy; y < h; y += ey ) {
          // Each tile gets a random grey between 150 and 199, and its inner highlight is drawn 20
          // levels brighter.
          c = rn.nextInt( 50 ) + 150;
          g.setColor( c, c, c );
          g.fillRoundRect( off + x, off + y, s, s, 6, 6 );
          c += 20;
          g.setColor( c, c, c );
          g.fillRoundRect( off + x + q, off + y + q, s - q, s - q, 4, 4 );
        }
      }
    }
    catch ( Exception e ) {
      img = defaultImage( width, height );
    }
    return img;
  }

  /**
   * Writes the JPEG bytes to memory and then encodes them. fromJpgBase64 reverses this by decoding
   * to bytes and creating the image from them.
   */
  public static String toJpgBase64( Image image, IBase64Encoder encoder )
      throws Exception {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    image.saveJpg( bos );
    return encoder.convertToBase64String( bos.toByteArray() );
  }

  public static Image fromJpgBase64( String base64, IBase64Encoder encoder )
      throws Exception {
    byte[] data = encoder.convertFromBase64String( base64 );
    final ByteArrayInputStream bis = new ByteArrayInputStream( data );
    return Image.createImage( bis );
  }

}
