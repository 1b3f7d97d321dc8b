/*
 * Holds how a displayable slides in. A caller builds one with its type, chains setters for the
 * rest, and reads the values back through the getters.
 */
package shared.onyx.util;

/** How a displayable slides in: direction, margins, content height and opacity (fluent setters). */
public class AnimationParameters {
	public enum AnimationType {
		ShiftFromTop, ShiftFromBottom
	}

	private AnimationType mType;
	private int mOffsetLeft, mOffsetRight, mOffsetTop, mOffsetBottom;
	private int mContentHeight;
	private boolean mOpaque;

	/**
	 * Only the type is set here; the offsets and content height start at 0 and opaque starts at
	 * false until a setter changes them.
	 */
	public AnimationParameters(AnimationType type) {
		mType = type;
	}

	public AnimationType getAnimationType() { return mType; }
	public int getOffsetLeft() { return mOffsetLeft; }
	public int getOffsetRight() { return mOffsetRight; }
	public int getOffsetTop() { return mOffsetTop; }
	public int getOffsetBottom() { return mOffsetBottom; }
	/** 0 = height of the content itself. */
	public int getContentHeight() { return mContentHeight; }
	public boolean isOpaque() { return mOpaque; }

	/**
	 * Each setter returns this, so new
	 * AnimationParameters(AnimationType.ShiftFromTop).setOffsetTop(10).setOpaque(true) builds one
	 * in a single expression.
	 */
	public AnimationParameters setOffsetLeft(int v) { mOffsetLeft = v; return this; }
	public AnimationParameters setOffsetRight(int v) { mOffsetRight = v; return this; }
	public AnimationParameters setOffsetTop(int v) { mOffsetTop = v; return this; }
	public AnimationParameters setOffsetBottom(int v) { mOffsetBottom = v; return this; }
	public AnimationParameters setContentHeight(int v) { mContentHeight = v; return this; }
	public AnimationParameters setOpaque(boolean v) { mOpaque = v; return this; }
}
