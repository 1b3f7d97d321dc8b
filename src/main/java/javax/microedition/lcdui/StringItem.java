/*
 * Holds the text in mText and shows it through a TextView, or through an android Button when the
 * appearance is BUTTON; createView builds the widget once, and refreshView copies the current text
 * into it.
 */
package javax.microedition.lcdui;

import android.view.View;
import android.widget.TextView;

import onyx.onyxandroid.R;

/**
 * A text, or with appearance BUTTON a button whose click fires the item's first command to the
 * item command listener.
 */
public class StringItem extends Item
{
	private String mText;
	private final int mAppearance;

	public StringItem(String label, String text)
	{
		this(label, text, PLAIN);
	}

	public StringItem(String label, String text, int appearanceMode)
	{
		super(label);
		mText = text;
		mAppearance = appearanceMode;
	}

	protected View createView()
	{
		TextView v;
		if (mAppearance == BUTTON)
		{
			v = new android.widget.Button(ctx());
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view)
				{
					// With no command added, a click does nothing.
					if (!mCommands.isEmpty())
						fireCommand(mCommands.firstElement());
				}
			});
		}
		else
			v = new TextView(ctx());
		return v;
	}

	protected void refreshView()
	{
		super.refreshView();
		TextView v = (TextView) mWidget;
		v.setText(mText);
		// Buttons get the custom background unless mTransparentButton is set, in which case
		// resource 0 removes the background.
		if (mAppearance == BUTTON)
			v.setBackgroundResource(mTransparentButton ? 0 : R.drawable.custom_button);
	}

	public void setText(String text)
	{
		mText = text;
		// Only stores the text; the widget shows it after the later refresh calls refreshView.
		refreshLater();
	}

	public String getText()
	{
		return mText;
	}
}
