package javax.microedition.lcdui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import javax.microedition.midlet.MIDlet;

/** Empty space of a given size, or a section header with a label. */
public class Spacer extends Item
{
	private final int mWidth, mHeight;

	public Spacer(int minWidth, int minHeight)
	{
		super(null);
		mWidth = minWidth;
		mHeight = minHeight;
	}

	public Spacer(String label)
	{
		this(label, 0);
	}

	/** A section header: the label in bold with height px of space above. */
	public Spacer(String label, int height)
	{
		super(null);
		mWidth = 0;
		mHeight = height;
		mLabel = label;
	}

	protected View createView()
	{
		TextView v = new TextView(ctx());
		v.setMinimumWidth(MIDlet.dpToPx(mWidth));
		v.setMinimumHeight(MIDlet.dpToPx(mHeight));
		return v;
	}

	protected void refreshView()
	{
		String label = mLabel;
		mLabel = null;
		super.refreshView();
		mLabel = label;
		TextView v = (TextView) mWidget;
		v.setText(label);
		v.setTypeface(Typeface.DEFAULT_BOLD);
		v.setPadding(0, MIDlet.dpToPx(mHeight), 0, 0);
	}
}
