package javax.microedition.lcdui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
}
