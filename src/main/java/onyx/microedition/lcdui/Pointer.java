package onyx.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import javax.microedition.midlet.MIDlet;

/**
 * An arrow button of a widget header, pointing left (side 0) or right (side 1), drawn within a
 * square of size px at offset px from the outer edge. A hidden pointer draws nothing and takes
 * no clicks.
 */
public abstract class Pointer extends View implements View.OnClickListener
{
	private final int mSide, mSize, mOffset;
	private final boolean mWithMenu;
	private boolean mShown;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Pointer(int side, int size, int offset, boolean shown, boolean withMenu)
	{
		super(MIDlet.getContext());
		mSide = side;
		mSize = size;
		mOffset = offset;
		mWithMenu = withMenu;
		setOnClickListener(this);
		showPointer(shown || withMenu);
	}

	public abstract void onClick(View v);

	public void showPointer(boolean show)
	{
		mShown = show;
		setClickable(show);
		setVisibility(show ? VISIBLE : INVISIBLE);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas c)
	{
		if (!mShown)
			return;
		float s = mSize, h = s / 2, x0 = mSide == 0 ? mOffset * 2 : getWidth() - mOffset * 2 - h;
		Path p = new Path();
		if (mSide == 0)
		{
			p.moveTo(x0, h);
			p.lineTo(x0 + h, h / 3);
			p.lineTo(x0 + h, s - h / 3);
		}
		else
		{
			p.moveTo(x0 + h, h);
			p.lineTo(x0, h / 3);
			p.lineTo(x0, s - h / 3);
		}
		p.close();
		mPaint.setColor(mWithMenu ? 0xff053868 : 0xff505050);
		c.drawPath(p, mPaint);
	}
}
