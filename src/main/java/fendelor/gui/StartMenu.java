/*
 * Builds the help and information menu, a list of entries such as documentation, error report,
 * about and terms of use, plus notes that appear only on Android and entries contributed through
 * the shared additional menu items. The position of each entry is recorded when it is appended.
 * commandAction first offers the selected index to the additional items and otherwise compares it
 * with those positions. Opened at start-up, the menu carries a continue command and a second
 * back-type command; the second one stores a hidden flag that isHidden reads back. Hiding sets the
 * display back to the layer canvas.
 */
package fendelor.gui;

import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import onyx.platform.Platform;
import onyx.resource.ResourceHelper;

import shared.onyx.io.BufferedReader2;
import shared.onyx.lang.StringTable;
import shared.onyx.mainmenu.ISubMenu;
import shared.onyx.microedition.lcdui.ListItem;
import shared.onyx.microedition.lcdui.RichList;
import shared.onyx.microedition.lcdui.VisualisationMode;
import shared.onyx.util.Executor;
import shared.onyx.util.IconState;
import shared.onyx.util.Log;
import shared.onyx.util.UITask;

import fendelor.apps.common.MenuItems;
import fendelor.apps.navBrowser.NavBrowserInfoPublisher;
import fendelor.license.LicenseMessages;
import fendelor.util.ApemapAnalytics;
import fendelor.util.BuildInfo;
import fendelor.util.Icons;
import fendelor.util.PropertyManagerMe;
import fendelor.util.Voting;

public class StartMenu extends RichList implements CommandListener
{
	private static final String PROPERTY_IS_HIDDEN  = "hidden";
	/**
	 * Created lazily and shared by all instances; the constructor applies these items only if they
	 * already exist at that time.
	 */
	private static MenuItems AdditionalStarteMenuItems = null;
	
	
	/**
	 * Positions of the entries in the list; an entry that was not appended keeps -1.
	 */
	private int	IndexVoting = -1;
	private int IndexDocu = -1;
	private int IndexSendErrorFile = -1;
	private int IndexOfflineMaps = -1;
	private int IndexAbout = -1;
	private int IndexConnectUSB = -1;
	private int IndexTermsOfUse = -1;
	private int IndexReloadMaps = -1;
	private boolean mVoting;
	private boolean mStart;
	private static final Command CONTINUING = AlertBox.CONTINUING;
	/**
	 * Back-type command added only at start-up; choosing it stores the hidden flag before the menu
	 * closes.
	 */
	private static final Command CANCEL = new Command("Nicht mehr Fragen", Command.BACK, 2);

	
	public static ISubMenu getAdditionalStartMenuItems()
	{
		if(AdditionalStarteMenuItems ==null)
		{
			AdditionalStarteMenuItems = new MenuItems();
		}
		return AdditionalStarteMenuItems;
	}
	
	
	/**
	 * Forgets the additional items, so the next access creates a fresh set.
	 */
	public static void initStatic()
	{
		AdditionalStarteMenuItems = null;
	}
	
	public StartMenu(boolean voting, boolean start)
	{
		super(StringTable.mApeMapInfos, RichList.IMPLICIT);
		setVisualisationModeEx(VisualisationMode.DisplayAsOverlay);
		mVoting=voting;
		mStart=start;
		// Counted each time a menu is built.
		ApemapAnalytics.values().mHelpCount++;
		if(mStart)
		{
			this.addCommand(CONTINUING);
			this.addCommand(CANCEL);
		}
		else
		{
			this.addCommand(GuiMaster.BACK_CMD);
		}

		if(mVoting)
		{
			IndexVoting=appendEx( new ListItem(StringTable.mHelpSendVoting, Icons.getIcon(Icons.mIconStyleSet.ListsStyle, IconState.Default, "statistic_hoehe.svg"), StringTable.mHelpSendVotingDetail, -1, false, true) );
		}

		IndexDocu=appendEx( new ListItem(StringTable.mHelpDoku, Icons.getIcon(Icons.mIconStyleSet.ListsStyle, IconState.Default, "doku.svg"), StringTable.mHelpDokuDetail, -1, false, true) );

		IndexSendErrorFile=appendEx(new ListItem(StringTable.mHelpSendError,
				Icons.getIcon(Icons.mIconStyleSet.ListsStyle, IconState.Default, "nms_send.svg"),
				StringTable.mHelpSendErrorDetail, -1, false, true));

		// --- connect usb
		if(Platform.Instance.isAndroid())
		{
			IndexConnectUSB = appendEx( new ListItem(StringTable.mHelpUSBConnect, Icons.getIcon(Icons.mIconStyleSet.ListsStyle, IconState.Default, "load.svg"), "", -1, false, true) );
		}
		// --- note: code from map extensions ---
		if(AdditionalStarteMenuItems!=null)
			AdditionalStarteMenuItems.apply(this);
		// ---
		
		// --- offline maps ---
		if(Platform.Instance.isAndroid())
		{
			IndexOfflineMaps = appendEx( new ListItem(StringTable.mHelpOfflineMaps, Icons.getIcon(Icons.mIconStyleSet.ListsStyle, IconState.Default, "load.svg"), "", -1, false, true) );
		}

		// --- add about ---
		IndexAbout=appendEx(new ListItem(StringTable.mHelpAbout,
				Icons.getIcon(Icons.mIconStyleSet.ListsStyle, IconState.Default, "ape.svg"),
				StringTable.mHelpVersionInfo, -1, false, true));

		IndexTermsOfUse=appendEx( new ListItem(StringTable.mChoiceTermsOfUse[0], Icons.getIcon(Icons.mIconStyleSet.ListsStyle, IconState.Default, "doku.svg"), "", -1, false, true) );
		IndexReloadMaps=appendEx( new ListItem(StringTable.mCmdAktualisieren, Icons.getIcon(Icons.mIconStyleSet.ListsStyle, IconState.Default, "load.svg"), "", -1, false, true) );
		this.setCommandListener(this);
	}

	/**
	 * Returns false when the property cannot be read, because any exception is swallowed.
	 */
	public static boolean isHidden()
	{
		boolean retValue = false;
		try
		{
			retValue = PropertyManagerMe.getInstance().getPropertyBool(StartMenu.PROPERTY_IS_HIDDEN);
		}
		catch(Exception e) {}
		return retValue;
	}

	
	public void commandAction(Command c, Displayable d)
	{
		try
		{
			// CONTINUING closes the menu; SELECT_COMMAND runs the chosen entry.
			if(c!=CANCEL && c!=GuiMaster.BACK_CMD)
			{
				if(c==CONTINUING)
					hide();
				else if(c==SELECT_COMMAND)
				{
	
					int i=this.getSelectedIndex(); 
					// The additional items report whether they consumed the selection; only
					// otherwise is the index matched against the recorded positions.
					if(AdditionalStarteMenuItems==null || !AdditionalStarteMenuItems.processItem(i))
					{
						if(i==IndexVoting)
						{
							AlertBox.showIntent("market");
						}
						else if(i==IndexDocu)
						{
							AlertBox.showIntent("http://docs.example/documentation/symbols.html");
							ApemapAnalytics.values().mDocuCount++;
						}
						else if(i==IndexSendErrorFile)
						{
							Log.sendLogContentViaMail(LicenseMessages.getAllMessages(), BuildInfo.getInfo(), NavBrowserInfoPublisher.getNavbrInfoString("\n") );
						}
						else if(i==IndexAbout)
						{
							// The about screen is created inside a UITask passed to Executor, not
							// directly in this listener.
							Executor.exec(new UITask(){

								@Override
								public void show()
								{
									String title=StringTable.mBuildInfoTitle;
									String info=StringTable.mBuildInfo+"\n"+BuildInfo.getInfo();
									GuiMaster.getDefaultDisplay().setCurrent(new Voting(false, title, info));										
								}
								
							});
						}
						else if(i==IndexConnectUSB)
						{
							AlertBox.showInfo(StringTable.mHelpUSBConnect, StringTable.mHelpUSBConnectDetail);
						}
						
						else if(i==IndexOfflineMaps)
						{
							AlertBox.showInfo(StringTable.mHelpOfflineMaps, StringTable.mHelpOfflineMapsDetail);
						}
	
						else if(i==IndexTermsOfUse)
						{
							showTermsOfUse();
						}
						else if(i==IndexReloadMaps)
						{
							reloadMaps();
						}
					}
				}
			}
			else
			{
				// Leaving through CANCEL or BACK from the start-up menu stores the hidden flag; a
				// failure to store it is ignored and the menu still closes.
				if(mStart)
				{
					try
					{
						PropertyManagerMe.getInstance().setProperty(StartMenu.PROPERTY_IS_HIDDEN, "true");
					}
					catch(Exception e) {}
				}
				hide();
			}
		}
		catch(Exception e)
		{
			// A failure in any chosen action is logged instead of leaving the listener.
			Log.logError( "Operation fehlgeschlagen!", e );
		}
	}

	private void showTermsOfUse()
	{
		try
		{
			InputStream is = ResourceHelper.getNoneSizedResourceAsStream("nutz.txt");
			// A missing resource gives null, and then no dialog is shown.
			if(is != null)
			{
				StringBuffer doc = new StringBuffer();
				try
				{
					BufferedReader2 reader = new BufferedReader2(is);
					String line;
					while((line = reader.readLine()) != null)
					{
						// readLine returns lines without their endings, so each line gets a
						// newline appended again.
						doc.append(line + "\n");
					}
				}
				finally
				{
					// Closed in finally, so the stream is released even when reading throws.
					is.close();
				}
				// An empty resource shows nothing.
				if(doc.length() > 0)
				{
					AlertBox.showInfoOk(StringTable.mChoiceTermsOfUse[0], doc.toString());
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}


	public void reloadMaps()
	{
	}
	public void hide()
	{
		// Always switches the display to the layer canvas, whichever screen was current before.
		GuiMaster.getDefaultDisplay().setCurrent(GuiMaster.getInstance().mLayerCanvas);
	}
}
