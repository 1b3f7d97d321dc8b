/*
 * Form for composing a color from four popup lists of percent steps (0 to 100 by 10) for red,
 * green, blue and alpha, plus a name field, with a ColorItem showing the result. itemStateChanged
 * keeps the two sides in step: a change to the ColorItem, including the one forced at the end of
 * construction, moves each list to its nearest step. A change to any other item rebuilds the color
 * from the lists and the name. showDisplayable remembers the screen shown before so hide can
 * restore it, and Save hides the form before passing the current color to the subclass's
 * onColorComposed.
 */
package fendelor.color;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.HorizontalGrouper;
import shared.onyx.util.Log;

import fendelor.gui.GuiMaster;

public abstract class	ColorComposeView
		extends			FormLegacy
		implements CommandListener, ItemStateListener
{
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Data members:
	private static final Command CmdSave = new Command(StringTable.mSave, Command.OK, 1);

	/**
	 * Re-entrancy guard: updating the ColorItem or the lists inside itemStateChanged can fire
	 * itemStateChanged again, which would otherwise recurse.
	 */
	private boolean mInStateChanged;
	private Displayable mPreviousDisplayable;
	private ChoiceGroup mRed;
	private ChoiceGroup mGreen;
	private ChoiceGroup mBlue;
	private ChoiceGroup mAlpha;
	private ColorItem mCurrentColor;
	private TextField mColorName;
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Construction:
	/*constructor*/ public ColorComposeView()
	{
		super(StringTable.mColorComposeTitle);
		addCommand(GuiMaster.BACK_CMD);
		addCommand(CmdSave);
		setCommandListener(this);
		setItemStateListener(this);

		// Eleven entries "0", "10", ... "100", read back as percentages by itemStateChanged and
		// setColor.
		String[] colorChannelValues = new String[11];
		for (int i = 0; i < colorChannelValues.length; i++)
			colorChannelValues[i] = "" + i * 10;

		mRed			= new ChoiceGroup(StringTable.mColorRed, Choice.POPUP, colorChannelValues, null);
		mGreen			= new ChoiceGroup(StringTable.mColorGreen, Choice.POPUP, colorChannelValues, null);
		mBlue			= new ChoiceGroup(StringTable.mColorBlue, Choice.POPUP, colorChannelValues, null);
		mAlpha			= new ChoiceGroup("%", Choice.POPUP, colorChannelValues, null);
		HorizontalGrouper rgbRow = HorizontalGrouper.create(mRed, mGreen, mBlue, mAlpha);
		rgbRow.appendToForm(this);

		mCurrentColor	= new ColorItem(StringTable.mColorCurrent, null);
		append(mCurrentColor);

		mColorName		= new TextField(StringTable.mColorName, "", 50, TextField.ANY);
		append(mColorName);

		// Syncs the lists with the ColorItem's initial color, the default since it was created
		// with null.
		itemStateChanged(mCurrentColor);
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	// API:
	public void showDisplayable()
	{
		mPreviousDisplayable = GuiMaster.getDefaultDisplay().getCurrent();
		GuiMaster.getDefaultDisplay().setCurrent(this); 
	}
	
	public void hide()
	{
		GuiMaster.getDefaultDisplay().setCurrent(mPreviousDisplayable);
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Event handler CommandListener
	
	public void commandAction(Command c, Displayable disp)
	{
		if (c == GuiMaster.BACK_CMD)
		{
			hide();
		}
		else if (c == CmdSave)
		{
			// Hiding first means a screen the callback shows is not replaced afterwards by the
			// previous one.
			hide();
			onColorComposed(mCurrentColor.getColor());
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Event handler ItemStateListener
	
	public void itemStateChanged(Item item)
	{
		if (!mInStateChanged)
		{
			try
			{
				mInStateChanged = true;
				
				if (item == mCurrentColor)
				{
					ColorEntry color = mCurrentColor.getColor();
					// A fresh entry with the same value and name is set, which marks it
					// user-defined even if a preset was chosen.
					mCurrentColor.setColor(new ColorEntry(color.mColorValue, color.mColorName));

					setColor(mRed, color.getRed());
					setColor(mGreen, color.getGreen());
					setColor(mBlue, color.getBlue());
					setColor(mAlpha, color.getAlpha());
				}
				else
				{
					String colorName = mColorName.getString();
					// An empty name field falls back to a fixed new-color name.
					if (colorName == null || colorName.length() == 0)
						colorName = StringTable.mColorNewName;
					
					// Percent step scaled to 0..255 with integer division, e.g. 50 gives
					// 50*255/100 = 127 and 100 gives 255.
					int red		=  Integer.parseInt(mRed.getString(mRed.getSelectedIndex())) * 255 / 100;
					int green	=  Integer.parseInt(mGreen.getString(mGreen.getSelectedIndex())) * 255 / 100;
					int blue	=  Integer.parseInt(mBlue.getString(mBlue.getSelectedIndex())) * 255 / 100;
					int alpha	=  Integer.parseInt(mBlue.getString(mAlpha.getSelectedIndex())) * 255 / 100;

					int color	= ColorEntry.composeColor(red, green, blue, alpha);
					mCurrentColor.setColor(new ColorEntry(color, colorName));
				}
			}
			catch (Exception ex)
			{
				Log.logError("#ColorChanged", ex);
			}
			finally
			{
				mInStateChanged = false;
			}
		}
	}

	/**
	 * Moves a list to the step nearest a 0..255 channel value. For example 127 becomes 127*100/255
	 * = 49, whose closest step is 50 (distance 1).
	 */
	private static void setColor(ChoiceGroup item, int colorE)
	{
		int color = colorE * 100 / 255;
		int limit = item.size();
		// The comparison is strict, so on a tie the earlier, lower step wins: 45 is 5 from both 40
		// and 50 and selects 40.
		int minDist = 9999, colorIdx = -1;
		for (int i = 0; i < limit; i++)
		{
			int value = Integer.parseInt(item.getString(i));
			int dist = color - value;
			if (dist < 0)
				dist *= -1;
			if (dist < minDist)
			{
				colorIdx = i;
				minDist = dist; 
			}
		}
		// Stays -1 only for an empty list, in which case the selection is left unchanged.
		if (colorIdx >= 0)
			item.setSelectedIndex(colorIdx, true);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Events:
	public abstract void onColorComposed(ColorEntry color);	
}
