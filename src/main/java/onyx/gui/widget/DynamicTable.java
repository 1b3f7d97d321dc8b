/*
 * Shows a scrolling list of rows inside a widget frame. Items are only collected in mItems; layout
 * turns them into views by sorting a copy by descending priority and filling rows of up to two
 * equal-width cells. An enlarged item sits alone in its row. Each TableItem builds its view once
 * and reuses it, so setText updates a shown item at once, while changes to priority or enlargement
 * show only after the next layout.
 */
package onyx.gui.widget;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.microedition.lcdui.DisplayLayout;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import onyx.microedition.lcdui.WidgetFrame;

import shared.onyx.microedition.lcdui.WidgetStatus;

/**
 * A widget showing items as a table of two columns: the item of the highest priority first, an
 * enlarged item over the full width. A long tap on an item opens its options.
 */
public abstract class DynamicTable extends WidgetFrame
{
	private final Vector<TableItem> mItems = new Vector<TableItem>();
	private final LinearLayout mRows;

	/** One cell: icon, name and the value text. */
	public static class TableItem
	{
		private final Image mImage;
		private final String mName;
		private String mText = "";
		private int mPriority;
		protected boolean mEnlargement;
		private LinearLayout mView;
		private TextView mTextView;

		public TableItem(Image image, String name)
		{
			mImage = image;
			mName = name;
		}

		public void setText(String text)
		{
			mText = text != null ? text : "";
			// Before getView has built the view, only mText is kept, and getView uses it when it
			// builds the view.
			if (mTextView != null)
				mTextView.setText(mText);
		}

		public String getText()
		{
			return mText;
		}

		public void setPriority(int p)
		{
			mPriority = p;
		}

		public int getPriority()
		{
			return mPriority;
		}

		public void setEnlargement(boolean e)
		{
			mEnlargement = e;
		}

		/** Hook: the options of the item (long tap). */
		public void openOptions()
		{
		}

		View getView()
		{
			if (mView == null)
			{
				mView = new LinearLayout(MIDlet.getContext());
				mView.setGravity(Gravity.CENTER_VERTICAL);
				int p = MIDlet.dpToPx(3);
				mView.setPadding(p, p, p, p);
				ImageView iv = new ImageView(MIDlet.getContext());
				if (mImage != null)
					iv.setImageBitmap(mImage.mBitmap);
				mView.addView(iv);
				LinearLayout col = new LinearLayout(MIDlet.getContext());
				col.setOrientation(LinearLayout.VERTICAL);
				TextView name = new TextView(MIDlet.getContext());
				name.setText(mName);
				name.setTextSize(11);
				col.addView(name);
				mTextView = new TextView(MIDlet.getContext());
				mTextView.setTypeface(Typeface.DEFAULT_BOLD);
				mTextView.setText(mText);
				col.addView(mTextView);
				mView.addView(col);
				// The long tap consumes the event and calls the openOptions hook.
				mView.setOnLongClickListener(new View.OnLongClickListener() {
					public boolean onLongClick(View v) { openOptions(); return true; }
				});
			}
			// The text size is applied on every call, 28 if enlarged and 18 otherwise, so a
			// changed enlargement shows at the next layout.
			mTextView.setTextSize(mEnlargement ? 28 : 18);
			return DisplayLayout.detach(mView);
		}
	}

	public DynamicTable(String title)
	{
		// with the menu pointer: a table may offer a menu (onMenu)
		super(title, true, true, null);
		// The rows go in a vertical layout inside a ScrollView, so a long table scrolls.
		ScrollView s = new ScrollView(MIDlet.getContext());
		mRows = new LinearLayout(MIDlet.getContext());
		mRows.setOrientation(LinearLayout.VERTICAL);
		s.addView(mRows);
		setContentView(s);
	}

	public void removeItems()
	{
		// The old views stay on screen until the next layout.
		mItems.clear();
	}

	public void addItem(TableItem item)
	{
		mItems.addElement(item);
	}

	/** The items ordered by priority (highest first). */
	private Vector<TableItem> getItems()
	{
		Vector<TableItem> v = new Vector<TableItem>(mItems);
		// Collections.sort is stable, so items of equal priority keep the order in which they were
		// added.
		Collections.sort(v, new Comparator<TableItem>() {
			public int compare(TableItem a, TableItem b) { return b.getPriority() - a.getPriority(); }
		});
		return v;
	}

	/** Lays the items out again. */
	public void layout()
	{
		mRows.removeAllViews();
		LinearLayout row = null;
		for (TableItem it : getItems())
		{
			// A new row starts for the first item, for an enlarged item, and when the current row
			// already holds two cells. For example, priorities 5, 4 and 3 with 4 enlarged give the
			// rows [5], [4] and [3]; with none enlarged they give [5, 4] and [3].
			if (row == null || it.mEnlargement || row.getChildCount() == 2)
			{
				row = new LinearLayout(MIDlet.getContext());
				mRows.addView(row);
			}
			// Width 0 with weight 1 splits a row evenly among its cells, so a lone cell takes the
			// full width.
			row.addView(it.getView(), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			// Clearing the row keeps the next item out of the enlarged item's row.
			if (it.mEnlargement)
				row = null;
		}
	}

	/**
	 * Status changes are ignored here.
	 */
	public void onWidgetStatusChanged(WidgetStatus newStatus)
	{
	}
}
