package fendelor.mainmenu;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import shared.onyx.mainmenu.ISubMenuItem;
import shared.onyx.mainmenu.MenuItemDef;

/**
 * An entry of a WmMenuList: icon and text, the MenuItemDef it stands for (mContext) and its
 * sub-commands.
 */
public class WmImageItem implements ISubMenuItem {
	public Object mContext;
	public String mText;
	public Image mImage;
	public boolean mHidden;
	/** MenuItemDef sub-commands, offered as a second list on the entry. */
	public Vector mCommands = new Vector();

	public WmImageItem(String text, Image image, Object context) {
		mText = text;
		mImage = image;
		mContext = context;
	}

	public void setHidden(boolean hidden) {
		mHidden = hidden;
	}

	public void addCommand(MenuItemDef command) {
		if (command != null && !mCommands.contains(command)) {
			mCommands.addElement(command);
		}
	}

	@Override
	public String toString() {
		return mText;
	}
}
