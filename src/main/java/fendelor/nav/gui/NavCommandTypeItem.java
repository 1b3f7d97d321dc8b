/*
 * Wraps, in a collapsible group, a combo box listing every NavCommandType from getAll with icon,
 * name and description. The constructor only remembers the given command's type. The combo is
 * built in fill(), which runs from addToForm. Until then, mNavCommandTypeChoice is null, so the
 * selection getters and setters and setEnabled need addToForm first. Subclasses override
 * onSelectedCommandTypeChanged to react when the user changes the choice.
 */
package fendelor.nav.gui;

import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;

import onyx.platform.Platform;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.CollapsibleItemGroup;
import shared.onyx.microedition.lcdui.ComboBoxWithImages;
import shared.onyx.microedition.lcdui.ValueExtractor;
import shared.onyx.nav.INavCommand;
import shared.onyx.nav.NavCommandType;
import shared.onyx.util.IconState;
import shared.onyx.util.IconStyle;
import shared.onyx.util.VectorNS;

import fendelor.nav.NavCommandTypeDefinitions;
import fendelor.util.Icons;

/**
 * A drop down box for choosing from a list of possible navigation commands
 * for a POI.
 */
public class NavCommandTypeItem extends CollapsibleItemGroup {
	
	private NavCommandType mNavCommandType;
	
	private ComboBoxWithImages mNavCommandTypeChoice;
	
	public NavCommandTypeItem(INavCommand navCommand) {
		// Starts with no items. The combo box is appended later by fill().
		super(StringTable.mNavPoi_GroupTitle, new Item[] {});
		if (navCommand != null) {
			mNavCommandType = navCommand.getNavCommandType();
		}
	}
	
	/**
	 * An empty hook, called from the combo's onSelectedObjectChanged with the previous and the
	 * newly selected type.
	 */
	protected void onSelectedCommandTypeChanged(NavCommandType previousCommandType, NavCommandType newCommandType) {}

	private void fill() {
		VectorNS<NavCommandType> commandTypes = NavCommandType.getAll();
		
		final IconStyle style = Platform.Instance.getIconStyleSet().ListsStyleNoBox;
		
		// The cast to NavCommandType holds because the combo is filled only from the getAll list.
		ValueExtractor<Object, String> nameExtractor = new ValueExtractor<Object, String>() {
			public String extractValue(Object input) {
				return ((NavCommandType)input).getName();
			}
		};
		
		ValueExtractor<Object, Image> imageExtractor = new ValueExtractor<Object, Image>() {
			public Image extractValue(Object input) {
				return Icons.getIcon(style, IconState.Active, ((NavCommandType)input).getNavImageName());
			}
		};
		

		ValueExtractor<Object, String> descriptionExtractor = new ValueExtractor<Object, String>() {
			public String extractValue(Object input) {
				return ((NavCommandType)input).getDescription();
			}
		};
		
		mNavCommandTypeChoice = new ComboBoxWithImages(StringTable.mNavTitle, 
			commandTypes.toType(), 
			nameExtractor, imageExtractor, descriptionExtractor) 
		{
			@Override
			protected void onSelectedObjectChanged(Object previousValue) {
				NavCommandTypeItem.this.onSelectedCommandTypeChanged((NavCommandType)previousValue, (NavCommandType)getSelectedObject());
			}
		};
		
		append(mNavCommandTypeChoice.getItem());

		
		// Preselects only when the constructor received a command. Otherwise the combo keeps its
		// own default selection.
		if (mNavCommandType != null) {
			mNavCommandTypeChoice.setSelectedObject(mNavCommandType);
		}
	}

	public NavCommandType getSelectedCommandType() {
		NavCommandType ret = (NavCommandType)mNavCommandTypeChoice.getSelectedObject();
		// Choosing "None" is reported as null, so callers see no command rather than the
		// placeholder type.
		if (ret == NavCommandTypeDefinitions.None) {
			ret = null;
		}
		return ret;
	}

	public void setSelectedCommandType(NavCommandType commandType) {
		mNavCommandTypeChoice.setSelectedObject(commandType);
	}

	@Override
	public void addToForm(FormLegacy form) {
		super.addToForm(form);
		// The group must be added before fill() appends the combo item to it.
		fill();
	}
	
	public void setEnabled(boolean f) {
		mNavCommandTypeChoice.setEnabled(f);
	}
}
