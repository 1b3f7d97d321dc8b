package javax.microedition.lcdui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import javax.microedition.midlet.MIDlet;

import onyx.microedition.lcdui.WidgetButtons;
import onyx.util.LibMain;

/**
 * The activity's content: the current displayable, below it the widget area (hidden, split or
 * full), the widget buttons, and on top the overlay layer.
 */
public class DisplayLayout extends FrameLayout
{
	private static int sWidth, sHeight;
	private static int sWidgetMode;

	private final FrameLayout mMain, mWidgets;
	final FrameLayout mOverlay;
	private WidgetButtons mButtons;

	public DisplayLayout(Context c)
	{
		super(c);
		mMain = new FrameLayout(c);
		mWidgets = new FrameLayout(c);
		mOverlay = new FrameLayout(c);
		addView(mMain, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mWidgets, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mWidgets.setVisibility(GONE);
		if (LibMain.getContext() != null)
		{
			mButtons = new WidgetButtons() {
				public void onVisible(int mode)
				{
					Display.getDisplay(null).showWidgets(mode);
				}
			};
			addView(mButtons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mButtons.setVisibility(GONE);
		}
		addView(mOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private static int height()
	{
		return sHeight > 0 ? sHeight : MIDlet.getScreenHeightRotationAware() - MIDlet.mHeadHeigth;
	}

	public static int getWidgetsWidth()
	{
		return sWidth > 0 ? sWidth : MIDlet.getScreenWidthRotationAware();
	}

	/** Height of the widget area: the lower half when split, everything when full. */
	public static int getWidgetsHeight()
	{
		return sWidgetMode == 2 ? height() : height() / 2;
	}

	/** Takes v out of its parent (so that another layout can take it); returns v. */
	public static View detach(View v)
	{
		if (v.getParent() instanceof ViewGroup)
			((ViewGroup) v.getParent()).removeView(v);
		return v;
	}

	/** Shows v as the main view; a canvas without frame layout (a splash) hides the widget area. */
	void setMainView(View v)
	{
		boolean framed = !(v instanceof Canvas) || ((Canvas) v).isFrameLayout();
		mWidgets.setVisibility(framed && sWidgetMode > 0 ? VISIBLE : GONE);
		if (v.getParent() == mMain)
			return;
		mMain.removeAllViews();
		mMain.addView(detach(v), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	void setWidgetView(View v)
	{
		mWidgets.removeAllViews();
		if (v != null)
			mWidgets.addView(detach(v), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	void showWidgets(int mode)
	{
		boolean resize = (sWidgetMode == 2) != (mode == 2);
		sWidgetMode = mode;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, getWidgetsHeight(), android.view.Gravity.BOTTOM);
		mWidgets.setLayoutParams(lp);
		mWidgets.setVisibility(mode == 0 ? GONE : VISIBLE);
		if (mButtons != null)
			mButtons.initButton(mode);
		if (resize)
			initSize();
	}

	void showWidgetButtons(boolean show)
	{
		if (mButtons != null)
			mButtons.setVisibility(show ? VISIBLE : GONE);
	}

	void setWidgetButtons3DModus(boolean modus3d)
	{
		if (mButtons != null)
			mButtons.m3Modus = modus3d;
	}

	/** Re-lays the widgets after a size or orientation change. */
	public void initSize()
	{
		sWidth = getWidth();
		sHeight = getHeight();
		for (int i = 0; i < mWidgets.getChildCount(); i++)
		{
			View v = mWidgets.getChildAt(i);
			if (v instanceof shared.onyx.microedition.lcdui.IWidget)
				((shared.onyx.microedition.lcdui.IWidget) v).initSize(getWidgetsWidth(), getWidgetsHeight());
		}
		if (sWidgetMode > 0)
			mWidgets.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getWidgetsHeight(), android.view.Gravity.BOTTOM));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		sWidth = w;
		sHeight = h;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && Display.This != null
				&& Display.This.onWidgetSystemTouch((int) ev.getX(), (int) ev.getY()))
			return true;
		return super.onInterceptTouchEvent(ev);
	}
}
