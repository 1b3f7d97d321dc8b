package javax.microedition.lcdui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import shared.onyx.microedition.lcdui.IItemEx;

/**
 * A part of a form. Its view is the label above the item's own widget, followed by the item
 * commands as buttons. The item's own state listener is kept apart from its form's listener;
 * a change by the user reaches both.
 */
public abstract class Item implements IItemEx
{
	public static final int PLAIN = 0;
	public static final int HYPERLINK = 1;
	public static final int BUTTON = 2;

	protected String mLabel;
	protected final Vector<Command> mCommands = new Vector<Command>();
	protected ItemCommandListener mCommandListener;
	private ItemStateListener mStateListener;
	protected FormLegacy mOwner;
	protected boolean mEnabled = true;
	protected Font mFont;
	protected float mRelativeFontSize = 1f;
	protected Integer mTextColor, mBackgroundColor;
	protected boolean mTransparentButton;

	private LinearLayout mView;
	private TextView mLabelView;
	private LinearLayout mCommandRow;
	protected View mWidget;

	protected Item(String label)
	{
		mLabel = label;
	}

	protected static Context ctx()
	{
		return MIDlet.getContext();
	}

	/** The item's own widget, made once. */
	protected abstract View createView();

	public View getView()
	{
		if (mView == null)
		{
			mView = new LinearLayout(ctx());
			mView.setOrientation(LinearLayout.VERTICAL);
			mLabelView = new TextView(ctx());
			mView.addView(mLabelView);
			LinearLayout row = new LinearLayout(ctx());
			mWidget = createView();
			row.addView(mWidget, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			mCommandRow = new LinearLayout(ctx());
			row.addView(mCommandRow);
			mView.addView(row);
			refreshView();
		}
		return mView;
	}

	/** Applies label, commands, colours, font and enabled state to the view (UI thread). */
	protected void refreshView()
	{
		if (mView == null)
			return;
		mLabelView.setText(mLabel);
		mLabelView.setVisibility(mLabel != null && mLabel.length() > 0 ? View.VISIBLE : View.GONE);
		mCommandRow.removeAllViews();
		for (final Command c : mCommands.toArray(new Command[0]))
		{
			if (!showsCommandAsButton(c))
				continue;
			android.widget.Button b = new android.widget.Button(ctx());
			b.setText(c.getLabel());
			b.setEnabled(mEnabled);
			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) { fireCommand(c); }
			});
			mCommandRow.addView(b);
		}
		if (mBackgroundColor != null)
			mView.setBackgroundColor(mBackgroundColor);
		applyText(mLabelView);
		if (mWidget instanceof TextView)
			applyText((TextView) mWidget);
		mWidget.setEnabled(mEnabled);
	}

	/** Whether cmd gets its own button beside the item (ItemButtonCommands do). */
	protected boolean showsCommandAsButton(Command c)
	{
		return c.isDisplayAsButton();
	}

	protected void applyText(TextView v)
	{
		if (mTextColor != null)
			v.setTextColor(mTextColor);
		if (mFont != null || mRelativeFontSize != 1f)
		{
			// the normal size of android text is Font.SIZE_SMALL (14 sp)
			v.setTextSize(TypedValue.COMPLEX_UNIT_SP, (mFont != null ? mFont.getSize() : Font.SIZE_SMALL) * mRelativeFontSize);
			if (mFont != null)
				v.setTypeface(mFont.mPaint.getTypeface());
		}
	}

	protected void refreshLater()
	{
		if (mView == null)
			return;
		Display.onUi(new Runnable() { public void run() { refreshView(); } });
	}

	public void fireCommand(Command c)
	{
		if (mCommandListener != null)
			mCommandListener.commandAction(c, this);
	}

	public void setLabel(String label)
	{
		mLabel = label;
		refreshLater();
	}

	public String getLabel()
	{
		return mLabel;
	}

	public void addCommand(Command cmd)
	{
		if (cmd != null && !mCommands.contains(cmd))
		{
			mCommands.addElement(cmd);
			refreshLater();
		}
	}

	public void removeCommand(Command cmd)
	{
		if (mCommands.removeElement(cmd))
			refreshLater();
	}

	public void setItemCommandListener(ItemCommandListener l)
	{
		mCommandListener = l;
	}

	public void setItemStateListener(ItemStateListener l)
	{
		mStateListener = l;
	}

	/** Tells the item's own listener and its form's listener that the user changed the item. */
	public void notifyStateChanged()
	{
		if (mStateListener != null)
			mStateListener.itemStateChanged(this);
		ItemStateListener fl = mOwner != null ? mOwner.getItemStateListener() : null;
		if (fl != null && fl != mStateListener)
			fl.itemStateChanged(this);
	}

	/** Called by the form after this item was appended or inserted. */
	public void onItemAfterAppend(FormLegacy form)
	{
		mOwner = form;
	}

	public void setEnabled(boolean enabled)
	{
		mEnabled = enabled;
		refreshLater();
	}

	public boolean isEnabled()
	{
		return mEnabled;
	}

	public void setFont(Font font)
	{
		mFont = font;
		refreshLater();
	}

	/** Text size as a factor of the normal size. */
	public void setRelativeFontSize(float factor)
	{
		mRelativeFontSize = factor;
		refreshLater();
	}

	public void setItemBackgroundColor(int argb)
	{
		mBackgroundColor = argb;
		refreshLater();
	}

	public void setItemTextColor(int argb)
	{
		mTextColor = argb;
		refreshLater();
	}

	/** A button item drawn without the button frame (like a link). */
	public void enableTransparentButtonStyle()
	{
		mTransparentButton = true;
		refreshLater();
	}

	/** Removes the view from its parent, so another layout can take it. */
	void detachView()
	{
		DisplayLayout.detach(getView());
	}
}
