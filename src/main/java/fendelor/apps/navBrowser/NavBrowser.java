package fendelor.apps.navBrowser;

import fendelor.apps.common.Application;

/**
 * The launcher Activity: the application as Android starts it.
 */
public class NavBrowser extends Application
{
	public static NavBrowser ThisNavBr;

	@Override
	protected void createApp()
	{
		ThisNavBr = this;
		super.createApp();
	}

	@Override
	protected void destroyApp(boolean unconditional)
	{
		super.destroyApp(unconditional);
		ThisNavBr = null;
	}

	/** Runs r, in the way mode says (MultiInputTrigger), once the app has finished its start. */
	public static void executeWhenAppIsReady(Runnable r, int mode)
	{
		ThisNavBr.whenReady(r, mode);
	}

	/** Switches the position source to the internal GPS and starts it. */
	public void openInternGPS()
	{
		openGPS();
	}
}
