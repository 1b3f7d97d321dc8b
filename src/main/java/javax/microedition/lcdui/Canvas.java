/*
 * Adapts an android View to the MIDP canvas model: onDraw wraps the android canvas in a reused
 * Graphics and calls the subclass's paint. Key and touch events become keyPressed, keyReleased and
 * keyRepeated and one- or two-finger pointer calls. Repaint requests only invalidate the view, so
 * paint runs later on the UI thread. The class also holds its own Displayable state (commands,
 * listener, ticker, title) and serves as its own view.
 */
package javax.microedition.lcdui;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import shared.onyx.microedition.lcdui.CanvasEx;
import shared.onyx.microedition.lcdui.IWidget;

/**
 * A drawing surface: an android View whose onDraw hands a Graphics over the android canvas to
 * paint. Touches and keys come in as pointer and key calls (game actions for the d-pad).
 */
public abstract class Canvas extends View implements Displayable, CanvasEx
{
	public static final int UP = 1;
	public static final int DOWN = 6;
	public static final int LEFT = 2;
	public static final int RIGHT = 5;
	public static final int FIRE = 8;
	public static final int GAME_A = 9;
	public static final int GAME_B = 10;
	public static final int GAME_C = 11;
	public static final int GAME_D = 12;

	/**
	 * These match what toKeyCode passes on for the number keys, which is their Unicode character:
	 * pressing '0' gives 48, the value of KEY_NUM0.
	 */
	public static final int KEY_NUM0 = 48;
	public static final int KEY_STAR = 42;
	public static final int KEY_POUND = 35;

	private Graphics mGraphics;
	private final Vector<Command> mCommands = new Vector<Command>();
	private CommandListener mListener;
	private Ticker mTicker;
	private String mTitle;
	private boolean mFrameLayout = true;

	protected Canvas()
	{
		super(MIDlet.getContext());
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	protected abstract void paint(Graphics g);

	@Override
	protected void onDraw(android.graphics.Canvas canvas)
	{
		// A new Graphics is made only when android passes a different canvas or the view size has
		// changed; otherwise the same object is reset before each paint.
		if (mGraphics == null || mGraphics.mCanvas != canvas || mGraphics.mWidth != getWidth() || mGraphics.mHeight != getHeight())
			mGraphics = new Graphics(canvas, getWidth(), getHeight());
		mGraphics.reset();
		paint(mGraphics);
	}

	public void repaint()
	{
		// postInvalidate may be called from any thread; it schedules onDraw on the UI thread.
		postInvalidate();
	}

	public void repaint(int x, int y, int w, int h)
	{
		// postInvalidate takes left, top, right and bottom, so (10, 20, 30, 40) invalidates x 10
		// to 40 and y 20 to 60.
		postInvalidate(x, y, x + w, y + h);
	}

	/**
	 * Returns at once; it does not wait for drawing that repaint has scheduled.
	 */
	public void serviceRepaints()
	{
	}

	/** Height of the whole display (the canvas may be smaller by the system bars). */
	public int getDisplayHeight()
	{
		// Falls back to the view's own height when Display has no mDisplay.
		return Display.getDisplay(null).mDisplay != null ? Display.getDisplay(null).mDisplay.getHeight() : getHeight();
	}

	/** Runs r on the UI thread after the current drawing. */
	public void postRunnable(Runnable r)
	{
		post(r);
	}

	public void setFrameLayout(boolean frame)
	{
		mFrameLayout = frame;
	}

	public boolean isFrameLayout()
	{
		return mFrameLayout;
	}

	public boolean hasPointerEvents()
	{
		return true;
	}

	protected void showNotify() {}
	protected void hideNotify() {}
	protected void keyPressed(int keyCode) {}
	protected void keyReleased(int keyCode) {}
	protected void keyRepeated(int keyCode) {}
	protected void pointerPressed(int x, int y) {}
	protected void pointerReleased(int x, int y) {}
	protected void pointerDragged(int x, int y) {}
	/** two fingers: the first two pointers */
	protected void pointerPressed(int x1, int y1, int x2, int y2) {}
	protected void pointerReleased(int x1, int y1, int x2, int y2) {}
	protected void pointerDragged(int x1, int y1, int x2, int y2) {}
	protected void sizeChanged(int w, int h) {}

	/** The game action of a key code: the d-pad keys, or the code itself for other keys. */
	public int getGameAction(int keyCode)
	{
		// Only the negative codes made by toKeyCode map to an action; any other code, e.g. 48 for
		// '0', gives 0.
		switch (keyCode)
		{
			case -1: return UP;
			case -2: return DOWN;
			case -3: return LEFT;
			case -4: return RIGHT;
			case -5: return FIRE;
		}
		return 0;
	}

	private static int toKeyCode(int androidKey, KeyEvent e)
	{
		switch (androidKey)
		{
			case KeyEvent.KEYCODE_DPAD_UP: return -1;
			case KeyEvent.KEYCODE_DPAD_DOWN: return -2;
			case KeyEvent.KEYCODE_DPAD_LEFT: return -3;
			case KeyEvent.KEYCODE_DPAD_RIGHT: return -4;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER: return -5;
		}
		// Keys without a character, such as back or volume, give 0 here.
		return e.getUnicodeChar();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		int k = toKeyCode(keyCode, event);
		// A 0 code goes to the default View handling, so system keys keep working.
		if (k == 0)
			return super.onKeyDown(keyCode, event);
		// Auto-repeat events carry a repeat count above 0.
		if (event.getRepeatCount() > 0)
			keyRepeated(k);
		else
			keyPressed(k);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		int k = toKeyCode(keyCode, event);
		if (k == 0)
			return super.onKeyUp(keyCode, event);
		keyReleased(k);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		int x = (int) e.getX(), y = (int) e.getY();
		int n = e.getPointerCount();
		// The second pointer's coordinates, or -1 when only one finger is down.
		int x2 = n > 1 ? (int) e.getX(1) : -1, y2 = n > 1 ? (int) e.getY(1) : -1;
		switch (e.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN: pointerPressed(x, y); break;
			// n is 2 just as the second finger lands; a third finger gives 3 and is ignored.
			case MotionEvent.ACTION_POINTER_DOWN: if (n == 2) pointerPressed(x, y, x2, y2); break;
			case MotionEvent.ACTION_MOVE: if (n > 1) pointerDragged(x, y, x2, y2); else pointerDragged(x, y); break;
			// The count still includes the finger being lifted, so this fires as one of two
			// fingers leaves.
			case MotionEvent.ACTION_POINTER_UP: if (n == 2) pointerReleased(x, y, x2, y2); break;
			// A cancelled gesture is reported like a release of the first pointer.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: pointerReleased(x, y); break;
		}
		// Consuming the events, ACTION_DOWN included, makes android deliver the rest of each
		// gesture to this view.
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		sizeChanged(w, h);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		hideNotify();
	}

	// ---- Displayable ----

	public void addCommand(Command cmd)
	{
		// Adding a command twice has no effect.
		if (!mCommands.contains(cmd))
			mCommands.addElement(cmd);
	}

	public void removeCommand(Command cmd)
	{
		mCommands.removeElement(cmd);
	}

	public void setCommandListener(CommandListener l)
	{
		mListener = l;
	}

	/** Hands cmd to the command listener. */
	public void fireCommand(Command cmd)
	{
		// Without a listener the command is dropped.
		if (mListener != null)
			mListener.commandAction(cmd, this);
	}

	public void setTicker(Ticker ticker)
	{
		mTicker = ticker;
		postInvalidate();
	}

	public Ticker getTicker()
	{
		return mTicker;
	}

	public void setTitle(String title)
	{
		mTitle = title;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public Object getView()
	{
		return this;
	}

	public Object getContentView()
	{
		return this;
	}

	public void close()
	{
	}

	public IWidget getWidget()
	{
		return null;
	}

	public String getWidgetId()
	{
		// All instances of one subclass share this id.
		return getClass().getName();
	}

	public String getIconName()
	{
		return null;
	}
}
