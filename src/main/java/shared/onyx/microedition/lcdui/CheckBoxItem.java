/*
 * Shows one checkbox as a multiple-choice group with a single entry, so every selection call
 * addresses entry 0. State changes reported to the group's own listener are passed to the
 * overridable onSelectedChanged hook.
 */
package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

public class CheckBoxItem extends ChoiceGroup implements ItemStateListener {
    	/**
    	 * Caller-supplied object kept with the checkbox; it is not read anywhere in this class.
    	 */
    	public Object mTag;
    
    	public CheckBoxItem(String text) {
        	this(text,null);
    	}
    	public CheckBoxItem(String text,Object tag) {
       	 	this(text,tag,false);
    	}
    	public CheckBoxItem(String text,Object tag,boolean rightAlignCheckbox) {
        	super("",Choice.MULTIPLE,true,rightAlignCheckbox);
        	// Appending the only entry is what makes index 0 valid for the methods below.
        	append(text,null);
        	mTag = tag;
        	super.setItemStateListener(this);
    	}
    	public void setSelectedIndex(boolean selected) {
    		super.setSelectedIndex(0,selected);
    	}
    	public boolean isSelected() {
    		return super.isSelected(0);
    	}
	public void itemStateChanged(Item item) {
		// Only changes reported for this checkbox itself reach the hook.
		if (item == this) {
			onSelectedChanged();
		}
	}
	/**
	 * Empty hook for subclasses, run when the checkbox is toggled.
	 */
	protected void onSelectedChanged() {
	}
}
