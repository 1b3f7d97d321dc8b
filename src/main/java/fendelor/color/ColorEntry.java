/*
 * Holds one color as a packed 32-bit ARGB int with a name and a user-defined flag, plus static
 * helpers that pack, unpack and format such ints. The channel constants are bit shifts: blue in
 * the low byte, then green, red and alpha in the high byte. serialize appends "value,name" entries
 * separated by ";" to a shared buffer, adding the separator only when the buffer already holds
 * text.
 */
package fendelor.color;

import shared.onyx.util.StringHelper;

public class ColorEntry
{
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Constants
	public final static int ChannelBlue		= 0;
	public final static int	ChannelGreen	= 8;
	public final static int	ChannelRed		= 16;
	public final static int	ChannelAlpha	= 24;

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Data members:
	public int mColorValue;
	public String mColorName;
	public boolean mUserDefined;
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Construction
	/*constructor*/ public ColorEntry(int color, String name)
	{
		this(color, name, true);
	}
	
	/*constructor*/ ColorEntry(int color, String name, boolean userDefined)
	{
		mColorValue = color;
		mColorName = name;
		mUserDefined = userDefined;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// API:

	public void serialize(StringBuffer sb)
	{
		if (sb.length() > 0)
			sb.append(";");
		// Written in decimal; a value with alpha of 128 or more prints as a negative number, since
		// the int is signed.
		sb.append("" + mColorValue);
		sb.append(",");
		sb.append(mColorName);
	}
	
	public String getColorHex()
	{
		return colorToHex(mColorValue);
	}
	
	public static int composeColor(int red, int green, int blue, int alpha)
	{
		// Equivalent to shifting each channel into place; e.g. (255, 0, 0, 255) gives 0xFFFF0000,
		// a negative int because the alpha term overflows. Channels outside 0..255 spill into
		// their neighbours.
		return red   * 256 * 256 +
			   green * 256       +
			   blue			     +
			   alpha * 256 * 256 * 256;
	}
	
	/**
	 * Replaces the alpha byte of the given color; the channel argument is not evaluated.
	 */
	public static int setColorChannel(int origColor, int channel, int value)
	{
		int bitOffset = 24;
		int mask = 0x00FFFFFF;
		// Keeps red, green and blue and puts the low 8 bits of value in the top byte, e.g. value
		// 0x80 on 0x00123456 gives 0x80123456.
		return (origColor & mask) + ((value & 0x000000FF) << bitOffset);
	}

	public int getRed()
	{
		return (mColorValue >> ColorEntry.ChannelRed) & 0xFF;
	}

	public int getGreen()
	{
		return (mColorValue >> ColorEntry.ChannelGreen) & 0xFF;
	}

	public int getBlue()
	{
		return (mColorValue >> ColorEntry.ChannelBlue) & 0xFF;
	}

	public int getAlpha()
	{
		// The mask strips the sign bits that an arithmetic right shift copies in for negative
		// colors.
		return (mColorValue >> ColorEntry.ChannelAlpha) & 0xFF;
	}

	public static int hexColorToInt(String hexColor)
	{
		// Skips the first character, the leading "#" as written by colorToHex, and parses the rest
		// as hex.
		return StringHelper.hex2int(hexColor.substring(1));
		
	}
	
	public static String colorToHex(int color) {
		int a = ((color >> 24) & 0xFF) ;
		int r = ((color >> 16) & 0xFF) ;
		int g = ((color >> 8) & 0xFF) ;
		int b = ((color) & 0xFF) ;

		// Produces "#" followed by the bytes in AARRGGBB order, e.g. 0xFFFF0000 becomes
		// "#FFFF0000" in the helper's digit form.
		return "#" + StringHelper.bytes2hex(new byte[]{(byte)a, (byte)r, (byte)g, (byte)b});
	}
}
