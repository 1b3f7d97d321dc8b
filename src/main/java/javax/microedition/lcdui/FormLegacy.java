/*
 * Keeps the items in a Vector and mirrors them into a vertical LinearLayout inside a ScrollView
 * once the content view is built. Each change (append, insert, set, delete) edits the Vector at
 * once and then rebuilds the whole column on the UI thread. Before createContentView runs there is
 * no column, so changes only touch the Vector.
 */
package javax.microedition.lcdui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/** A scrolling column of items. Changes to the items are applied to the view on the UI thread. */
public class FormLegacy extends Screen
{
	private final Vector<Item> mItems = new Vector<Item>();
	private ItemStateListener mItemStateListener;
	private LinearLayout mColumn;

	public FormLegacy(String title)
	{
		super(title);
	}

	protected View createContentView()
	{
		ScrollView s = new ScrollView(ctx());
		mColumn = new LinearLayout(ctx());
		mColumn.setOrientation(LinearLayout.VERTICAL);
		int p = MIDlet.dpToPx(6);
		mColumn.setPadding(p, p, p, p);
		s.addView(mColumn);
		// Items appended before the view existed are placed now.
		syncViews();
		return s;
	}

	/** Puts the item views into the column in the order of the items. */
	private void syncViews()
	{
		if (mColumn == null)
			return;
		mColumn.removeAllViews();
		// Iterates a snapshot of the Vector, so a change made from another thread during the
		// rebuild does not disturb the loop.
		for (Item it : mItems.toArray(new Item[0]))
		{
			it.detachView();
			mColumn.addView(it.getView());
		}
	}

	private void changed()
	{
		if (mColumn == null)
			return;
		Display.onUi(new Runnable() { public void run() { syncViews(); } });
	}

	public int append(Item item)
	{
		mItems.addElement(item);
		item.onItemAfterAppend(this);
		changed();
		// The new item is always last, so the returned index is size minus one, for example 0 for
		// the first append.
		return mItems.size() - 1;
	}

	public int append(String str)
	{
		return append(new StringItem(null, str));
	}

	public int append(Image img)
	{
		return append(new ImageItem(null, img, ImageItem.LAYOUT_DEFAULT, null));
	}

	public void insert(int itemNum, Item item)
	{
		mItems.insertElementAt(item, itemNum);
		item.onItemAfterAppend(this);
		changed();
	}

	public void set(int itemNum, Item item)
	{
		mItems.setElementAt(item, itemNum);
		item.onItemAfterAppend(this);
		changed();
	}

	public void delete(int itemNum)
	{
		// An index out of range throws from the Vector before any view change is queued.
		mItems.removeElementAt(itemNum);
		changed();
	}

	public void deleteAll()
	{
		mItems.removeAllElements();
		changed();
	}

	public Item get(int itemNum)
	{
		return mItems.elementAt(itemNum);
	}

	public int size()
	{
		return mItems.size();
	}

	public void setItemStateListener(ItemStateListener l)
	{
		mItemStateListener = l;
	}

	public ItemStateListener getItemStateListener()
	{
		return mItemStateListener;
	}
}
