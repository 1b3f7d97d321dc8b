/*
 * Lays several grouped items side by side in one horizontal LinearLayout and exposes that layout
 * as the view of a single item. The constructor takes each GrouperItem's view in array order,
 * gives it wrap-content size with the item's weight, a left gap and a vertical gravity, and adds
 * it. Listener registration and the after-append hook are forwarded to every grouped item, so each
 * inner item still gets the calls it would get if appended on its own.
 */
package onyx.microedition.lcdui;

import android.view.View;
import android.widget.LinearLayout;

import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.ItemBase;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.midlet.MIDlet;

import shared.onyx.microedition.lcdui.GrouperItem;

public class HorizontalGrouperBase extends ItemBase 
{
	public GrouperItem[] mGroupedItems;
	
	private LinearLayout mLayout;
		
	public HorizontalGrouperBase(GrouperItem[] groupedItems)
	{
		mLayout = new LinearLayout(MIDlet.getContext());
		mGroupedItems = groupedItems;
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The group fills the parent width and wraps its height, so leftover horizontal space is
		// shared among children according to their mWeight values.
		mLayout.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		
		for (int i = 0; i < groupedItems.length; i++)
		{			 
			GrouperItem grouperItem = groupedItems[i];
			View view = grouperItem.mItem.getView();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, grouperItem.mWeight); 
			// Example: three items get left margins of 0, 2 dp and 2 dp, so gaps appear only
			// between neighbours.
			params.leftMargin = MIDlet.dpToPx(i == 0 ? 0 : 2);
			params.gravity = getVerticalAlignment(grouperItem);
			
			view.setLayoutParams(params);				
			mLayout.addView(view);
		}
	}
		
	/**
	 * Any mGravity other than the three known constants falls back to vertical centering, the same
	 * as the center case.
	 */
	private int getVerticalAlignment(GrouperItem item)
	{
		if (item.mGravity == GrouperItem.VERTICALALIGNMENT_CENTER) // center
		{
			return android.view.Gravity.CENTER_VERTICAL;
		}
		else if (item.mGravity == GrouperItem.VERTICALALIGNMENT_BOTTOM) // bottom
		{
			return android.view.Gravity.BOTTOM;
		}
		else if (item.mGravity == GrouperItem.VERTICALALIGNMENT_TOP) // top
		{
			return android.view.Gravity.TOP;
		}
		else return android.view.Gravity.CENTER_VERTICAL;
	}
	
	@Override
	public void setItemStateListener(ItemStateListener l)
	{
		super.setItemStateListener(l);
		
		for (int i = 0; i < mGroupedItems.length; i++)
		{
			mGroupedItems[i].mItem.setItemStateListener(l);
		}
	}
	
	@Override
	public View getView() 
	{
		return mLayout;
	}
	
	@Override
	public void onItemAfterAppend(FormLegacy form)
	{
		super.onItemAfterAppend(form);
		
		for (GrouperItem grouper : mGroupedItems)
		{
			grouper.mItem.onItemAfterAppend(form);
		}
	}
	
	/**
	 * Appends the whole group to the form as one item, whose view is the prebuilt mLayout.
	 */
	public void appendToForm(FormLegacy form)
	{
		form.append(this);
	}
}
