package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import onyx.microedition.lcdui.WidgetFrame;

import shared.onyx.microedition.lcdui.IOverlayDisplayable;
import shared.onyx.microedition.lcdui.IWidget;
import shared.onyx.microedition.lcdui.VisualisationMode;
import shared.onyx.microedition.lcdui.VisualisationModeUtil;
import shared.onyx.microedition.lcdui.WidgetStatus;
import shared.onyx.microedition.lcdui.showparams.ShowDisplayableParameter;
import shared.onyx.util.AnimationParameters;

/**
 * Shared part of Form, List and Alert: a title line (with the ticker as a busy indicator), the
 * content, and a row of buttons for the commands, which reach the listener as (command, this).
 */
public abstract class Screen implements Displayable, IOverlayDisplayable
{
	protected String mTitle;
	protected final Vector<Command> mCommands = new Vector<Command>();
	protected CommandListener mListener;
	private Ticker mTicker;
	private Image mIcon;
	private String mHint;
	private VisualisationMode mVisualisationMode;
	private Displayable mPrevious;
	private IWidget mWidget;
	private DisplayableHelper mOverlay;

	private LinearLayout mRoot, mButtons;
	private TextView mTitleView, mTickerView;
	private ProgressBar mBusy;
	private View mContent;

	protected Screen(String title)
	{
		mTitle = title;
	}

	protected static Context ctx()
	{
		return MIDlet.getContext();
	}

	/** Builds the content view once. */
	protected abstract View createContentView();

	/** The content; with a hint text the hint is shown small below it. */
	public Object getContentView()
	{
		if (mContent == null)
		{
			mContent = createContentView();
			if (mHint != null)
			{
				LinearLayout l = new LinearLayout(ctx());
				l.setOrientation(LinearLayout.VERTICAL);
				l.addView(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
				TextView hint = new TextView(ctx());
				hint.setText(mHint);
				hint.setTextSize(10);
				hint.setTextColor(0xff808080);
				l.addView(hint);
				mContent = l;
			}
		}
		return mContent;
	}

	public Object getView()
	{
		if (mRoot == null)
		{
			Context c = ctx();
			mRoot = new LinearLayout(c);
			mRoot.setOrientation(LinearLayout.VERTICAL);
			mRoot.setBackgroundColor(0xfff0f0f0);
			LinearLayout head = new LinearLayout(c);
			mBusy = new ProgressBar(c);
			head.addView(mBusy, new LinearLayout.LayoutParams(MIDlet.dpToPx(24), MIDlet.dpToPx(24)));
			mTitleView = new TextView(c);
			mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
			mTitleView.setTextColor(0xff053868);
			head.addView(mTitleView);
			mTickerView = new TextView(c);
			head.addView(mTickerView);
			mRoot.addView(head);
			View content = DisplayLayout.detach((View) getContentView());
			mRoot.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
			mButtons = new LinearLayout(c);
			mRoot.addView(mButtons);
			refresh();
		}
		return mRoot;
	}

	/** Brings title, ticker and command buttons of the view up to date (UI thread). */
	protected void refresh()
	{
		if (mRoot == null)
			return;
		mTitleView.setText(mTitle != null ? mTitle : "");
		mTitleView.setVisibility(mTitle != null && mTitle.length() > 0 ? View.VISIBLE : View.GONE);
		mBusy.setVisibility(mTicker != null ? View.VISIBLE : View.GONE);
		mTickerView.setText(mTicker != null && !mTicker.getString().equals(mTitle) ? "  " + mTicker.getString() : "");
		mButtons.removeAllViews();
		for (final Command cmd : mCommands.toArray(new Command[0]))
		{
			android.widget.Button b = new android.widget.Button(ctx());
			b.setText(cmd.getLabel());
			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v)
				{
					fireCommand(cmd);
				}
			});
			mButtons.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		}
	}

	private void refreshLater()
	{
		if (mRoot == null)
			return;
		Display.onUi(new Runnable() { public void run() { refresh(); } });
	}

	/** Hands cmd to the listener with this as the displayable. */
	public void fireCommand(Command cmd)
	{
		if (mListener != null)
			mListener.commandAction(cmd, this);
	}

	public void addCommand(Command cmd)
	{
		if (cmd != null && !mCommands.contains(cmd))
		{
			mCommands.addElement(cmd);
			if (mWidget instanceof WidgetFrame && cmd != BACK_CMD)
				((WidgetFrame) mWidget).addCommand(cmd);
			refreshLater();
		}
	}

	public void removeCommand(Command cmd)
	{
		if (mCommands.removeElement(cmd))
		{
			if (mWidget instanceof WidgetFrame && cmd != BACK_CMD)
				((WidgetFrame) mWidget).removeCommand(cmd);
			refreshLater();
		}
	}

	public void setCommandListener(CommandListener l)
	{
		mListener = l;
	}

	public void setTicker(Ticker ticker)
	{
		mTicker = ticker;
		if (mWidget != null)
			mWidget.setTicker(ticker != null);
		refreshLater();
	}

	public Ticker getTicker()
	{
		return mTicker;
	}

	public void setTitle(String title)
	{
		mTitle = title;
		refreshLater();
	}

	public String getTitle()
	{
		return mTitle;
	}

	public void setIcon(Image icon)
	{
		mIcon = icon;
	}

	public Image getIcon()
	{
		return mIcon;
	}

	/** A hint (e.g. the version) shown small below the content; set before the content is shown. */
	public void setHintText(String hint)
	{
		mHint = hint;
	}

	public int getWidth()
	{
		return mRoot != null && mRoot.getWidth() > 0 ? mRoot.getWidth() : MIDlet.getScreenWidthRotationAware();
	}

	public int getHeight()
	{
		return mRoot != null && mRoot.getHeight() > 0 ? mRoot.getHeight() : MIDlet.getScreenHeightRotationAware();
	}

	public boolean isShown()
	{
		if (mWidget != null)
			return mWidget.isCurrentWidget();
		return (Display.This != null && Display.This.getCurrent() == this) || (mOverlay != null && mOverlay.isShown());
	}

	public void setVisualisationMode(VisualisationMode mode)
	{
		mVisualisationMode = mode;
	}

	public VisualisationMode getVisualisationMode()
	{
		return mVisualisationMode;
	}

	/** Widget flags of this screen (VisualisationMode HIDEABLE, WITH_MENU); 0 when not a widget. */
	protected int getWidgetFlags()
	{
		return VisualisationMode.DisplayAsWidget.isEqual(mVisualisationMode) ? VisualisationModeUtil.getWidgetFlags(mVisualisationMode) | 0x10 : 0;
	}

	/** The widget frame when this screen is shown as a widget, else null. */
	public IWidget getWidget()
	{
		int flags = getWidgetFlags();
		if (mWidget == null && (flags & 0x10) != 0)
		{
			WidgetFrame f = new WidgetFrame(mTitle, (flags & VisualisationMode.HIDEABLE) != 0, (flags & 0x04) != 0,
					(flags & VisualisationMode.WITH_MENU) != 0, this) {
				public void onWidgetStatusChanged(WidgetStatus s) {}
				public String getIconName() { return Screen.this.getIconName(); }
				public boolean onMenu() { return Screen.this.onMenu() || super.onMenu(); }
				public void onSearchTxt(String txt) { Screen.this.onSearchTxt(txt); }
			};
			for (Command c : mCommands.toArray(new Command[0]))
				f.addCommand(c);
			f.setCommandListener(new CommandListener() {
				public void commandAction(Command c, Displayable d) { fireCommand(c); }
			});
			View content = DisplayLayout.detach((View) getContentView());
			f.setContentView(content);
			f.setTicker(mTicker != null);
			mWidget = f;
		}
		return mWidget;
	}

	public boolean onMenu()
	{
		return false;
	}

	public void onSearchTxt(String text)
	{
	}

	public String getWidgetId()
	{
		return getClass().getName();
	}

	public String getIconName()
	{
		return null;
	}

	/** set while one form of showDisplayable hands over to the other, which then shows the screen */
	private boolean mShowing;

	/** Shows this screen, through a subclass's own showDisplayable(ShowDisplayableParameter) where it has one. */
	public void showDisplayable()
	{
		showThroughOtherForm(false);
	}

	/** Shows this screen, through a subclass's own showDisplayable() where it has one (which keeps what to go back to). */
	public void showDisplayable(ShowDisplayableParameter params)
	{
		showThroughOtherForm(true);
	}

	/** Hands over once to the other form of showDisplayable; called again from there, shows the screen. */
	private void showThroughOtherForm(boolean fromParams)
	{
		if (mShowing)
		{
			show();
			return;
		}
		mShowing = true;
		try
		{
			if (fromParams)
				showDisplayable();
			else
				showDisplayable(null);
		}
		finally
		{
			mShowing = false;
		}
	}

	/** Shows this screen and remembers the current one for hideDisplayable. */
	private void show()
	{
		Display d = Display.getDisplay(null);
		if (d.getCurrent() != this)
			mPrevious = d.getCurrent();
		d.setCurrent(this);
	}

	/** Shows again what was current before showDisplayable. */
	public void hideDisplayable()
	{
		Display d = Display.getDisplay(null);
		if (mWidget != null)
			mWidget.hideWidget();
		else if (d.getCurrent() == this && mPrevious != null)
			d.setCurrent(mPrevious);
		mPrevious = null;
	}

	public void showTopAnimated(Displayable parent, int topOffset, AnimationParameters parameters)
	{
		if (mOverlay == null)
			mOverlay = new DisplayableHelper((View) getView());
		AnimationParameters p = new AnimationParameters(parameters != null ? parameters.getAnimationType() : AnimationParameters.AnimationType.ShiftFromTop);
		if (parameters != null)
			p.setOffsetLeft(parameters.getOffsetLeft()).setOffsetRight(parameters.getOffsetRight()).setOffsetBottom(parameters.getOffsetBottom())
				.setContentHeight(parameters.getContentHeight()).setOffsetTop(parameters.getOffsetTop());
		mOverlay.showAnimated(p.setOffsetTop(p.getOffsetTop() + topOffset));
	}

	public void hideAnimated()
	{
		if (mOverlay != null)
			mOverlay.hideAnimated();
	}

	public void close()
	{
		hideAnimated();
		if (mWidget != null)
			mWidget.hideWidget();
	}
}
