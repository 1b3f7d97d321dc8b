/*
 * Shows a popup form with a message, a percentage gauge and a cancel button while long operations
 * run off the UI thread. One shared instance is built lazily, and every access to the form is
 * queued with GuiMaster.callSerially, so callers on any thread only set fields or post runnables.
 * Cancelling asks for confirmation: a yes sets a flag that the working code polls through
 * isCanceled, and a no puts the ticker back from the title that show stored.
 */
package fendelor.gui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.SimpleButton;
import shared.onyx.microedition.lcdui.VisualisationMode;

public class ProgressDlg 
{
	private static ProgressDlg	This	= null;

	/**
	 * Volatile because the confirmation callback writes it and the working thread reads it.
	 */
	private volatile boolean mIsCanceled;
	private String mTitle;
	private StringItem mText = null;
	private Gauge mProgress	= null;
	private Form mProgressForm = null;

	// =============================================
	// Constructor
	// =============================================
	// es sollte auf jeden Fall auf den EventThread kopiert werden!
	private ProgressDlg()  
	{ 
		// The form fields are assigned only inside this queued runnable, so they stay null until
		// it has run; show, hide, setText and setProgress all dereference them in their own
		// runnables.
		GuiMaster.callSerially(new Runnable()
		{
			public void run()
			{
				mProgressForm = new Form("", VisualisationMode.DisplayAsPopup);
				mProgressForm.setTicker(null);
				
				mText = new StringItem("", "");
				mProgressForm.append(mText);
				mProgress = new Gauge(null, false, 100, 0);
				mProgressForm.append(mProgress);
				mProgressForm.append(new SimpleButton(StringTable.mCancel){
					
					@Override
					protected void onClick()
					{
						AlertBox.showYesNo(StringTable.mQuestion,  StringTable.mDoYouWantToCancel, new CommandListener()
						{
							public void commandAction(Command c, Displayable d) 
							{
								if (c == AlertBox.YES)
								{
									mIsCanceled = true;
								}
								else
								{
									// Declining puts the ticker back on the form, using the title
									// from the latest show call.
									mProgressForm.setTicker(new Ticker(mTitle));
								}
							}
						});
					}
				});

			}
		});
	}

	/**
	 * Drops the shared instance, so the next getInstance builds a new form.
	 */
	public static void initStatic() { This = null; }

	public static ProgressDlg getInstance()
	{
		if ( This == null )
		{
			This = new ProgressDlg();
		}
		return This;
	}

	public void show(final String title)
	{
		// Cleared before the form is posted, so a cancel from an earlier show does not carry over.
		mIsCanceled = false;
		mTitle = title;

		GuiMaster.callSerially(new Runnable()
		{
			public void run()
			{
				mProgressForm.setTitle(title);
				mProgressForm.setTicker(new Ticker(title));
				mProgressForm.showDisplayable(null);
			}
		});
	}

	public void hide()
	{
		GuiMaster.callSerially(new Runnable()
		{
			public void run()
			{
				mProgressForm.setTicker(null);
				mProgressForm.hideDisplayable();
			}
		});
	}

	public boolean isCanceled()
	{
		return mIsCanceled;
	}

	public void setText(final String text)
	{
		GuiMaster.callSerially(new Runnable()
		{
			public void run()
			{
				mText.setText(text);
			}
		});
	}

	public void setProgress(final int percent)
	{
		GuiMaster.callSerially(new Runnable()
		{
			public void run()
			{
				// The gauge was created with a maximum of 100, so the percent value maps directly
				// onto the bar.
				mProgress.setValue(percent);
			}
		});
	}
}
