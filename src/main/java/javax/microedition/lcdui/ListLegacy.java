/*
 * Keeps the rows as ListItems in a vector whose order is the row order, with each row's mPos kept
 * equal to its index. Every change to the rows or the selection goes through changed(), which,
 * once the list view exists, posts a data-set refresh to the UI thread. The adapter picks one of
 * eight row layouts from the fields a row has set, and the ListView's recycling depends on that
 * choice. Taps and long taps end in fireCommand, so the listener gets the command with this list
 * as the displayable.
 */
package javax.microedition.lcdui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Vector;

import onyx.onyxandroid.R;

import shared.onyx.microedition.lcdui.IListEx;
import shared.onyx.microedition.lcdui.ListItem;

/**
 * A list of rows (icon, text, description, right icon, rating). The low two bits of the type are
 * the Choice type; 0x04 searchable, 0x10 shown as a widget, 0x20 hideable, 0x40 with menu,
 * 0x80 may change its view. A row tap selects the row and, for IMPLICIT and EXCLUSIVE lists, fires the select
 * command; a long tap on a row with commands offers them.
 */
public class ListLegacy extends Screen implements Choice, IListEx
{
	/**
	 * The default select command, with an empty label; setSelectCommand(null) falls back to it.
	 */
	public static final Command SELECT_COMMAND = new Command("", Command.SCREEN, 0);

	private final int mType;
	private final Vector<ListItem> mItems = new Vector<ListItem>();
	/**
	 * A single selected index, -1 when there is none; even a MULTIPLE list holds just one.
	 */
	private int mSelected = -1;
	private Command mSelectCommand = SELECT_COMMAND;
	private ListView mListView;
	private BaseAdapter mAdapter;

	public ListLegacy(String title, int listType)
	{
		super(title);
		mType = listType;
	}

	public ListLegacy(String title, int listType, String[] stringElements, Image[] imageElements)
	{
		this(title, listType);
		for (int i = 0; i < stringElements.length; i++)
			append(stringElements[i], imageElements != null ? imageElements[i] : null);
	}

	/**
	 * Low two bits only; a type of 0x21 gives 1, leaving 0x20 to the widget flags.
	 */
	public int getType()
	{
		return mType & 3;
	}

	/**
	 * The mask keeps 0x04 and 0x10 to 0x80 and drops the Choice bits and 0x08; for example, 0x35
	 * gives 0x34.
	 */
	protected int getWidgetFlags()
	{
		return super.getWidgetFlags() | (mType & 0xf4);
	}

	// ---- rows ----

	public int append(String stringPart, Image imagePart)
	{
		return append(new ListItem(stringPart, imagePart));
	}

	public int append(ListItem item)
	{
		item.mPos = mItems.size();
		mItems.addElement(item);
		// The first row appended to a list other than MULTIPLE becomes the selected row.
		if (mSelected < 0 && getType() != MULTIPLE)
			mSelected = 0;
		changed();
		return item.mPos;
	}

	public void set(int elementNum, ListItem item)
	{
		item.mPos = elementNum;
		// Throws if elementNum is not an existing index.
		mItems.setElementAt(item, elementNum);
		changed();
	}

	public void set(int elementNum, String stringPart, Image imagePart)
	{
		// Changes text and icon in place; the description, rating and commands stay.
		ListItem it = mItems.elementAt(elementNum);
		it.mText = stringPart;
		it.mIcon = imagePart;
		changed();
	}

	public void delete(int elementNum)
	{
		mItems.removeElementAt(elementNum);
		// Renumbers mPos for the rows that moved up.
		for (int i = elementNum; i < mItems.size(); i++)
			mItems.elementAt(i).mPos = i;
		// Clamps to the last row; for example, 3 rows with row 2 selected, after deleting row 2,
		// leave row 1 selected; an emptied list gives -1.
		if (mSelected >= mItems.size())
			mSelected = mItems.size() - 1;
		changed();
	}

	public void deleteAll()
	{
		mItems.removeAllElements();
		mSelected = -1;
		changed();
	}

	public int size()
	{
		return mItems.size();
	}

	public ListItem getItem(int elementNum)
	{
		return mItems.elementAt(elementNum);
	}

	public String getString(int elementNum)
	{
		return mItems.elementAt(elementNum).mText;
	}

	/** The index of the first row with this text, or -1. */
	public int getItemIdByItemName(String text)
	{
		for (int i = 0; i < mItems.size(); i++)
			if (text != null && text.equals(mItems.elementAt(i).mText))
				return i;
		return -1;
	}

	public int getSelectedIndex()
	{
		return mSelected;
	}

	public void setSelectedIndex(int elementNum, boolean selected)
	{
		if (elementNum < 0 || elementNum >= mItems.size())
			throw new IndexOutOfBoundsException("index " + elementNum);
		// With selected false the selection stays as it is, but the rows are still refreshed.
		if (selected)
			mSelected = elementNum;
		changed();
	}

	public boolean isSelected(int elementNum)
	{
		return elementNum == mSelected;
	}

	/** Scrolls the list to the row; select: the row becomes the selected one. */
	public void setFocus(final int elementNum, boolean select)
	{
		if (select)
			setSelectedIndex(elementNum, true);
		// Before the content view exists, only the selection changes; the scroll is posted to run
		// on the view's thread.
		if (mListView != null)
			mListView.post(new Runnable() { public void run() { mListView.setSelection(elementNum); } });
	}

	public void setSelectCommand(Command cmd)
	{
		mSelectCommand = cmd != null ? cmd : SELECT_COMMAND;
	}

	/** A row tap: selects the row; IMPLICIT and EXCLUSIVE lists hand the select command to the listener. */
	public void onRowClicked(int position)
	{
		mSelected = position;
		changed();
		// A MULTIPLE list only moves the selection.
		if (getType() != MULTIPLE)
			fireCommand(mSelectCommand);
	}

	/** A long tap: offers the row's commands; a chosen one goes to the listener. */
	public boolean onRowLongClicked(int position)
	{
		final Command[] cmds = mItems.elementAt(position).mCommands;
		// Returning false leaves the long tap unconsumed.
		if (cmds == null || cmds.length == 0)
			return false;
		mSelected = position;
		String[] labels = new String[cmds.length];
		for (int i = 0; i < cmds.length; i++)
			labels[i] = cmds[i].getLabel();
		new AlertDialog.Builder(ctx()).setTitle(mItems.elementAt(position).mText)
			.setItems(labels, new DialogInterface.OnClickListener() {
				// which indexes labels and cmds alike, since both share one order.
				public void onClick(DialogInterface d, int which) { fireCommand(cmds[which]); }
			}).show();
		return true;
	}

	// ---- view ----

	private void changed()
	{
		// No adapter yet means no view to refresh; posting lets callers run on any thread.
		if (mAdapter == null)
			return;
		Display.onUi(new Runnable() { public void run() { mAdapter.notifyDataSetChanged(); } });
	}

	/**
	 * A right icon decides first, then a rating, then a description; for example, a row with a
	 * description and mOptions set, but no right icon and no rating, gets
	 * list_item_icon_text_info. A negative mRating means no rating bar.
	 */
	private static int layoutOf(ListItem it)
	{
		boolean text2 = it.mDescriptionText != null && it.mDescriptionText.length() > 0;
		boolean rat = it.mRating >= 0;
		if (it.mRightIcon != null)
			return rat ? R.layout.list_item_icon_text_icon_text_rat : text2 ? R.layout.list_item_icon_text_icon_text : R.layout.list_item_icon_text_icon;
		if (rat)
			return R.layout.list_item_icon_text_text_rat;
		if (text2)
			return it.mOptions ? R.layout.list_item_icon_text_info : R.layout.list_item_icon_text_text;
		return it.mIcon != null ? R.layout.list_item_icon_text : R.layout.list_item_text;
	}

	/**
	 * The index in this array is the view type, so it must hold every layout that layoutOf can
	 * return.
	 */
	private static final int[] LAYOUTS = { R.layout.list_item_text, R.layout.list_item_icon_text, R.layout.list_item_icon_text_text,
			R.layout.list_item_icon_text_info, R.layout.list_item_icon_text_text_rat, R.layout.list_item_icon_text_icon,
			R.layout.list_item_icon_text_icon_text, R.layout.list_item_icon_text_icon_text_rat };

	protected View createContentView()
	{
		mListView = new ListView(ctx());
		mAdapter = new BaseAdapter() {
			public int getCount() { return mItems.size(); }
			public Object getItem(int position) { return mItems.elementAt(position); }
			public long getItemId(int position) { return position; }
			public int getViewTypeCount() { return LAYOUTS.length; }
			public int getItemViewType(int position)
			{
				// Rows of different layouts get different types, so a recycled view always has the
				// layout of its row; 0 is a fallback.
				int l = layoutOf(mItems.elementAt(position));
				for (int i = 0; i < LAYOUTS.length; i++)
					if (LAYOUTS[i] == l)
						return i;
				return 0;
			}
			public View getView(int position, View v, ViewGroup parent)
			{
				ListItem it = mItems.elementAt(position);
				// Inflates only when there is no recycled view to reuse.
				if (v == null)
					v = LayoutInflater.from(ctx()).inflate(layoutOf(it), parent, false);
				// Binds even recycled views, which still show their old row.
				bind(v, it, position);
				return v;
			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { onRowClicked(position); }
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) { return onRowLongClicked(position); }
		});
		return mListView;
	}

	private void bind(View v, ListItem it, int position)
	{
		// Every layout must have R.id.text, since t is not checked for null.
		TextView t = (TextView) v.findViewById(R.id.text);
		t.setText(it.mText);
		TextView t2 = (TextView) v.findViewById(R.id.text2);
		if (t2 != null)
			t2.setText(it.mDescriptionText);
		ImageView i1 = (ImageView) v.findViewById(R.id.icon);
		if (i1 != null)
			i1.setImageBitmap(it.mIcon != null ? it.mIcon.mBitmap : null);
		ImageView i2 = (ImageView) v.findViewById(R.id.icon2);
		// Layouts with icon2 are chosen only when mRightIcon is set.
		if (i2 != null && it.mRightIcon != null)
			i2.setImageBitmap(it.mRightIcon.mBitmap);
		RatingBar r = (RatingBar) v.findViewById(R.id.ratingbar);
		if (r != null)
			r.setRating(it.mRating);
		// Highlights the selected row of an EXCLUSIVE list; 0 clears a highlight left on a
		// recycled view.
		v.setBackgroundColor(getType() == EXCLUSIVE && position == mSelected ? 0xffbcd6ee : 0);
	}
}
