/*
 * Shows a group of items on a form under a toggle button: when collapsed, the items are taken off
 * the form, and when expanded, they are inserted directly after the button. All form positions are
 * computed from the button's index, so the group's items must stay contiguous right after it. The
 * collapsed state can be saved through an optional ItemStateStorage under the key context +
 * ".collapsed". setItemStateStorage has to be called before addToForm for the saved state to be
 * read back.
 */
package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Item;

import shared.onyx.util.CollectionHelper;
import shared.onyx.util.VectorNS;

public class CollapsibleItemGroup {
	private boolean mCollapsed = true;
	private VectorNS<Item> mItems = new VectorNS<Item>();
	private SimpleButton mCollapseControlItem;
	private FormLegacy mForm;
	private String mTitel;
	private static final String PropGroupCollapsed = ".collapsed";
	private ItemStateStorage mItemStateStorage;
	private String mItemStateStorageContext;
	
	protected CollapsibleItemGroup(String titel,Item[] items,boolean collapsed)  {
		mCollapsed = collapsed;
		mItems = CollectionHelper.toVectorArray(items);
		mTitel = titel;
		// The toggle leaves the button text alone; onClick refreshes it after this runnable has
		// run.
		mCollapseControlItem = createCollapseControlItem(new Runnable() {public void run() {
			// ###### Collapsed-Status aendern ######
			mCollapsed = !mCollapsed;
			updateItems();
			onCollapsedChanged(mCollapsed);
		}});
	}
	
	public CollapsibleItemGroup(String titel,Item[] items)  {
		this(titel,items,true);
	}
	
	public void setItemStateStorage(String context,ItemStateStorage storage)  {
		mItemStateStorageContext = context;
		mItemStateStorage = storage;
	}
	
	private void updateItems()  {
		if (mCollapsed)
			removeItems();
		else
			addItems();	
	}
	
	public void setCollapsed(boolean collapsed)  {
		// Passing the current state does nothing, so the hook does not fire and nothing is stored.
		if (mCollapsed != collapsed) {
			mCollapsed = collapsed;
			// Before addToForm only the flag changes; addToForm later places the items to match
			// it.
			if (mForm != null)
				updateItems();
			mCollapseControlItem.setText(createTitle(mTitel));
			onCollapsedChanged(mCollapsed);
		}
	}
	
	public void addToForm(FormLegacy form)  {
		if (mItemStateStorage != null) {
			// ###### Get the stored collapsed status ######
			String val = mItemStateStorage.getItemState(mItemStateStorageContext+PropGroupCollapsed);
			// The stored value means "expanded": "true" expands the group, and any other value,
			// such as "false", collapses it.
			if (val != null) mCollapsed = "true".equals(val) == false;
		}
		mForm = form;
		mForm.append(mCollapseControlItem);
		// The items are added after the button is appended, so that addItems can find the button's
		// index.
		if (mCollapsed == false) {
			addItems();
		}
		// The button was built with the initial state's title; it is refreshed here for the
		// current state.
		mCollapseControlItem.setText(createTitle(mTitel));
	}
	
	public void setTitel(String titel)  {
		mTitel = titel;
		if (mCollapseControlItem != null) 	
			mCollapseControlItem.setText(createTitle(mTitel));
	}
	
	public void deleteAll()  {
		// Items currently on the form are removed first, because removeItems counts with
		// mItems.size(); clearing first would leave them on the form.
		if (mCollapsed == false) removeItems();
		mItems.clear();
	}
	
	public int size()  {
		return mItems.size();
	}
	
	public void append(Item item)  {
		if (mCollapsed == false && mForm != null) {
			int index = getItemIndex(mForm,mCollapseControlItem); 
			if (index >=0)
				mForm.insert(index+1+mItems.size(),item);
		}
		mItems.addElement(item);
	}
	
	public void delete(int i)  {
		// An index out of range is ignored both here and in the list below.
		if (i < mItems.size() && i >= 0 && mCollapsed == false && mForm != null) {
			int index = getItemIndex(mForm,mCollapseControlItem); 
			if (index >=0)
				mForm.delete(index+1+i);
		}
		if (i < mItems.size() && i >= 0)
			mItems.removeElementAt(i);
	}
	
	protected void onCollapsedChanged(boolean collapsed)  {
		// The group saves its state here, so an override that skips super stops the saving.
		if (mItemStateStorage != null) {
			// ###### Store the collapsed status ######
			mItemStateStorage.setItemState(mItemStateStorageContext+PropGroupCollapsed,collapsed == false ? "true" : "false");
		}
	}
	
	
	private int getItemIndex(FormLegacy form,Item item)  {
		// Matches by identity and returns -1 when the button is not on the form.
		for(int i=0;i<form.size();i++) {
			Item cur = form.get(i);
			if (item == cur) return i;
		}
		return -1;
	}
	
	private void addItems()  {
		if (mForm != null) {
			int index = getItemIndex(mForm,mCollapseControlItem);
			if (index >= 0) {
				for(int i=0;i<mItems.size();i++) {
					Item cur = mItems.elementAt(i);
					mForm.insert(index+1+i,cur);
				}
			}
		}
	}
	
	private void removeItems() {
		if (mForm != null) {
			// ###### Items loeschen ######	
			int index = getItemIndex(mForm,mCollapseControlItem);
			if (index >= 0) {
				for(int i=0;i<mItems.size();i++) {
					// The same position is deleted each time because later entries shift up; this
					// removes mItems.size() entries following the button.
					mForm.delete(index+1);
				}	
			}
		}
	}
	
	private String createTitle(String titel)  {
		// "> " marks a collapsed group and "< " an expanded one.
		return mCollapsed ? "> " + titel : "< " + titel;
	}
	
	private SimpleButton createCollapseControlItem(final Runnable toggleState) {
		SimpleButton button = new SimpleButton(createTitle(mTitel)) {
			protected void onClick() {
				toggleState.run();
				setText(createTitle(mTitel));
			}
		};
		button.setItemBackgroundColor(0);
		button.enableTransparentButtonStyle();
		return button;
	}
}
