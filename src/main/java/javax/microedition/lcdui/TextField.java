/*
 * Keeps the field's text in mText and mirrors it both ways with an EditText. User edits reach
 * mText through the text watcher, which calls notifyStateChanged. setString stores the text and
 * asks for a refresh, and refreshView writes mText, the input type, the background and the length
 * limit into the widget. mSetting is true while refreshView runs, so its own setText is not
 * reported as a user change.
 */
package javax.microedition.lcdui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import onyx.onyxandroid.R;

/** An edit field. The constraints are android InputType bits (1 = plain text). */
public class TextField extends Item
{
	public static final int ANY = InputType.TYPE_CLASS_TEXT;
	public static final int EMAILADDR = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
	public static final int NUMERIC = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
	public static final int DECIMAL = NUMERIC | InputType.TYPE_NUMBER_FLAG_DECIMAL;
	public static final int PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

	private String mText;
	private int mMaxSize;
	private int mConstraints;
	private boolean mSetting;

	public TextField(String label, String text, int maxSize, int constraints)
	{
		super(label);
		mText = text != null ? text : "";
		mMaxSize = maxSize;
		mConstraints = constraints;
	}

	protected View createView()
	{
		EditText e = new EditText(ctx());
		e.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s)
			{
				// An edit that leaves the text equal to mText fires no state change.
				if (!mSetting && !s.toString().equals(mText))
				{
					mText = s.toString();
					notifyStateChanged();
				}
			}
		});
		return e;
	}

	protected void refreshView()
	{
		mSetting = true;
		super.refreshView();
		EditText e = (EditText) mWidget;
		e.setInputType(mConstraints);
		e.setBackgroundResource(mEnabled ? R.drawable.texteditbg : R.drawable.texteditbg_disabled);
		// A maxSize of 0 or less sets no length filter, so the field takes any length.
		if (mMaxSize > 0)
			e.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mMaxSize) });
		// The text is written only when it differs, so an unchanged field is not reset.
		if (!e.getText().toString().equals(mText))
			e.setText(mText);
		mSetting = false;
	}

	public String getString()
	{
		return mText;
	}

	public void setString(String text)
	{
		mText = text != null ? text : "";
		// Cuts the text to the limit: maxSize 5 and "abcdefg" give "abcde". The field is not
		// shortened when maxSize is 0 or less.
		if (mMaxSize > 0 && mText.length() > mMaxSize)
			mText = mText.substring(0, mMaxSize);
		refreshLater();
	}

	public int size()
	{
		return mText.length();
	}

	public int getMaxSize()
	{
		return mMaxSize;
	}

}
