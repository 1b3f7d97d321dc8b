/*
 * A picker made of a button showing the selected object's text beside an ImageItem showing its
 * image. Clicking the button puts a full-screen list of all objects on the display. Choosing an
 * entry brings back the previous screen and updates the selection, which fires
 * onSelectedObjectChanged. Without extractors, the text falls back to toString and no image is
 * shown. The constructor selects the first object without firing the hook, so it needs at least
 * one item.
 */
package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;

import shared.onyx.lang.StringTable;
import shared.onyx.util.VectorNS;

public class ComboBoxWithImages {
	private static final Command CmdSelect = new Command("#1",Command.OK,1);
	private static final Command CmdBack = new Command(StringTable.mBack,Command.BACK,2);
	
	private Object mSelectedObject;
	private String mTitle;
	private ValueExtractor<Object,String> mStringExtractor;
	private ValueExtractor<Object,Image> mImageExtractor;
	private ValueExtractor<Object,String> mDescriptionExtractor;
	private VectorNS<Object> mItems;
	private SimpleButton mButton;
	private ImageItem mImageItem;
	private HorizontalGrouper mGrouper;
	
	public ComboBoxWithImages(String title,VectorNS items,ValueExtractor<Object,String> stringExtractor,ValueExtractor<Object,Image> imageExtractor) {
		this(title,items,stringExtractor,imageExtractor,null);
	}
	
	/**
	 * The vector is held by reference, not copied, so later changes to it show up the next time
	 * the list opens.
	 */
	public ComboBoxWithImages(String title,VectorNS<Object> items,ValueExtractor<Object,String> stringExtractor,ValueExtractor<Object,Image> imageExtractor,ValueExtractor<Object,String> descriptionExtractor) {
		mTitle = title;
		mStringExtractor = stringExtractor;
		mImageExtractor = imageExtractor;
		mDescriptionExtractor = descriptionExtractor;
		
		mItems = items;
		mImageItem = new ImageItem(null,null,ImageItem.PLAIN,null);
		mButton = new SimpleButton("") {
			protected void onClick() {
				chooseValue();
			}
		};

		mGrouper = new HorizontalGrouper(new GrouperItem[] {new GrouperItem(mButton,99),new GrouperItem(mImageItem,1)});
		// The initial selection does not call the hook.
		setSelectedObject(items.elementAt(0),false);
	}
	
	public Object getSelectedObject() {
		return mSelectedObject;
	}
	
	public void setSelectedObject(Object value) {
		setSelectedObject(value,true);
	}
	
	private void setSelectedObject(Object value,boolean notify) {
		// The previous value is passed to the hook so subclasses can compare old with new.
		Object previousValue = mSelectedObject;
		String itemText;
		if (mStringExtractor != null) itemText = mStringExtractor.extractValue(value);
		else itemText = value.toString();
		
		Image image;
		if (mImageExtractor != null) {
			image = mImageExtractor.extractValue(value);
		}
		else image = null;
		
		mButton.setButtonText(itemText);
		mImageItem.setImage(image);
		
		mSelectedObject = value;
		if (notify) onSelectedObjectChanged(previousValue);
	}
	
	public Item getItem() {
		return mGrouper;
	}
	
	protected void onSelectedObjectChanged(Object previousValue) {
	}
	
	private RichList createList(VectorNS<Object> items) { 
		// Entries are built in item order, so a list index equals the index in mItems.
		RichList list = new RichList(mTitle,Choice.IMPLICIT);
		for(Object cur : items) {
			String itemText;
			if (mStringExtractor != null) itemText = mStringExtractor.extractValue(cur);
			else itemText = cur.toString();
			Image itemImage;
			if (mImageExtractor != null) itemImage = mImageExtractor.extractValue(cur);
			else itemImage = null;
			
			String s = mDescriptionExtractor != null ? mDescriptionExtractor.extractValue(cur) : null;
			ListItem item = new ListItem(itemText,itemImage,s,-1,false,true);
			list.appendEx(item);
		}
		return list;
	}
	
	private void chooseValue() {
		// The current screen is captured so that either command can return to it.
		final Displayable previous = Display.getDisplay(null).getCurrent();
		
		final RichList list = createList(mItems);
		list.setSelectCommand(CmdSelect);
		list.addCommand(CmdBack);
		list.setCommandListener(new CommandListener() { public void commandAction(Command c,Displayable d) {
			// The previous screen comes back before the command is checked, so both Back and
			// Select close the list.
			Display.getDisplay(null).setCurrent(previous);
			if (c != CmdBack) {
				int selectedIdx = list.getSelectedIndex();
				// An index of -1, or one beyond the current item count, is ignored.
				if (selectedIdx >= 0 && selectedIdx < mItems.size()) {
					// The public overload is used, so this change fires the hook.
					setSelectedObject(mItems.elementAt(selectedIdx));
				}
			}
		}});
		Display.getDisplay(null).setCurrent(list);
	}
	
	public void setEnabled(boolean enabled) {
		// Only the button is disabled; the image stays as it is.
		mButton.setEnabled(enabled);
	}
}
