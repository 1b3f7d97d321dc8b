/*
 * Places a view's topmost parent into the DisplayLayout overlay with a 250 ms slide, and later
 * slides it out and detaches it. showAnimated sets mFromBottom, which slide reads in both
 * directions, and mShown, which hideAnimated needs; calling hideAnimated before any show does
 * nothing.
 */
package javax.microedition.lcdui;

import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import shared.onyx.util.AnimationParameters;

/**
 * Slides a view into the overlay layer of the DisplayLayout and out again. The view's topmost
 * parent (or the view itself) is what is placed.
 */
public class DisplayableHelper
{
	private final View mRoot;
	private View mShown;
	private boolean mFromBottom;

	public DisplayableHelper(View root)
	{
		mRoot = root;
	}

	/** The view's topmost parent below the DisplayLayout's own frames. */
	private View top()
	{
		View v = mRoot;
		// Climbs only while the grandparent is not the DisplayLayout, so it stops at a view whose
		// parent is one of the layout's frames, or at a view with no parent.
		while (v.getParent() instanceof View && !(v.getParent().getParent() instanceof DisplayLayout))
			v = (View) v.getParent();
		return v;
	}

	public boolean isShown()
	{
		return mShown != null;
	}

	public void showAnimated(AnimationParameters p)
	{
		FrameLayout overlay = Display.getDisplay(null).getLayout().mOverlay;
		View v = top();
		mFromBottom = p != null && p.getAnimationType() == AnimationParameters.AnimationType.ShiftFromBottom;
		int h = p != null && p.getContentHeight() > 0 ? p.getContentHeight() : FrameLayout.LayoutParams.WRAP_CONTENT;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h,
				(mFromBottom ? Gravity.BOTTOM : Gravity.TOP) | Gravity.LEFT);
		if (p != null)
		{
			lp.leftMargin = p.getOffsetLeft();
			lp.rightMargin = p.getOffsetRight();
			lp.topMargin = p.getOffsetTop();
			lp.bottomMargin = p.getOffsetBottom();
		}
		// A view already in the overlay only gets the new layout params; any other view is first
		// taken from its old parent, since addView refuses a view that still has one.
		if (v.getParent() != overlay)
			overlay.addView(DisplayLayout.detach(v), lp);
		else
			v.setLayoutParams(lp);
		v.setVisibility(View.VISIBLE);
		v.startAnimation(slide(true));
		mShown = v;
	}

	public void hideAnimated()
	{
		final View v = mShown;
		if (v == null)
			return;
		mShown = null;
		v.startAnimation(slide(false));
		DisplayLayout.detach(v);
	}

	private TranslateAnimation slide(boolean in)
	{
		// Offsets are fractions of the view's own height: sliding in from the bottom runs from 1
		// to 0 and from the top from -1 to 0, while sliding out runs the other way.
		float off = mFromBottom ? 1f : -1f;
		TranslateAnimation a = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, in ? off : 0, TranslateAnimation.RELATIVE_TO_SELF, in ? 0 : off);
		a.setDuration(250);
		return a;
	}
}
