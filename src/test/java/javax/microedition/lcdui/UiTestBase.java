package javax.microedition.lcdui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.robolectric.Robolectric;

/** A MIDlet (attached, not started) as the context and a fresh Display for each test. */
public abstract class UiTestBase
{
	public static class TestMidlet extends MIDlet
	{
		protected void startApp() {}
		protected void destroyApp(boolean unconditional) {}
		protected void pauseApp() {}
		protected void createApp() {}
	}

	protected TestMidlet mMidlet;

	@Before
	public void setUpContext()
	{
		mMidlet = Robolectric.buildActivity(TestMidlet.class).get();
		MIDlet.mContext = mMidlet;
		Display.This = null;
	}

	protected static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The button showing text in the view tree below v, or null. */
	public static Button findButton(View v, String text)
	{
		if (v instanceof Button && text.equals(((Button) v).getText().toString()))
			return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				Button b = findButton(((ViewGroup) v).getChildAt(i), text);
				if (b != null)
					return b;
			}
		return null;
	}
}
