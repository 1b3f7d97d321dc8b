/*
 * Places two stacked arrow buttons at the right edge of a RelativeLayout; the buttons step a
 * visibility mode between 0 and 2. The mode is static, so all instances share it. Each click
 * clamps the mode and passes it to the overridable onVisible hook, and initButton shows or hides
 * the buttons for a given mode. Button positions are recomputed in a posted runnable when the size
 * changes, using the icon width from the menu bar icon style.
 */
package onyx.microedition.lcdui;

import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import javax.microedition.lcdui.Button;
import javax.microedition.midlet.MIDlet;

import onyx.util.LibMain;

import shared.onyx.util.IconState;
import shared.onyx.util.IconStyle;

public class WidgetButtons extends RelativeLayout
{
	private static final IconStyle style;
	private static final IconState state;
	private static int mVisibleMode;
	private static final int buttonWidth;
	private Button button_show;
	private Button button_hide;
	private int i_size_w;
	private int i_size_h;	
	public boolean m3Modus; 
	
	/**
	 * Style, state and size are read once at class load from LibMain's context, so that context
	 * must be ready before this class is first used.
	 */
	static
	{
		style = LibMain.getContext().getIconStyleSet().MenuBarStyle;
		state = IconState.Active;   
		buttonWidth = style.mImageWidth;
	}

	public void onVisible(int visible)
	{}

	public WidgetButtons()
	{
		super(MIDlet.getContext ());
		final Display javaDisplay=javax.microedition.lcdui.Display.getDisplay((MIDlet)MIDlet.getContext()).mDisplay;
		final int h = javaDisplay.getHeight() - MIDlet.mHeadHeigth;
		final int w = javaDisplay.getWidth();
		
		button_hide = new Button("splitvert_up.svg", "splitvert_up.svg", style, state)
		{      
			public void onClick() 
			{ 
				MIDlet.click();
				// The hide button steps the mode down but never below 0; the show button steps it
				// up but never above 2.
				if (mVisibleMode > 0) mVisibleMode--;
				onVisible(mVisibleMode);
			}
		}; 
		button_show = new Button("splitvert_down.svg", "splitvert_down.svg", style, state)
		{       
			public void onClick() 
			{ 
				MIDlet.click();
				if (mVisibleMode < 2) mVisibleMode++;
				onVisible(mVisibleMode);
			}
		};
		
		i_size_w = WidgetButtons.buttonWidth;
		i_size_h = WidgetButtons.buttonWidth;
		
		// Old and new sizes are equal here, so this call lays nothing out; the buttons are placed
		// on the first resize where either dimension changes.
		onSizeChanged(w, h, w, h);	
	}	
	
	public void initButton()
	{
		initButton (mVisibleMode);
	}

	public static int getVisibleMode()
	{
		return mVisibleMode;
	}

	public void initButton(int visibleMode)
	{
		// With m3Modus set, modes 1 and 2 both become mode 1 and show only the hide button.
		if (m3Modus && (visibleMode == 2 || visibleMode == 1))
		{
			button_hide.getView().setVisibility(View.VISIBLE);
			button_show.getView().setVisibility(View.INVISIBLE);
			mVisibleMode = 1; 
		}
		else
		{
			mVisibleMode = visibleMode;
			
			// Values outside 0 to 2 are stored but leave both buttons' visibility as it was.
			switch (mVisibleMode) 
			{
			case 0: // unten konstant
				button_hide.getView().setVisibility(View.INVISIBLE);
				button_show.getView().setVisibility(View.VISIBLE);
				break;
			case 1: // beide vorhanden
				button_hide.getView().setVisibility(View.VISIBLE);
				button_show.getView().setVisibility(View.VISIBLE);
				break;
			case 2: // oben konstant
				button_hide.getView().setVisibility(View.VISIBLE);
				button_show.getView().setVisibility(View.INVISIBLE);
				break;
			}
		}
	}
	
	@Override
	public void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
	{	
		// The runnable goes on the view's message queue, so the layout work runs later on the UI
		// thread rather than inside the size callback.
		post(new Runnable()
		{
			public void run()
			{
				if ((h != oldh) || (w != oldw))
				{			
					// Both buttons are removed before being re-added with new params, so each
					// stays attached exactly once.
					removeView(button_hide.getView ());
					removeView(button_show.getView ());
					// Example: a 60 px icon gives a shift of 18, placing the hide button's top at
					// h-102 and the show button's at h-45, both 66 px in from the right edge.
					int heightConstant = i_size_h * 3 / 10;
					RelativeLayout.LayoutParams layoutParams=new LayoutParams(i_size_w,i_size_h);
					layoutParams.leftMargin= w-i_size_w-6;
					layoutParams.topMargin= h-i_size_h*2+heightConstant;
					addView(button_hide.getView (), layoutParams);					

					layoutParams=new LayoutParams(i_size_w,i_size_h);
					layoutParams.leftMargin= w-i_size_w-6;
					layoutParams.topMargin= h-i_size_h+heightConstant-3;
					layoutParams.bottomMargin= -(i_size_h / 3)-3;
					addView(button_show.getView (), layoutParams);
					
					// A relayout where both sides change (first layout, rotation) resets the mode
					// to 0, so only the show button stays visible; a one-sided resize keeps it.
					if ((h != oldh) && (w != oldw))
						initButton(0);
				}
			}
		});
	}
}
