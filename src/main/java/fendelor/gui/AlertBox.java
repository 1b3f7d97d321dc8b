/*
 * Shows messages, confirmations, forms, lists and progress screens, and passes URLs and routes to
 * the platform. Simple messages go through AlertManager with the shared Command constants, and the
 * listeners here match the pressed command against those constants by identity. The choice,
 * progress and list screens are built inside a Runnable given to GuiMaster.callSerially, and only
 * when a default display exists, so the caller returns before anything shows. AlertInfo carries
 * the cancel flag and the text item between a worker thread and the progress form, and
 * AlertProgressListener connects that pair to FileIo's progress callbacks.
 */
package fendelor.gui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.ListLegacy;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;

import onyx.microedition.lcdui.AlertManager;
import onyx.platform.Platform;

import platform.services.ServiceManager;

import shared.onyx.io.FileIo;
import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.services.INaviService;
import shared.onyx.util.IconState;
import shared.onyx.util.Log;

import fendelor.apps.common.Application;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.util.Icons;

public class AlertBox {

	//Command
	
	public final static Command NO = new Command(StringTable.mNo, Command.CANCEL, 2);
	public final static Command YES = new Command(StringTable.mYes, Command.OK, 1);
	public final static Command HELP = new Command(StringTable.mHelp, Command.ITEM, 4);
	public final static Command EXIT = new Command(StringTable.mExit, Command.EXIT, 3);
	public final static Command CANCEL = new Command(StringTable.mCancel, Command.ITEM, 3);
	public final static Command CONTINUING = new Command(StringTable.mContinue, Command.OK, 1);
	public final static Command OK = new Command(StringTable.mOk, Command.OK, 1);
	public final static Command LATER = new Command(StringTable.mLater, Command.SCREEN, 5);
	
	
	//Alerts
	
	public static void showInfo(String info, String msg) {
		// A single OK and no listener, so pressing OK runs no code of this class.
		AlertManager.getInstance().showAlert(info, msg, Icons.getIcon(Icons.mIconStyleSet.PoiStyle, IconState.Default, "ape.svg"), new Command[] {OK}, null);
	}

	public static void showInfoNoTimeout(String info, String msg) {
		showInfo(info, msg);
		}
	
	public static void showInfoWithLinkToUrl(String title, String msg, String urlButtonTitle, final String url) {
		// A new command is made on each call, with priority 99 so it ranks after OK; the listener
		// below recognises it by identity.
		final Command urlCommand = new Command(urlButtonTitle, Command.OK, 99);

		AlertManager. getInstance().showAlert(title, msg, null, new Command[] {OK, urlCommand}, new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				if (c == urlCommand) {
					try {
						// Failures here are logged, not thrown, including a null Application;
						// pressing OK does nothing in this listener.
						Application.getInstance().getMidlet().platformRequest(url);
					} catch (Exception e) {
						Log.logError("Fehler beim Öffnen der Hilfe!", e);
					}
				}
			}
		});
	}
	
	public static void showInfo2(final String info, final String msg) {
		showInfo2(info, msg,false);
	}
	
	public static void showInfo2(final String info, final String msg, final boolean verylongDuration) {
		// Without a default display nothing is shown. The choice between toast and alert is made
		// on the UI thread when the Runnable runs.
		if (GuiMaster.getDefaultDisplay() != null) {
			GuiMaster.callSerially(new Runnable() {
				public void run() {
					if (Platform.Instance.isToastSupported()) {
						Platform.Instance.showToast(info, msg,verylongDuration);
					} else {
						showInfo(info, msg);
					}
				}
			});
		}
	}

	public static void showInfoOk(String title, String msg) {
		showInfo(title, msg);
	}

	/**
	 * Shows the same OK alert as showInfo, directly, without callSerially and without a toast.
	 */
	public static void showInfo2(final String info, final String msg, final int timeout) {
		showInfo(info, msg);
	}

	// Zeige info und danach EXIT-Programm
	public static void showInfoExit(String info, String msg) {
		showInfoExit(info, msg,false);
	}
	// Zeige info und danach EXIT-Programm
	public static void showInfoExit(String info, String msg, boolean store) {
		showInfoExitInternal(info, msg, store, true);
	}
		
	private static void showInfoExitInternal(String info, String msg, final boolean store, boolean addexit) {
		// Both commands are offered but only EXIT is acted on. It prefers the Application and
		// falls back to the NavBrowser instance, so with neither present EXIT does nothing.
		AlertManager. getInstance().showAlert(info, msg, null, new Command[] {OK, EXIT}, new CommandListener() {
			public void commandAction(Command command, Displayable displayable) {
				if (command == EXIT) {
					if (Application.getInstance() != null) {
						Application.getInstance().exitApplication(store);
					} else {
						if (NavBrowser.ThisNavBr != null) {
							NavBrowser.ThisNavBr.exitApplication(store);
						}
					}
				}
			}
		});
	}

	public static void showOK(String info, String msg, CommandListener l) {
		AlertManager. getInstance().showAlert(info, msg, null, new Command[] {OK}, l);
	}
	
	public static void showYesNo(String info, String msg, CommandListener l) {
		AlertManager. getInstance().showAlert(info, msg, Icons.getIcon(Icons.mIconStyleSet.PoiStyle, IconState.Default, "ape.svg"), new Command[] {YES,NO} , l);
	}

	public static void showYesNo_AndExecuteIfYes(String info, String msg, final Runnable yesRunnable) {
		showYesNo(info, msg, new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				if (c == YES && yesRunnable != null) {
					yesRunnable.run();
				}
			}});	
	}

	/**
	 * Unlike the form and list helpers, this builds the Alert on the calling thread instead of
	 * through callSerially. cmds must not be null.
	 */
	public static void showXxx(String info, String msg, Command[] cmds, CommandListener l) {
		if (GuiMaster.getDefaultDisplay() != null) {
			Alert alert = new Alert(info,msg,null,AlertType.CONFIRMATION);
			for (int i=0; i<cmds.length; i++) {
				alert.addCommand(cmds[i]);
			}
			if (l != null) {
				alert.setCommandListener(l);
			}
			// FOREVER keeps the alert up until a command is chosen. The two-argument setCurrent
			// makes the screen shown before it the next screen after dismissal.
			alert.setTimeout(Alert.FOREVER);
			GuiMaster.getDefaultDisplay().setCurrent(alert, GuiMaster.getDefaultDisplay().getCurrent());
		}
	}

	public static void showChoice(final String title, final Item[] items, final Image img, final CommandListener cl, final ItemStateListener il, final Command []cmd) {

		Runnable r = new Runnable() {
			public void run() {
				if (GuiMaster.getDefaultDisplay() != null) {
					FormLegacy  alert = new FormLegacy (title);
					
					// A null array gives only the BACK command; an empty array adds no command at
					// all.
					if (cmd != null) {
						for (int i=0; i<cmd.length; i++) {
							alert.addCommand(cmd[i]);
						}
					} else {
						alert.addCommand(GuiMaster.BACK_CMD);
					}
					
					if (cl != null) {
						alert.setCommandListener(cl);			
					}
						
					if (il != null) {
						alert.setItemStateListener(il);			
					}

					if (img != null) {
						alert.setIcon(img);
					}
					
					for (int i=0; i<items.length; i++) {
						alert.append(items[i]);
					}
					
					GuiMaster.getDefaultDisplay().setCurrent(alert);
				}
			}
		};
		GuiMaster.callSerially(r);	
	}
	
	public static void showProgress(final String title, final String ticker, final AlertInfo info) {
		showProgress(title, ticker, new CommandListener() {
			public void commandAction(Command c, Displayable displayable) {
				// Any command on the progress form sets the flag, not only CANCEL. The worker sees
				// it through isCanceled, and the ticker is removed.
				info.mIsCancel = true;
				displayable.setTicker(null);
			}
		}, info);
	}
	
	public static void showProgress(final String title, final String ticker, final CommandListener cl, final AlertInfo info) {
		Runnable r = new Runnable() {
			public void run() {
				if (GuiMaster.getDefaultDisplay() != null) {
					FormLegacy  alert = new FormLegacy ("");
					alert.setTicker(null);
					alert.addCommand(CANCEL);
					// mItem is set here on the UI thread, so a setInfo call made before this runs
					// stores its text but finds no item to update.
					info.mItem = new StringItem(title, "");
					alert.append(info.mItem);

					if (cl != null) {
						alert.setCommandListener(cl);			
					}
					
					GuiMaster.getDefaultDisplay().setCurrent(alert);
					alert.setTicker(new Ticker(ticker));
					
				}
			}
		};
		GuiMaster.callSerially(r);
	}

	public static void showList(final String title, final String[] items, final CommandListener l, final Image img) {
		Runnable r = new Runnable() {
			public void run() {
				if (GuiMaster.getDefaultDisplay() != null) {
					// In an IMPLICIT list a selection reaches the listener as List.SELECT_COMMAND,
					// next to the BACK command; every entry gets the same image.
					ListLegacy  alert = new ListLegacy (title,Choice.IMPLICIT);
					alert.addCommand(GuiMaster.BACK_CMD);

					for (int i=0; i<items.length; i++) {
						alert.append(items[i],img);
					}

					if (l != null) {
						alert.setCommandListener(l);			
					}
					
					GuiMaster.getDefaultDisplay().setCurrent(alert);
				}
			}
		};
		GuiMaster.callSerially(r);
	}

	public static void showIntent(String url) {
		try {
			Application.getInstance().getMidlet().platformRequest(url);
		} catch(Exception ex) {
			Log.logErrorNoUi("platformRequest", ex);
		}
	}
	
	public static void showIntentGeo(Coordinate start, Coordinate end) {
		try {
			final INaviService routeService = ServiceManager.me().getNaviService();
			if (routeService != null) {
				routeService.startNavigation(start, end);
			} else { 
				// A missing navigation service is turned into an exception so it takes the same
				// logging path as a failed startNavigation; the caller is not told.
				throw new Exception("Navigation wird nicht unterstützt!");
			}

		} catch(Exception ex) {
			Log.logErrorNoUi("platformRequestGeo", ex);
		}
	}
	
	//IO Listener
	
	public static FileIo.IProgressListener createProgressListener() {
		return new AlertProgressListener();
	}
	
	/**
	 * Each instance owns one AlertInfo, so once a command on its progress form is pressed,
	 * isCanceled stays true.
	 */
	static class AlertProgressListener implements FileIo.IProgressListener {
		private Displayable mPrevious;
		private AlertInfo mProgressInfo = new AlertInfo();

		public void beginProgress(String title, String text) {
			// showProgress only posts a Runnable, so the current screen is still the one the
			// progress form will replace, and endProgress returns to it.
			mPrevious = GuiMaster.getDefaultDisplay().getCurrent();
			showProgress(title, text, mProgressInfo);
		}

		/** After the progress form, which beginProgress shows through callSerially: a quick run ends before it shows. */
		public void endProgress() {
			GuiMaster.callSerially(new Runnable() {
				public void run() {
					if (mPrevious != null) {
						GuiMaster.getDefaultDisplay().setCurrent(mPrevious);
					}
				}
			});
		}

		public void updateProgress(String text) {
			mProgressInfo.setInfo(text);			
		}

		public boolean isCanceled() {
			return mProgressInfo.mIsCancel;
		}
	}
	
	//Alert info
	
	public static class AlertInfo implements Runnable {
		/**
		 * volatile because the cancel listener writes it on the UI thread while a worker polls it.
		 */
		public volatile boolean mIsCancel;
		private StringItem mItem;
		private String mTxt;

		public void run() {
			if (mItem != null) {
				mItem.setText(mTxt);
			}
		}

		public void setInfo(String txt) {
			mTxt = txt;
			GuiMaster.callSerially(this);
		}
	}
	
}
