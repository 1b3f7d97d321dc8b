package javax.microedition.lcdui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * A message shown as an android AlertDialog. Its commands become the dialog's buttons (at most
 * three); a press closes the dialog and goes to the listener. Without a listener a press only
 * closes it; without commands there is one OK button.
 */
public class Alert extends Screen
{
	public static final int FOREVER = -2;

	private String mText;
	private Image mImage;
	private final AlertType mType;
	private int mTimeout = FOREVER;
	private AlertDialog mDialog;

	public Alert(String title, String alertText, Image alertImage, AlertType alertType)
	{
		super(title);
		mText = alertText;
		mImage = alertImage;
		mType = alertType;
	}

	public void setTimeout(int time)
	{
		mTimeout = time;
	}

	public AlertType getType()
	{
		return mType;
	}

	public void setString(String str)
	{
		mText = str;
		if (mDialog != null)
			mDialog.setMessage(str);
	}

	public String getString()
	{
		return mText;
	}

	public void setImage(Image img)
	{
		mImage = img;
	}

	protected View createContentView()
	{
		TextView t = new TextView(ctx());
		t.setText(mText);
		return t;
	}

	/** The android Dialog of this alert (made once). */
	public Object getView()
	{
		if (mDialog == null)
		{
			AlertDialog.Builder b = new AlertDialog.Builder(ctx()).setTitle(mTitle).setMessage(mText);
			Image icon = mImage != null ? mImage : getIcon();
			if (icon != null)
				b.setIcon(new BitmapDrawable(ctx().getResources(), icon.mBitmap));
			if (mCommands.isEmpty())
				b.setPositiveButton(android.R.string.ok, null);
			for (int i = 0; i < mCommands.size() && i < 3; i++)
			{
				final Command c = mCommands.elementAt(i);
				DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) { fireCommand(c); }
				};
				if (i == 0)
					b.setPositiveButton(c.getLabel(), l);
				else if (i == 1)
					b.setNegativeButton(c.getLabel(), l);
				else
					b.setNeutralButton(c.getLabel(), l);
			}
			mDialog = b.create();
		}
		return mDialog;
	}

	/** Shows the dialog (on the UI thread); with a timeout it closes itself after that many ms. */
	public void showAlert()
	{
		if (Display.This != null && Display.This.mHideDialogs)
			return;
		final Dialog d = (Dialog) getView();
		d.show();
		if (mTimeout > 0)
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() { d.dismiss(); }
			}, mTimeout);
	}

	public boolean isShown()
	{
		return mDialog != null && mDialog.isShowing();
	}

	public void close()
	{
		if (mDialog != null)
			mDialog.dismiss();
	}
}
