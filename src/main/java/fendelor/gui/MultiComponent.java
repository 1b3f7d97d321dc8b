/*
 * Keeps an ordered list of child components and passes each call on to them: drawing, resizing and
 * update run from first to last, while key and pointer input run from last to first and stop at
 * the first child that handles it. The last size given to initSize is kept so that a child added
 * later is sized at once. Each pass works on a copy of the list taken under the object lock, so
 * children can be added or removed while a pass runs.
 */
package fendelor.gui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A stack of components handled as one: drawn in the order added, input offered to the last
 * added (topmost) first.
 */
public class MultiComponent implements Component {
	/**
	 * Order of insertion; addComponent keeps out null and duplicates.
	 */
	private Vector mComponents = new Vector();
	private boolean mEnabled = true;
	/**
	 * Both stay 0 until initSize is called, which is why addComponent checks that they are
	 * positive.
	 */
	private int mWidth;
	private int mHeight;

	public synchronized void addComponent(Component c) {
		if (c != null && !mComponents.contains(c)) {
			// a component added after the layout gets the current size
			if (mWidth > 0 && mHeight > 0) {
				c.initSize(mWidth, mHeight);
			}
			mComponents.addElement(c);
		}
	}

	public synchronized boolean removeComponent(Component c) {
		return mComponents.removeElement(c);
	}

	public synchronized boolean hasComponent(Component c) {
		return mComponents.contains(c);
	}

	/**
	 * A child added or removed during a loop over this copy counts only from the next call.
	 */
	private synchronized Component[] getComponents() {
		Component[] ret = new Component[mComponents.size()];
		mComponents.copyInto(ret);
		return ret;
	}

	public boolean draw(Graphics g) throws Exception {
		boolean ret = false;
		if (mEnabled) {
			Component[] c = getComponents();
			for (int i = 0; i < c.length; i++) {
				if (c[i].isEnabled()) {
					// The |= operator does not short-circuit, so every enabled child is still
					// drawn; the result is true if any child returned true.
					ret |= c[i].draw(g);
				}
			}
		}
		return ret;
	}

	public void initSize(int width, int height) {
		mWidth = width;
		mHeight = height;
		Component[] c = getComponents();
		for (int i = 0; i < c.length; i++) {
			c[i].initSize(width, height);
		}
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(boolean en) {
		mEnabled = en;
	}

	public int keyAction(int key, int key_code) {
		Component[] c = getComponents();
		// Because mEnabled is part of the loop condition, a disabled stack returns -1 without
		// asking any child; any other value comes from the topmost enabled child that handled the
		// key.
		for (int i = c.length - 1; mEnabled && i >= 0; i--) {
			if (c[i].isEnabled()) {
				int r = c[i].keyAction(key, key_code);
				if (r != -1) {
					return r;
				}
			}
		}
		return -1;
	}

	public String getTxt() {
		return "";
	}

	public boolean pointerPressed(int x, int y) {
		Component[] c = getComponents();
		for (int i = c.length - 1; mEnabled && i >= 0; i--) {
			// The first enabled child that returns true takes the event, so children below it
			// never see it.
			if (c[i].isEnabled() && c[i].pointerPressed(x, y)) {
				return true;
			}
		}
		return false;
	}

	public boolean pointerReleased(int x, int y) {
		Component[] c = getComponents();
		for (int i = c.length - 1; mEnabled && i >= 0; i--) {
			if (c[i].isEnabled() && c[i].pointerReleased(x, y)) {
				return true;
			}
		}
		return false;
	}

	public boolean pointerDragged(int x, int y) {
		Component[] c = getComponents();
		for (int i = c.length - 1; mEnabled && i >= 0; i--) {
			if (c[i].isEnabled() && c[i].pointerDragged(x, y)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike draw and input, update reaches every child, including disabled ones, and still runs
	 * when the stack itself is disabled.
	 */
	public void update() {
		Component[] c = getComponents();
		for (int i = 0; i < c.length; i++) {
			c[i].update();
		}
	}

	/**
	 * Only the children's enabled flags count here; this stack's own flag is not checked.
	 */
	public boolean contains(int x, int y) {
		Component[] c = getComponents();
		for (int i = 0; i < c.length; i++) {
			if (c[i].isEnabled() && c[i].contains(x, y)) {
				return true;
			}
		}
		return false;
	}
}
