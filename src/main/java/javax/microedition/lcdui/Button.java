/*
 * Builds an android ImageButton whose picture switches between two icons by pressed state, and
 * forwards each tap to onClick, which subclasses override.
 */
package javax.microedition.lcdui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageButton;

import javax.microedition.midlet.MIDlet;

import onyx.util.LibMain;

import shared.onyx.util.IconState;
import shared.onyx.util.IconStyle;

/** An image button drawn from two svg icons (normal and pressed); a tap calls onClick. */
public class Button
{
	private final ImageButton mView;

	public Button(String svgNormal, String svgPressed, IconStyle style, IconState state)
	{
		mView = new ImageButton(MIDlet.getContext());
		StateListDrawable d = new StateListDrawable();
		Image pressed = LibMain.getContext().getIcon(style, state, svgPressed);
		Image normal = LibMain.getContext().getIcon(style, state, svgNormal);
		// Either icon may be null; its state entry is then left out of the drawable.
		if (pressed != null)
			d.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(MIDlet.getContext().getResources(), pressed.mBitmap));
		// Added after the pressed entry because a StateListDrawable takes the first matching
		// state, and an empty state set matches any state; added first, it would hide the pressed
		// image.
		if (normal != null)
			d.addState(new int[0], new BitmapDrawable(MIDlet.getContext().getResources(), normal.mBitmap));
		mView.setImageDrawable(d);
		// A transparent background and no padding leave only the icon visible.
		mView.setBackgroundColor(0);
		mView.setPadding(0, 0, 0, 0);
		mView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { Button.this.onClick(); }
		});
	}

	public void onClick()
	{
	}

	public View getView()
	{
		return mView;
	}
}
