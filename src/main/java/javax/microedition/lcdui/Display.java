package javax.microedition.lcdui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import shared.onyx.microedition.lcdui.IWidget;
import shared.onyx.microedition.lcdui.IWidgetSystemTouchListener;
import shared.onyx.microedition.lcdui.VisualisationModeUtil;
import shared.onyx.microedition.lcdui.WidgetStatus;
import shared.onyx.util.AnimationParameters;

/**
 * The one display of the MIDlet. Serial calls and view changes run on the main looper, in the
 * order they were made; setCurrent records the displayable at once and shows it there.
 */
public class Display
{
	public static Display This;

	public android.view.Display mDisplay;
	/** Size class 1..6 of the screen, from its shorter side. */
	public int mDisplaySize;
	public Toast mToast;
	/** The UI thread. */
	public Thread mThread;
	/** Set while the app is being destroyed: no more dialogs. */
	public boolean mHideDialogs;
	/** The content root of the activity (a DisplayLayout once something was shown). */
	public View mCV;

	private final MIDlet mMidlet;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Displayable mCurrent;
	private final Vector<IWidget> mWidgets = new Vector<IWidget>();
	private IWidget mCurrentWidget;
	private int mWidgetMode;
	private IWidgetSystemTouchListener mTouchListener;

	private Display(MIDlet m)
	{
		mMidlet = m;
		mThread = Looper.getMainLooper().getThread();
		Context c = m != null ? m : MIDlet.getContext();
		if (c != null)
		{
			mDisplay = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int px = Math.min(mDisplay.getWidth(), mDisplay.getHeight());
			mDisplaySize = px <= 240 ? 1 : px <= 320 ? 2 : px <= 480 ? 3 : px <= 720 ? 4 : px <= 1080 ? 5 : 6;
		}
	}

	/** The display of the MIDlet; made from m when there is none (or m is another MIDlet). null gives the existing one. */
	public static Display getDisplay(MIDlet m)
	{
		if (This == null || (m != null && This.mMidlet != m))
		{
			This = new Display(m != null ? m : (MIDlet.getContext() instanceof MIDlet ? (MIDlet) MIDlet.getContext() : null));
		}
		return This;
	}

	public boolean isUIThread()
	{
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/** Runs r on the UI thread after everything queued before. */
	public void callSerially(Runnable r)
	{
		mHandler.post(r);
	}

	public Displayable getCurrent()
	{
		return mCurrent;
	}

	public void setCurrent(final Displayable d)
	{
		if (d instanceof Alert)
		{
			setCurrent((Alert) d, mCurrent);
			return;
		}
		mCurrent = d;
		callSerially(new Runnable() {
			public void run()
			{
				if (mCurrent == d && d != null)
					show(d);
			}
		});
	}

	/** Shows the alert as a dialog over next, which becomes current at once. */
	public void setCurrent(final Alert alert, Displayable next)
	{
		if (next != null && next != mCurrent)
			setCurrent(next);
		callSerially(new Runnable() {
			public void run()
			{
				alert.showAlert();
			}
		});
	}

	/** the current screen if it is shown over the main view */
	private Screen mOverlay;

	private void show(Displayable d)
	{
		IWidget w = d instanceof Screen ? ((Screen) d).getWidget() : null;
		if (w != null)
		{
			addWidget(w, true);
			showWidgets(Math.max(1, mWidgetMode));
			return;
		}
		AnimationParameters overlay = d instanceof Screen ? VisualisationModeUtil.getAnimationParameters(((Screen) d).getVisualisationMode()) : null;
		// a screen shown over the main view goes when another one becomes current
		if (mOverlay != null && mOverlay != d)
			mOverlay.hideAnimated();
		mOverlay = overlay != null ? (Screen) d : null;
		if (overlay != null)
		{
			((Screen) d).showTopAnimated(null, 0, overlay);
			return;
		}
		getLayout().setMainView((View) d.getView());
		if (d instanceof Canvas)
			((Canvas) d).showNotify();
	}

	/** The DisplayLayout set as the activity's content, made on first use. */
	public DisplayLayout getLayout()
	{
		if (!(mCV instanceof DisplayLayout))
		{
			DisplayLayout l = new DisplayLayout(mMidlet != null ? mMidlet : MIDlet.getContext());
			mCV = l;
			if (mMidlet != null)
				mMidlet.setContentView(l);
		}
		return (DisplayLayout) mCV;
	}

	public void vibrate(int ms)
	{
		Vibrator v = (Vibrator) MIDlet.getContext().getSystemService(Context.VIBRATOR_SERVICE);
		if (v != null)
			v.vibrate(ms);
	}

	/** Keeps the screen on for duration ms (renewed by the caller); 0 lets it go off. */
	public boolean flashBacklight(int duration)
	{
		if (!(mMidlet instanceof Activity))
			return false;
		final boolean on = duration > 0;
		callSerially(new Runnable() {
			public void run()
			{
				if (on)
					mMidlet.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				else
					mMidlet.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
		return true;
	}

	/**
	 * Called with true on pause and false on destroy. Nothing to do on Android: the process of a
	 * paused activity keeps running (its services keep it alive).
	 */
	public void keepBackground(boolean keep)
	{
	}

	/** Wakes the screen (turns it on over the lock screen) or lets it go. */
	public void wake(final boolean on)
	{
		if (mMidlet == null)
			return;
		callSerially(new Runnable() {
			public void run()
			{
				int f = WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
				if (on)
					mMidlet.getWindow().addFlags(f);
				else
					mMidlet.getWindow().clearFlags(f);
			}
		});
	}

	/** The best height of an image of the given type (list icons and titles): 48 dp. */
	public int getBestImageHeight(int imageType)
	{
		return MIDlet.dpToPx(48);
	}

	// ---- widget system ----

	public void addWidget(IWidget w, boolean makeCurrent)
	{
		if (w == null)
			return;
		if (!mWidgets.contains(w))
		{
			int pos = w.getPreferredPosition();
			if (pos >= 0 && pos <= mWidgets.size())
				mWidgets.insertElementAt(w, pos);
			else
				mWidgets.addElement(w);
			w.onWidgetStatusChanged(WidgetStatus.Added);
		}
		if (makeCurrent || mCurrentWidget == null)
			setCurrentWidget(w);
	}

	public void removeWidget(IWidget w)
	{
		if (!mWidgets.removeElement(w))
			return;
		w.onWidgetStatusChanged(WidgetStatus.Removed);
		if (mCurrentWidget == w)
		{
			mCurrentWidget = null;
			if (mWidgets.isEmpty())
				showWidgets(0);
			else
				setCurrentWidget(mWidgets.lastElement());
		}
		if (mCurrentWidget == null)
			onUi(new Runnable() { public void run() { getLayout().setWidgetView(null); } });
	}

	private void setCurrentWidget(final IWidget w)
	{
		if (mCurrentWidget == w)
			return;
		if (mCurrentWidget != null)
			mCurrentWidget.onWidgetStatusChanged(WidgetStatus.NotCurrent);
		mCurrentWidget = w;
		onUi(new Runnable() { public void run() { getLayout().setWidgetView(w instanceof View ? (View) w : null); } });
		w.onWidgetStatusChanged(WidgetStatus.Current);
	}

	public boolean isCurrentWidget(IWidget w)
	{
		return w != null && mCurrentWidget == w;
	}

	/** The visible mode of the widget area: 0 hidden, 1 split, 2 full. */
	public int getCurrentWidgetMode()
	{
		return mWidgetMode;
	}

	public void showWidgets(int visibleMode)
	{
		final int mode = mWidgetMode = mWidgets.isEmpty() ? 0 : visibleMode;
		onUi(new Runnable() { public void run() { getLayout().showWidgets(mode); } });
	}

	public boolean hasVisibleWidgets()
	{
		return mWidgetMode > 0 && !mWidgets.isEmpty();
	}

	public void showWidgetButtons(final boolean show)
	{
		onUi(new Runnable() { public void run() { getLayout().showWidgetButtons(show); } });
	}

	public void showWidgetButtons3DModus(final boolean modus3d)
	{
		onUi(new Runnable() { public void run() { getLayout().setWidgetButtons3DModus(modus3d); } });
	}

	/** Runs r now when on the UI thread (or without a display), else queues it there. */
	static void onUi(Runnable r)
	{
		if (This != null && !This.isUIThread())
			This.callSerially(r);
		else
			r.run();
	}

	public void setWidgetSystemTouchListener(IWidgetSystemTouchListener l)
	{
		mTouchListener = l;
	}

	/** Called by the layout on each press; true when the listener consumed it. */
	boolean onWidgetSystemTouch(int x, int y)
	{
		return mTouchListener != null && mTouchListener.onPointerPressed(x, y);
	}
}
