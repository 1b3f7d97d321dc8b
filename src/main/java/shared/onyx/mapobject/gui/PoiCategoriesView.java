package shared.onyx.mapobject.gui;

import shared.onyx.lang.StringTable;
import shared.onyx.mapobject.importer.OsmCategories;
import shared.onyx.microedition.lcdui.CheckBoxItem;
import shared.onyx.microedition.lcdui.RichForm;
import shared.onyx.util.VectorNS;

/**
 * Switches POIs on the map on or off and chooses their categories: one check box for all, one
 * per category. User changes reach the two hooks, refreshState only sets the boxes.
 */
public class PoiCategoriesView extends RichForm {
	private CheckBoxItem mPoisVisible;
	private VectorNS<CheckBoxItem> mCategoryItems = new VectorNS<CheckBoxItem>();

	public PoiCategoriesView(VectorNS<Integer> enabledCategories, boolean poisEnabled) {
		super(StringTable.mLayerTabPois);
		mPoisVisible = new CheckBoxItem(StringTable.mLayerTabPois) {
			@Override
			protected void onSelectedChanged() {
				onPoisVisibilityChanged(isSelected());
			}
		};
		append(mPoisVisible);
		for (OsmCategories.OsmCategory cat : OsmCategories.getInstance().getAll()) {
			CheckBoxItem item = new CheckBoxItem(cat.getName(), Integer.valueOf(cat.getCategory())) {
				@Override
				protected void onSelectedChanged() {
					onSelectedPoiCategoriesChanged(getSelectedCategories());
				}
			};
			mCategoryItems.addElement(item);
			append(item);
		}
		refreshState(enabledCategories, poisEnabled);
	}

	/**
	 * Sets the boxes to the given state without calling the hooks.
	 */
	public void refreshState(VectorNS<Integer> enabledCategories, boolean poisEnabled) {
		mPoisVisible.setSelectedIndex(poisEnabled);
		for (CheckBoxItem item : mCategoryItems)
			item.setSelectedIndex(enabledCategories != null && enabledCategories.contains(item.mTag));
	}

	public VectorNS<Integer> getSelectedCategories() {
		VectorNS<Integer> ret = new VectorNS<Integer>();
		for (CheckBoxItem item : mCategoryItems)
			if (item.isSelected())
				ret.addElement((Integer) item.mTag);
		return ret;
	}

	protected void onSelectedPoiCategoriesChanged(VectorNS<Integer> newCategories) {
	}

	protected void onPoisVisibilityChanged(boolean poisVisible) {
	}
}
