/*
 * Holds the entries in three parallel vectors and mirrors them into an android view made on
 * demand: a Spinner for POPUP, otherwise a vertical list with check boxes for MULTIPLE and radio
 * buttons for the other types. Changes to the entries clear the view through rebuild, so
 * refreshView recreates its children; selection changes only refresh. refreshView raises mSetting
 * while it pushes the model into the widgets, so the widget callbacks it triggers are ignored by
 * userSelected. Real user changes update the model, resync the view and notify the state
 * listeners.
 */
package javax.microedition.lcdui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import java.util.Vector;

import onyx.onyxandroid.R;

/**
 * Entries to choose from: EXCLUSIVE as radio buttons, MULTIPLE as check boxes, POPUP as a
 * drop-down. A choice by the user fires the state listeners; a choice set by code does not.
 */
public class ChoiceGroup extends Item implements Choice
{
	private final int mType;
	private final boolean mRightAlign;
	/**
	 * mStrings, mImages and mSelected always have the same length; index i of each describes entry
	 * i.
	 */
	private final Vector<String> mStrings = new Vector<String>();
	private final Vector<Image> mImages = new Vector<Image>();
	private final Vector<Boolean> mSelected = new Vector<Boolean>();
	/**
	 * True only while refreshView writes into the widgets.
	 */
	private boolean mSetting;

	public ChoiceGroup(String label, int choiceType)
	{
		this(label, choiceType, false, false);
	}

	public ChoiceGroup(String label, int choiceType, String[] stringElements, Image[] imageElements)
	{
		this(label, choiceType, false, false);
		// imageElements, when given, must be at least as long as stringElements.
		for (int i = 0; i < stringElements.length; i++)
			append(stringElements[i], imageElements != null ? imageElements[i] : null);
	}

	/**
	 * @param compact kept for the callers (single check boxes); the layout is the same
	 * @param rightAlign check boxes on the right of their text
	 */
	public ChoiceGroup(String label, int choiceType, boolean compact, boolean rightAlign)
	{
		super(label);
		mType = choiceType;
		mRightAlign = rightAlign;
	}

	public int getType()
	{
		return mType;
	}

	public int append(String stringPart, Image imagePart)
	{
		mStrings.addElement(stringPart);
		mImages.addElement(imagePart);
		// an exclusive choice always has one entry selected: the first one appended
		mSelected.addElement(mType != MULTIPLE && mStrings.size() == 1);
		rebuild();
		return mStrings.size() - 1;
	}

	public void insert(int elementNum, String stringPart, Image imagePart)
	{
		mStrings.insertElementAt(stringPart, elementNum);
		mImages.insertElementAt(imagePart, elementNum);
		// Only an insert into an empty exclusive group selects the new entry; otherwise the
		// selection stays on the entry it was on.
		mSelected.insertElementAt(mType != MULTIPLE && mStrings.size() == 1, elementNum);
		rebuild();
	}

	public void set(int elementNum, String stringPart, Image imagePart)
	{
		mStrings.setElementAt(stringPart, elementNum);
		mImages.setElementAt(imagePart, elementNum);
		rebuild();
	}

	public void delete(int elementNum)
	{
		boolean was = mSelected.elementAt(elementNum);
		mStrings.removeElementAt(elementNum);
		mImages.removeElementAt(elementNum);
		mSelected.removeElementAt(elementNum);
		// Deleting the selected entry of an exclusive group selects the entry that moves into its
		// place, or the new last one: with entries 0 to 2 and 2 selected, deleting 2 selects 1.
		if (was && mType != MULTIPLE && !mSelected.isEmpty())
			mSelected.setElementAt(true, Math.min(elementNum, mSelected.size() - 1));
		rebuild();
	}

	public void deleteAll()
	{
		mStrings.clear();
		mImages.clear();
		mSelected.clear();
		rebuild();
	}

	public int size()
	{
		return mStrings.size();
	}

	public String getString(int elementNum)
	{
		return mStrings.elementAt(elementNum);
	}

	/** The selected entry; -1 for MULTIPLE and for an empty group. */
	public int getSelectedIndex()
	{
		// For an exclusive group indexOf finds the single true flag; an empty group gives -1.
		return mType == MULTIPLE ? -1 : mSelected.indexOf(Boolean.TRUE);
	}

	public boolean isSelected(int elementNum)
	{
		return mSelected.elementAt(elementNum);
	}

	public void setSelectedIndex(int elementNum, boolean selected)
	{
		if (elementNum < 0 || elementNum >= mSelected.size())
			throw new IndexOutOfBoundsException("index " + elementNum);
		// In an exclusive group, selected false changes nothing, and selected true clears every
		// other entry; neither way are the state listeners told.
		if (mType == MULTIPLE)
			mSelected.setElementAt(selected, elementNum);
		else if (selected)
			for (int i = 0; i < mSelected.size(); i++)
				mSelected.setElementAt(i == elementNum, i);
		refreshLater();
	}

	/** Fills flags with the selection; returns the number selected. */
	public int getSelectedFlags(boolean[] flags)
	{
		// flags must hold at least size() values; e.g. selections true, false, true fill them that
		// way and return 2.
		int n = 0;
		for (int i = 0; i < mSelected.size(); i++)
			if (flags[i] = mSelected.elementAt(i))
				n++;
		return n;
	}

	public void setSelectedFlags(boolean[] flags)
	{
		// For MULTIPLE, flags must cover every entry; otherwise the first true flag wins, and with
		// none, entry 0 is selected.
		if (mType == MULTIPLE)
		{
			for (int i = 0; i < mSelected.size(); i++)
				mSelected.setElementAt(flags[i], i);
			refreshLater();
		}
		else
		{
			for (int i = 0; i < flags.length && i < mSelected.size(); i++)
				if (flags[i])
				{
					setSelectedIndex(i, true);
					return;
				}
			if (!mSelected.isEmpty())
				setSelectedIndex(0, true);
		}
	}

	private void userSelected(int i, boolean selected)
	{
		// Skips callbacks caused by refreshView, a spinner position past the entries, and reports
		// of the state already held, so a widget echo does not fire the listeners twice.
		if (mSetting || i >= mSelected.size() || mSelected.elementAt(i) == selected)
			return;
		if (mType == MULTIPLE)
			mSelected.setElementAt(selected, i);
		else if (selected)
			for (int k = 0; k < mSelected.size(); k++)
				mSelected.setElementAt(k == i, k);
		else
			return;
		// Radio buttons in a plain LinearLayout do not uncheck each other, so refreshView sets
		// every button from the model before the listeners run.
		refreshView();
		notifyStateChanged();
	}

	protected View createView()
	{
		if (mType == POPUP)
		{
			Spinner s = new Spinner(ctx(), Spinner.MODE_DROPDOWN);
			s.setBackgroundResource(R.drawable.combobg);
			// A Spinner also reports a selection after code calls setSelection or after its first
			// layout, possibly once mSetting is false again; such reports match the model, so
			// userSelected drops them.
			s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { userSelected(position, true); }
				public void onNothingSelected(AdapterView<?> parent) {}
			});
			return s;
		}
		LinearLayout l = new LinearLayout(ctx());
		l.setOrientation(LinearLayout.VERTICAL);
		return l;
	}

	private void rebuild()
	{
		// Before the view exists only the model changes; createView and the next refresh pick it
		// up.
		if (mWidget == null)
			return;
		// Emptying the layout or the adapter makes the next refreshView recreate the children or
		// the adapter.
		if (mWidget instanceof LinearLayout)
			((LinearLayout) mWidget).removeAllViews();
		else
			((Spinner) mWidget).setAdapter(null);
		refreshLater();
	}

	protected void refreshView()
	{
		super.refreshView();
		mSetting = true;
		if (mWidget instanceof Spinner)
		{
			Spinner s = (Spinner) mWidget;
			// rebuild sets the adapter to null, so each change to the entries makes a fresh
			// adapter here.
			if (s.getAdapter() == null || s.getAdapter().getCount() != mStrings.size())
				s.setAdapter(new ArrayAdapter<String>(ctx(), android.R.layout.simple_spinner_dropdown_item, mStrings));
			if (getSelectedIndex() >= 0)
				s.setSelection(getSelectedIndex());
			s.setBackgroundResource(mEnabled ? R.drawable.combobg : R.drawable.combobg_inactive);
		}
		else
		{
			LinearLayout l = (LinearLayout) mWidget;
			// rebuild empties the layout, so the buttons are recreated whenever the entries
			// changed.
			if (l.getChildCount() != mStrings.size())
			{
				l.removeAllViews();
				for (int i = 0; i < mStrings.size(); i++)
				{
					final int idx = i;
					CompoundButton b = mType == MULTIPLE ? new CheckBox(ctx()) : new RadioButton(ctx());
					b.setButtonDrawable(mType == MULTIPLE ? R.drawable.custom_checkbox : R.drawable.custom_radio);
					if (mRightAlign)
						b.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
					b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton v, boolean checked) { userSelected(idx, checked); }
					});
					l.addView(b);
				}
			}
			for (int i = 0; i < mStrings.size(); i++)
			{
				CompoundButton b = (CompoundButton) l.getChildAt(i);
				b.setText(mStrings.elementAt(i));
				Image img = mImages.elementAt(i);
				b.setCompoundDrawablesWithIntrinsicBounds(img != null ? new BitmapDrawable(ctx().getResources(), img.mBitmap) : null, null, null, null);
				// The check-change callback this triggers is ignored because mSetting is true.
				b.setChecked(mSelected.elementAt(i));
				b.setEnabled(mEnabled);
				applyText(b);
			}
		}
		mSetting = false;
	}
}
