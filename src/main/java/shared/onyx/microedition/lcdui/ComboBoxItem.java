/*
 * A popup choice group that shows each object's toString and remembers the object behind every
 * appended index, so the selection can be read and set as objects.
 */
package shared.onyx.microedition.lcdui;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.ChoiceGroup;

public class ComboBoxItem extends ChoiceGroup {
	/**
	 * Keyed by the index append returns; entries are never removed, so the keys match list
	 * positions.
	 */
	private Hashtable<Integer,Object> mIndex2Item = new Hashtable<Integer,Object>();

	public ComboBoxItem(String title,Object[] items) {
		super(title,ChoiceGroup.POPUP);
		for(Object item : items) {
			addItem(item);
		}
	}
	
	public void addItem(Object object) {
		int itemIdx = append(object.toString(),null);
		mIndex2Item.put(itemIdx,object);
	}
	
	public Object getSelectedObject() {
		int idx = getSelectedIndex();
		// With no selection, index -1 has no entry, so null is returned.
		return mIndex2Item.get(idx);
	}
	
	public void setSelectedObject(Object obj) {
		// ##### Find the index of the object #####
		Enumeration<Integer> keys = mIndex2Item.keys();
		while(keys.hasMoreElements()) {
			Integer idx = keys.nextElement();
			Object curObj = mIndex2Item.get(idx);
			// Compares by identity, not equals; an object not in the list leaves the selection
			// unchanged.
			if (curObj == obj) {	
				setSelectedIndex(idx,true);	
				break;
			}
		}
	}
}
