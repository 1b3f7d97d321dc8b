/*
 * A labelled bar that is a SeekBar when interactive, feeding user moves back into the value and
 * calling notifyStateChanged, and otherwise a horizontal ProgressBar. setValue clamps the value
 * and asks for a refresh, and refreshView pushes max and value into the bar.
 */
package javax.microedition.lcdui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

/** A bar from 0 to max; interactive ones can be moved by the user. */
public class Gauge extends Item
{
	private final boolean mInteractive;
	private int mMax, mValue;

	public Gauge(String label, boolean interactive, int maxValue, int initialValue)
	{
		super(label);
		mInteractive = interactive;
		mMax = maxValue;
		mValue = initialValue;
	}

	protected View createView()
	{
		ProgressBar b;
		if (mInteractive)
		{
			SeekBar s = new SeekBar(ctx());
			s.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
				{
					// Only moves made by the user count, so the setProgress call in refreshView
					// does not come back as a state change.
					if (fromUser)
					{
						mValue = progress;
						notifyStateChanged();
					}
				}
				public void onStartTrackingTouch(SeekBar bar) {}
				public void onStopTrackingTouch(SeekBar bar) {}
			});
			b = s;
		}
		else
			b = new ProgressBar(ctx(), null, android.R.attr.progressBarStyleHorizontal);
		return b;
	}

	protected void refreshView()
	{
		super.refreshView();
		ProgressBar b = (ProgressBar) mWidget;
		b.setMax(mMax);
		b.setProgress(mValue);
	}

	public void setValue(int value)
	{
		// Clamped to 0..max: with max 10, a value of 15 gives 10 and -3 gives 0.
		mValue = Math.max(0, Math.min(value, mMax));
		refreshLater();
	}

	public int getValue()
	{
		return mValue;
	}
}
