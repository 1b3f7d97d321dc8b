/*
 * A button that shows a ColorEntry: its text is the color name and its background the color
 * itself, with black or white text chosen by brightness. Clicking opens a ColorSelectionView whose
 * choice is written back through setColor. setColor ends with notifyStateChanged, so a containing
 * form's ItemStateListener, such as ColorComposeView's, sees each change.
 */
package fendelor.color;

import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

import shared.onyx.microedition.lcdui.IItemEx;
import shared.onyx.microedition.lcdui.ItemExHelper;
import shared.onyx.microedition.lcdui.SimpleButton;

public class ColorItem extends SimpleButton implements ItemCommandListener
{
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Data members:
	private ColorEntry mSelectedColor;

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Construction:
	/*constructor*/ public ColorItem(String label, ColorEntry color)
	{
		super(label, "");
		// A null color falls back to ColorManager.Default, so mSelectedColor is never left null by
		// construction.
		setColor((color == null) ? ColorManager.Default : color);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// API:
	public void setColor(ColorEntry color)
	{
		mSelectedColor = color;
		setButtonText(color.mColorName);
		applyColor(this, color.mColorValue);
		// Fires the owning form's ItemStateListener, which ColorComposeView uses to update its
		// channel lists.
		notifyStateChanged();
	}

	public ColorEntry getColor()
	{
		return mSelectedColor;
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Event handler SimpleButton
	
	protected void onClick()
	{
		ColorSelectionView colorView = new ColorSelectionView()
		{
			public void onColorSelected(ColorEntry color)
			{
				ColorItem.this.setColor(color);
			}
		};
		colorView.showDisplayable();
	}
	
	///////////////////////
	// Helper:
	/**
	 * Applies the given color to the given item.
	 * @param item  The item to apply the color to.
	 * @param color The color to use.
	 */
	static void applyColor(Item item, int color)
	{
		// Items that have no extended form are left unstyled.
		IItemEx colorItemEx = ItemExHelper.toItemEx(item);
		if (colorItemEx != null)
		{
			int r = (color >> 16) & 0xFF;
			int g = (color >> 8) & 0xFF;
			int b = (color >> 0) & 0xFF;
			// Sum of each channel's distance from 255; below 50 the color is near white and gets
			// black text. For example (240, 240, 240) gives 765 - 720 = 45, so black, and (200,
			// 200, 200) gives 165, so white.
			int rDiff = 3 * 0xFF - r - g - b;
			colorItemEx.setItemBackgroundColor(color);
			colorItemEx.setItemTextColor(rDiff < 50 ? 0xFF000000 : 0xFFFFFFFF);
		}
	}
}
